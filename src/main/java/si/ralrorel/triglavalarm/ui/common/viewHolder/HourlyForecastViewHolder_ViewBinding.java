/*
 * Looks up the view with id hourly_forecast_layout in the source and stores it in the holder's
 * stripe field, failing if it is absent or of another type.
 */
package si.ralrorel.triglavalarm.ui.common.viewHolder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.common.view.HourlyForecastStripeRelativeLayout;

public class HourlyForecastViewHolder_ViewBinding implements Unbinder {
  private HourlyForecastViewHolder target;

  @UiThread
  public HourlyForecastViewHolder_ViewBinding(HourlyForecastViewHolder target, View source) {
    this.target = target;

    target.hourlyForecastStripeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.hourly_forecast_layout, "field 'hourlyForecastStripeRelativeLayout'", HourlyForecastStripeRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HourlyForecastViewHolder target = this.target;
    // The target is cleared before the field is nulled, so each binding can be unbound once; a
    // second call finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hourlyForecastStripeRelativeLayout = null;
  }
}
