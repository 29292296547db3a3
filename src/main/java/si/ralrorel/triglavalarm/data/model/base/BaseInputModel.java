package si.ralrorel.triglavalarm.data.model.base;

import com.google.gson.Gson;

/**
 * Base for request models; the input header travels with every request body.
 */
public class BaseInputModel {
    private InputHeader inputHeader;

    // Base model methods

    public InputHeader getInputHeader() {
        return inputHeader;
    }

    public void setInputHeader(InputHeader inputHeader) {
        this.inputHeader = inputHeader;
    }

    public String toJson() {
        // Serializes the whole object, subclass fields included, with a fresh Gson on every
        // call.
        return new Gson().toJson(this);
    }
}
