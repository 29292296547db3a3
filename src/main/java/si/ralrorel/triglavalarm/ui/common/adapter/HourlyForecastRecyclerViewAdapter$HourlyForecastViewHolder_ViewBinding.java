/*
 * Connects the six views of an hourly forecast cell to its holder's fields and disconnects them in
 * unbind. Each lookup checks that the view exists with the field's type, so a layout missing one
 * fails at construction. unbind clears target before the fields, so a second call throws instead
 * of clearing again.
 */
package si.ralrorel.triglavalarm.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class HourlyForecastRecyclerViewAdapter$HourlyForecastViewHolder_ViewBinding implements Unbinder {
  private HourlyForecastRecyclerViewAdapter.HourlyForecastViewHolder target;

  @UiThread
  public HourlyForecastRecyclerViewAdapter$HourlyForecastViewHolder_ViewBinding(
      HourlyForecastRecyclerViewAdapter.HourlyForecastViewHolder target, View source) {
    // The holder is kept so that unbind can later null the same six fields.
    this.target = target;

    target.hourTextView = Utils.findRequiredViewAsType(source, R.id.hourly_forecast_hour_text, "field 'hourTextView'", TextView.class);
    target.weatherTypeImageView = Utils.findRequiredViewAsType(source, R.id.hourly_forecast_weather_type_image, "field 'weatherTypeImageView'", ImageView.class);
    target.precipitationTextView = Utils.findRequiredViewAsType(source, R.id.precipitation_text, "field 'precipitationTextView'", TextView.class);
    target.temperatureTextView = Utils.findRequiredViewAsType(source, R.id.hourly_forecast_temperature_text, "field 'temperatureTextView'", TextView.class);
    // The wind direction image and speed text bound here are the views the adapter hides or shows
    // for each forecast.
    target.windDirectionImageView = Utils.findRequiredViewAsType(source, R.id.wind_direction_image, "field 'windDirectionImageView'", ImageView.class);
    target.windSpeedTextView = Utils.findRequiredViewAsType(source, R.id.wind_speed_text, "field 'windSpeedTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HourlyForecastRecyclerViewAdapter.HourlyForecastViewHolder target = this.target;
    // After the first unbind target is null, which turns any repeat call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hourTextView = null;
    target.weatherTypeImageView = null;
    target.precipitationTextView = null;
    target.temperatureTextView = null;
    target.windDirectionImageView = null;
    target.windSpeedTextView = null;
  }
}
