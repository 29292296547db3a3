/*
 * Receives the user's current favourites and removes one id from them. If the output or its list
 * is null, or the id is not in the list, the success callback runs at once and no request is sent.
 * Otherwise the id is removed from the in-memory list and a remove request goes out, answered by
 * DataProvider$32$1.
 */
package si.ralrorel.triglavalarm.data;

import callbacks.DataCallback;
import callbacks.FailureCallback;
import callbacks.SuccessCallback;

import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteOutput;

class DataProvider$32 implements DataCallback<UserFavoriteOutput> {
    final UserFavoriteTypeEnum favoriteType;
    final String id;
    final String key;
    final DataProvider dataProvider;
    final SuccessCallback callback;

    /**
     * str is the favourite id to remove and str2 the cache key the trimmed list is written under.
     */
    DataProvider$32(DataProvider dataProvider, String str, UserFavoriteTypeEnum userFavoriteTypeEnum, String str2, SuccessCallback runOnSuccess) {
        this.dataProvider = dataProvider;
        this.id = str;
        this.favoriteType = userFavoriteTypeEnum;
        this.key = str2;
        this.callback = runOnSuccess;
    }

    @Override
    public void onFailure(Throwable t) {
        FailureCallback callback = this.callback;
        if (callback != null) {
            callback.onFailure(t);
        }
    }

    @Override
    public void onSuccess(UserFavoriteOutput favoriteOutput) {
        if (favoriteOutput == null || favoriteOutput.getFavorites() == null || !favoriteOutput.getFavorites().contains(this.id)) {
            SuccessCallback callback = this.callback;
            if (callback != null) {
                callback.onSuccess();
                return;
            }
            return;
        }
        favoriteOutput.getFavorites().remove(this.id);
        // The request passes the user id, favourite type and id directly rather than as an input
        // object.
        this.dataProvider.services.favoritesService.removeFavorite(this.dataProvider.userId, this.favoriteType, this.id).v(new DataProvider$32$1(this, favoriteOutput));
    }
}
