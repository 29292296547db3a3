package si.ralrorel.triglavalarm.data.model.base;

import d4.JsonMapper;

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
        // Serializes the whole object, subclass fields included, with a fresh JsonMapper on every
        // call.
        return new JsonMapper().toJson(this);
    }
}
