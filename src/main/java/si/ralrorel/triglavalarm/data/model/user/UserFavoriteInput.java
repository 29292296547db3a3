/*
 * Input model that pairs a favorite's string id with its type. It has no no-argument constructor,
 * so both values are given at construction and can be replaced later through the setters; neither
 * is checked for null.
 */
package si.ralrorel.triglavalarm.data.model.user;

import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.data.model.base.BaseInputModel;

public class UserFavoriteInput extends BaseInputModel {
    private String favoriteId;
    private UserFavoriteTypeEnum favoriteType;

    public UserFavoriteInput(String id, UserFavoriteTypeEnum type) {
        this.favoriteId = id;
        this.favoriteType = type;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public UserFavoriteTypeEnum getFavoriteType() {
        return favoriteType;
    }


    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setFavoriteType(UserFavoriteTypeEnum favoriteType) {
        this.favoriteType = favoriteType;
    }
}
