/*
 * Adds the favourite list to whatever BaseOutputModel carries.
 */
package si.ralrorel.triglavalarm.data.model.user;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

/**
 * The user's favourite ids of one favourite type, in the user's order. The list is the one read
 * from the server, so callers may add to it and remove from it.
 */
public class UserFavoriteOutput extends BaseOutputModel {
    private List<String> favorites;

    public List<String> getFavorites() {
        // Returns the field itself, not a copy, so caller edits change this object; it is null
        // until filled.
        return favorites;
    }
}
