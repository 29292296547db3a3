/*
 * Holds only the user id, which is set once through the constructor.
 */
package si.ralrorel.triglavalarm.data.model.base;

/**
 * Request header that identifies the api user sending the request.
 */
public class InputHeader {
    private String userId;

    public InputHeader(String userId) {
        this.userId = userId;
    }
}
