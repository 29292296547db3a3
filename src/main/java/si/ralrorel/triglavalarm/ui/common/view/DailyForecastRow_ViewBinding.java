/*
 * Fills the view fields of a DailyForecastRow from its inflated layout and clears them again on
 * unbind; ButterKnife.bind(this, rootView) in DailyForecastRow resolves to this class by the
 * target's name. Each lookup is by resource id and is checked against the field's declared type.
 */
package si.ralrorel.triglavalarm.ui.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class DailyForecastRow_ViewBinding implements Unbinder {
  /**
   * The row being bound; set to null by unbind, which marks the binding as cleared.
   */
  private DailyForecastRow target;

  @UiThread
  public DailyForecastRow_ViewBinding(DailyForecastRow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.layout_forecast_container, "field 'containerLayout'", ViewGroup.class);
    // The separator must be a ListSeparator, not just any View.
    target.separatorView = Utils.findRequiredViewAsType(source, R.id.separator_forecast_row, "field 'separatorView'", ListSeparator.class);
    target.triggerImage = Utils.findRequiredViewAsType(source, R.id.image_forecast_triangle, "field 'triggerImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.text_forecast_title, "field 'titleText'", TextView.class);
    target.weatherTypeImage = Utils.findRequiredViewAsType(source, R.id.image_forecast_weather_type, "field 'weatherTypeImage'", ImageView.class);
    target.warningAndPrecipitationLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout_forecast_warning_and_precipitation, "field 'warningAndPrecipitationLayout'", ViewGroup.class);
    target.windPrecipitationLayout = Utils.findRequiredViewAsType(source, R.id.partial_wind_precipitation_layout, "field 'windPrecipitationLayout'", ViewGroup.class);
    target.precipitationPercentageLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_forecast_precipitation_percentage, "field 'precipitationPercentageLayout'", ViewGroup.class);
    target.precipitationPercentageText = Utils.findRequiredViewAsType(source, R.id.textview_forecast_precipitation_percentage, "field 'precipitationPercentageText'", TextView.class);
    target.maxTempText = Utils.findRequiredViewAsType(source, R.id.text_forecast_max_temp, "field 'maxTempText'", TextView.class);
    target.minTempText = Utils.findRequiredViewAsType(source, R.id.text_forecast_min_temp, "field 'minTempText'", TextView.class);
    target.warningImage = Utils.findRequiredViewAsType(source, R.id.image_dailyforecast_warning, "field 'warningImage'", ImageView.class);
    target.precipitationTextRight = Utils.findRequiredViewAsType(source, R.id.text_forecast_precipitation, "field 'precipitationTextRight'", TextView.class);
    target.precipitationTextBellowWind = Utils.findRequiredViewAsType(source, R.id.precipitation_text, "field 'precipitationTextBellowWind'", TextView.class);
    target.windDirectionImage = Utils.findRequiredViewAsType(source, R.id.wind_direction_image, "field 'windDirectionImage'", ImageView.class);
    target.windSpeedText = Utils.findRequiredViewAsType(source, R.id.wind_speed_text, "field 'windSpeedText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyForecastRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the row's references to the inflated views.
    target.containerLayout = null;
    target.separatorView = null;
    target.triggerImage = null;
    target.titleText = null;
    target.weatherTypeImage = null;
    target.warningAndPrecipitationLayout = null;
    target.windPrecipitationLayout = null;
    target.precipitationPercentageLayout = null;
    target.precipitationPercentageText = null;
    target.maxTempText = null;
    target.minTempText = null;
    target.warningImage = null;
    target.precipitationTextRight = null;
    target.precipitationTextBellowWind = null;
    target.windDirectionImage = null;
    target.windSpeedText = null;
  }
}
