// Stand-in for WaterfallCache's Cache interface (com.github.simonpercic:waterfallcache, not on Maven Central).
package cache;

import java.lang.reflect.Type;

import callbacks.DataCallback;
import callbacks.SuccessCallback;

/**
 * A key-value cache. Callbacks may be null and are called before the method returns. A missing
 * key gives onSuccess(null); putting null removes the key.
 */
public interface Cache {

    <T> void get(String key, Type type, DataCallback<T> callback);

    void put(String key, Object value);

    void putAsync(String key, Object value, SuccessCallback callback);

    void remove(String key);

    void removeAsync(String key, SuccessCallback callback);

    void clear(SuccessCallback callback);
}
