/*
 * Finds the view with id daily_forecast inside the given source and stores it in the holder's
 * field. Utils.findRequiredViewAsType fails if that view is missing or has another type. unbind
 * nulls the field and clears the target, so a second unbind throws IllegalStateException.
 */
package si.ralrorel.triglavalarm.ui.common.viewHolder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.common.view.DailyForecastFrameLayout;

public class DailyForecastViewHolder_ViewBinding implements Unbinder {
  private DailyForecastViewHolder target;

  @UiThread
  public DailyForecastViewHolder_ViewBinding(DailyForecastViewHolder target, View source) {
    this.target = target;

    target.dailyForecastFrameLayout = Utils.findRequiredViewAsType(source, R.id.daily_forecast, "field 'dailyForecastFrameLayout'", DailyForecastFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyForecastViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailyForecastFrameLayout = null;
  }
}
