/*
 * Binds and releases the six view fields of HailWarningsFragment for ButterKnife. The constructor
 * looks up each view by ID in the inflated layout and stores it on the fragment, and unbind sets
 * them all back to null. The fragment keeps the returned Unbinder and calls unbind in
 * onDestroyView.
 */
package si.ralrorel.triglavalarm.ui.warnings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class HailWarningsFragment_ViewBinding implements Unbinder {
  private HailWarningsFragment target;

  @UiThread
  public HailWarningsFragment_ViewBinding(HailWarningsFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the view or the view
    // has another type.
    target.lastRefreshedTextView = Utils.findRequiredViewAsType(source, R.id.last_refreshed_text, "field 'lastRefreshedTextView'", TextView.class);
    target.hailMapImage = Utils.findRequiredViewAsType(source, R.id.hail_map_image, "field 'hailMapImage'", ImageView.class);
    target.warningsForecastTitleTextView = Utils.findRequiredViewAsType(source, R.id.warnings_forecast_title, "field 'warningsForecastTitleTextView'", TextView.class);
    target.warningsLinearLayout = Utils.findRequiredViewAsType(source, R.id.warnings_hail_regions_layout, "field 'warningsLinearLayout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.radarButtonLinearLayout = Utils.findRequiredViewAsType(source, R.id.radar_button_layout, "field 'radarButtonLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HailWarningsFragment target = this.target;
    // A second unbind is an error, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastRefreshedTextView = null;
    target.hailMapImage = null;
    target.warningsForecastTitleTextView = null;
    target.warningsLinearLayout = null;
    target.swipeRefreshLayout = null;
    target.radarButtonLinearLayout = null;
  }
}
