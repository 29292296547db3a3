/*
 * Input model carrying a list of favorite ids with one favorite type, so every id in the list
 * shares that type. The list is stored and returned by reference without a copy, so its order is
 * exactly the caller's.
 */
package si.ralrorel.triglavalarm.data.model.user;

import java.util.List;

import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.data.model.base.BaseInputModel;

public class UserFavoriteOrderInput extends BaseInputModel {
    private List<String> favoriteIdList;
    private UserFavoriteTypeEnum favoriteType;

    public UserFavoriteOrderInput(List<String> favoriteIdList, UserFavoriteTypeEnum type) {
        this.favoriteIdList = favoriteIdList;
        this.favoriteType = type;
    }

    /**
     * Despite the singular name, this returns the whole id list, and setFavoriteId replaces the
     * whole list.
     */
    public List<String> getFavoriteId() {
        return favoriteIdList;
    }

    public UserFavoriteTypeEnum getFavoriteType() {
        return favoriteType;
    }


    public void setFavoriteId(List<String> favoriteIdList) {
        this.favoriteIdList = favoriteIdList;
    }

    public void setFavoriteType(UserFavoriteTypeEnum favoriteType) {
        this.favoriteType = favoriteType;
    }
}
