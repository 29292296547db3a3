package si.ralrorel.triglavalarm.data;

import callbacks.FailureCallback;

import p6.a_2;
import p6.b_2;

import retrofit2.Response;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteOutput;

/**
 * Handles the add-favourite request. On a successful response the updated favourites are
 * written to the cache under the parent's key; an HTTP error is reported as a failure.
 */
class DataProvider$31$1 implements b_2<BaseOutputModel> {
    final DataProvider$31 parent;
    final UserFavoriteOutput object;

    DataProvider$31$1(DataProvider$31 parent, UserFavoriteOutput object) {
        this.parent = parent;
        this.object = object;
    }

    @Override
    public void onResponse(a_2<BaseOutputModel> call, Response<BaseOutputModel> response) {
        if (!response.isSuccessful()) {
            onFailure(call, new Exception("HTTP " + response.code()));
            return;
        }
        this.parent.dataProvider.favoritesCache.b(this.parent.key, this.object, new DataProvider$31$1$1(this));
    }

    @Override
    public void onFailure(a_2<BaseOutputModel> call, Throwable t) {
        FailureCallback callback = this.parent.callback;
        if (callback != null) {
            callback.onFailure(t);
        }
    }
}
