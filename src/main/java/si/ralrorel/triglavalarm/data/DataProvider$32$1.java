package si.ralrorel.triglavalarm.data;

import callbacks.FailureCallback;

import p6.a_2;
import p6.b_2;

import retrofit2.Response;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteOutput;

/**
 * Handles the remove-favourite request. On a successful response the trimmed favourites list is written to
 * the cache under the parent's key.
 */
class DataProvider$32$1 implements b_2<BaseOutputModel> {
    final DataProvider$32 parent;
    final UserFavoriteOutput object;

    DataProvider$32$1(DataProvider$32 parent, UserFavoriteOutput object) {
        this.parent = parent;
        this.object = object;
    }

    @Override
    public void onResponse(a_2<BaseOutputModel> call, Response<BaseOutputModel> response) {
        // The HTTP status is checked before the cache write.
        if (!response.isSuccessful()) {
            onFailure(call, new Exception("HTTP " + response.code()));
            return;
        }
        this.parent.dataProvider.favoritesCache.b(this.parent.key, this.object, new DataProvider$32$1$1(this));
    }

    @Override
    public void onFailure(a_2<BaseOutputModel> call, Throwable t) {
        FailureCallback callback = this.parent.callback;
        if (callback != null) {
            callback.onFailure(t);
        }
    }
}
