/*
 * Completion callback for writing the trimmed favourites into the cache. A failure goes to the
 * outer DataProvider$32 callback if one was given. Success calls favoritesChangedClearCache with
 * that request's favourite type and callback.
 */
package si.ralrorel.triglavalarm.data;

import callbacks.FailureCallback;
import callbacks.SuccessCallback;

class DataProvider$32$1$1 implements SuccessCallback {
    final DataProvider$32$1 owner;

    DataProvider$32$1$1(DataProvider$32$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable t) {
        FailureCallback callback = this.owner.parent.callback;
        if (callback != null) {
            callback.onFailure(t);
        }
    }

    @Override
    public void onSuccess() {
        DataProvider$32 parent = this.owner.parent;
        parent.dataProvider.favoritesChangedClearCache(parent.favoriteType, parent.callback);
    }
}
