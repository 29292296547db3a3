package si.ralrorel.triglavalarm.data.model.base;

import com.google.gson.Gson;

/**
 * Base for response models, so every response carries status, message and refresh time in its
 * header.
 */
public class BaseOutputModel {
    private OutputHeader outputHeader;

    // Base model methods

    public OutputHeader getOutputHeader() {
        return outputHeader;
    }

    public void setOutputHeader(OutputHeader outputHeader) {
        this.outputHeader = outputHeader;
    }

    public String toJson() {
        // Builds a new Gson per call and serializes subclass fields as well.
        return new Gson().toJson(this);
    }
}
