// Stand-in for WaterfallCache's WaterfallFailureCallback (com.github.simonpercic:waterfallcache, not on Maven Central).
package callbacks;

/**
 * Receives the error of an asynchronous operation.
 */
public interface FailureCallback {
    void onFailure(Throwable e);
}
