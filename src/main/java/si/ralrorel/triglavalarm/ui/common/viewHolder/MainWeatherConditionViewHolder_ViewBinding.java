/*
 * Binds the holder's mainWeatherConditionsLayout to the view with id main_weather_conditions in
 * the source, failing if it is missing or of the wrong type. unbind drops the target first and
 * then nulls the field; a repeated unbind throws IllegalStateException.
 */
package si.ralrorel.triglavalarm.ui.common.viewHolder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.common.view.MainWeatherConditionsLayout;

public class MainWeatherConditionViewHolder_ViewBinding implements Unbinder {
  private MainWeatherConditionViewHolder target;

  @UiThread
  public MainWeatherConditionViewHolder_ViewBinding(MainWeatherConditionViewHolder target,
      View source) {
    this.target = target;

    target.mainWeatherConditionsLayout = Utils.findRequiredViewAsType(source, R.id.main_weather_conditions, "field 'mainWeatherConditionsLayout'", MainWeatherConditionsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainWeatherConditionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainWeatherConditionsLayout = null;
  }
}
