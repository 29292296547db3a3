/*
 * Completion callback for one warning-setting cache write. A failure goes to the outer
 * DataProvider$55 callback if present. Success increments the provider's shared counter and hands
 * the outer callback and batch size to checkAllUserWarningSettings.
 */
package si.ralrorel.triglavalarm.data;

import callbacks.FailureCallback;
import callbacks.SuccessCallback;

class DataProvider$55$1$1 implements SuccessCallback {
    final DataProvider$55$1 owner;

    DataProvider$55$1$1(DataProvider$55$1 owner) {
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
        // Incremented before the check, so the check already counts this completed write.
        this.owner.parent.dataProvider.userWarningSettingsCounter++;
        DataProvider$55 parent = this.owner.parent;
        parent.dataProvider.checkAllUserWarningSettings(parent.callback, this.owner.listSize);
    }
}
