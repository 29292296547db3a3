/*
 * Connects the splash screen's three view fields to views found by id in the given layout, and
 * unbind clears them again.
 */
package si.ralrorel.triglavalarm.ui.splashScreen;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, fails here with the quoted field name in the error
    // message.
    target.retryTextView = Utils.findRequiredViewAsType(source, R.id.loading_retry_text, "field 'retryTextView'", TextView.class);
    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingTextView'", TextView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenActivity target = this.target;
    // A second unbind throws, so unbind must run only once per binding, as
    // SplashScreenActivity.onDestroy does through its Unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryTextView = null;
    target.loadingTextView = null;
    target.loadingProgressBar = null;
  }
}
