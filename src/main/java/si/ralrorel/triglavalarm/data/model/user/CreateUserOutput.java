/*
 * Response model whose only added field is the user id, which stays null unless the response fills
 * it.
 */
package si.ralrorel.triglavalarm.data.model.user;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

/**
 * Answer to user registration, carrying the api user id the server assigned.
 */
public class CreateUserOutput extends BaseOutputModel {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
