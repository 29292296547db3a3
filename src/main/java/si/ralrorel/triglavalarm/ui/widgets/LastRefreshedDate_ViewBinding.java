/*
 * Binds LastRefreshedDate's text field by looking up R.id.last_refresh_data in the item view,
 * failing if it is absent or has another type; unbind clears the field again.
 */
package si.ralrorel.triglavalarm.ui.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class LastRefreshedDate_ViewBinding implements Unbinder {
  private LastRefreshedDate target;

  @UiThread
  public LastRefreshedDate_ViewBinding(LastRefreshedDate target, View source) {
    this.target = target;

    target.lastRefreshData = Utils.findRequiredViewAsType(source, R.id.last_refresh_data, "field 'lastRefreshData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LastRefreshedDate target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastRefreshData = null;
  }
}
