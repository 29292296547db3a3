/*
 * Handles the response to one warning-setting update from a batch. When isRequestSuccess accepts
 * the value of response.a(), the whole merged output is cached under a fixed key and
 * DataProvider$55$1$1 continues. Otherwise, and on transport failure, the outer callback gets the
 * error.
 */
package si.ralrorel.triglavalarm.data;

import callbacks.FailureCallback;

import p6.a_2;
import p6.b_2;

import retrofit2.Response;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;
import si.ralrorel.triglavalarm.data.model.user.UserWarningSettingOutput;

class DataProvider$55$1 implements b_2<BaseOutputModel> {
    final DataProvider$55 parent;
    final UserWarningSettingOutput object;
    final int listSize;

    /**
     * i is the number of requests sent in the same batch, passed on to the completion check.
     */
    DataProvider$55$1(DataProvider$55 parent, UserWarningSettingOutput object, int i) {
        this.parent = parent;
        this.object = object;
        this.listSize = i;
    }

    @Override
    public void onResponse(a_2<BaseOutputModel> call, Response<BaseOutputModel> response) {
        // Only a response that isRequestSuccess accepts writes the cache and advances the counter.
        // Otherwise the failure is reported to the caller.
        if (this.parent.dataProvider.isRequestSuccess(response.a())) {
            // Every request in the batch writes the same shared output object under this one key,
            // so each write stores the full merged list.
            this.parent.dataProvider.userWarningSettingCache.b("si.ralrorel.triglavalarm.bucketCache.key.userWarningSetting", this.object, new DataProvider$55$1$1(this));
        } else {
            onFailure(call, new Exception("Warning setting update was not successful"));
        }
    }

    @Override
    public void onFailure(a_2<BaseOutputModel> call, Throwable t) {
        FailureCallback callback = this.parent.callback;
        if (callback != null) {
            callback.onFailure(t);
        }
    }
}
