/*
 * Callback-style loading contract: implementations hand a Retrofit Result to the given Callback.
 */
package callbacks;

import androidx.annotation.NonNull;

import retrofit2.adapter.rxjava.Result;

public interface Loader<T> {
    void load(@NonNull Callback<T> callback);

    interface Callback<T> {
        void onResult(Result<T> result);
    }
}
