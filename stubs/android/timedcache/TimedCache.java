// Stand-in for WaterfallCache's LazyExpirableCache (com.github.simonpercic:waterfallcache, not on Maven Central):
// wraps a cache so that each entry expires a fixed time after it was written.
package timedcache;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import cache.Cache;
import callbacks.DataCallback;
import callbacks.SuccessCallback;

/**
 * Entries are stored in the underlying cache with the time they were written; an entry read after
 * its expiry is removed and reported as missing. remove and clear go straight to the underlying
 * cache.
 */
public class TimedCache implements Cache {

    private final Cache underlying;
    private final long expiryMillis;

    private TimedCache(Cache underlying, long expiryMillis) {
        this.underlying = underlying;
        this.expiryMillis = expiryMillis;
    }

    public static Cache withExpiry(Cache underlying, long amount, TimeUnit unit) {
        return new TimedCache(underlying, unit.toMillis(amount));
    }

    @Override
    public <T> void get(final String key, Type type, final DataCallback<T> callback) {
        Type entryType = TypeToken.getParameterized(TimedEntry.class, type).getType();
        underlying.get(key, entryType, new DataCallback<TimedEntry<T>>() {
            @Override
            public void onSuccess(TimedEntry<T> entry) {
                T value = null;
                if (entry != null) {
                    if (System.currentTimeMillis() - entry.addedAtMillis >= expiryMillis) {
                        underlying.remove(key);
                    } else {
                        value = entry.value;
                    }
                }
                if (callback != null) {
                    callback.onSuccess(value);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void put(String key, Object value) {
        underlying.put(key, wrap(value));
    }

    @Override
    public void putAsync(String key, Object value, SuccessCallback callback) {
        underlying.putAsync(key, wrap(value), callback);
    }

    @Override
    public void remove(String key) {
        underlying.remove(key);
    }

    @Override
    public void removeAsync(String key, SuccessCallback callback) {
        underlying.removeAsync(key, callback);
    }

    @Override
    public void clear(SuccessCallback callback) {
        underlying.clear(callback);
    }

    private static TimedEntry<Object> wrap(Object value) {
        return value == null ? null : new TimedEntry<>(value, System.currentTimeMillis());
    }

    static final class TimedEntry<T> {
        T value;
        long addedAtMillis;

        TimedEntry(T value, long addedAtMillis) {
            this.value = value;
            this.addedAtMillis = addedAtMillis;
        }
    }
}
