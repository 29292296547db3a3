/*
 * Receives the user's current favourites and adds one id to them. If the output or its list is
 * null, or the list already holds the id, the success callback runs at once and no request is
 * sent. Otherwise the id is appended to the in-memory list, an add request carrying the user id
 * header goes through favoritesService, and DataProvider$31$1 handles the response.
 */
package si.ralrorel.triglavalarm.data;

import callbacks.DataCallback;
import callbacks.FailureCallback;
import callbacks.SuccessCallback;

import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.data.model.base.InputHeader;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteInput;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteOutput;

class DataProvider$31 implements DataCallback<UserFavoriteOutput> {
    final UserFavoriteTypeEnum favoriteType;
    final String id;
    final String key;
    final DataProvider dataProvider;
    final SuccessCallback callback;

    /**
     * str is the favourite id to add and str2 the cache key the updated list is later written
     * under.
     */
    DataProvider$31(DataProvider dataProvider, String str, UserFavoriteTypeEnum userFavoriteTypeEnum, String str2, SuccessCallback runOnSuccess) {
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
        // Example: favourites ["a", "b"] and id "b" counts as already done, so the caller gets
        // onSuccess with no network call.
        if (favoriteOutput == null || favoriteOutput.getFavorites() == null || favoriteOutput.getFavorites().contains(this.id)) {
            SuccessCallback callback = this.callback;
            if (callback != null) {
                callback.onSuccess();
                return;
            }
            return;
        }
        favoriteOutput.getFavorites().add(this.id);
        UserFavoriteInput input = new UserFavoriteInput(this.id, this.favoriteType);
        input.setInputHeader(new InputHeader(this.dataProvider.userId));
        // The modified output is handed on so the response handler can cache the list that now
        // includes the id.
        this.dataProvider.services.favoritesService.addFavorite(input).v(new DataProvider$31$1(this, favoriteOutput));
    }
}
