package callbacks;

import androidx.annotation.NonNull;

/**
 * Implementations report their outcome through the callback rather than a return value.
 */
public interface Loader<T> {
    void load(@NonNull Callback<T> callback);

    interface Callback<T> {
        void onResult(Result<T> result);
    }
}
