// Stand-in for WaterfallCache's WaterfallCallback (com.github.simonpercic:waterfallcache, not on Maven Central).
package callbacks;

/**
 * Result of an asynchronous operation that returns no value.
 */
public interface SuccessCallback extends FailureCallback {
    void onSuccess();
}
