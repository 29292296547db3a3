// Stand-in for WaterfallCache's WaterfallGetCallback (com.github.simonpercic:waterfallcache, not on Maven Central).
package callbacks;

/**
 * Result of an asynchronous operation that returns a value (null when there is none).
 */
public interface DataCallback<T> extends FailureCallback {
    void onSuccess(T object);
}
