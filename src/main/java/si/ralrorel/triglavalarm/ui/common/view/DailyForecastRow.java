/*
 * Base for one row of the daily forecast list: the constructor inflates the shared row layout and
 * binds its views through ButterKnife, and each subclass fills them in bindData. getView runs
 * bindData and returns the same root view every time, so repeated calls refill the existing views
 * rather than creating new ones.
 */
package si.ralrorel.triglavalarm.ui.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.navigation.ContentSource;

import si.ralrorel.triglavalarm.R;

public abstract class DailyForecastRow {

    protected final View rootView;
    protected final Context context;
    protected final ContentSource contentSource;

    @BindView(R.id.layout_forecast_container) protected ViewGroup containerLayout;
    @BindView(R.id.separator_forecast_row) protected ListSeparator separatorView;
    @BindView(R.id.image_forecast_triangle) protected ImageView triggerImage;
    @BindView(R.id.text_forecast_title) protected TextView titleText;
    @BindView(R.id.image_forecast_weather_type) protected ImageView weatherTypeImage;
    @BindView(R.id.relativelayout_forecast_warning_and_precipitation) protected ViewGroup warningAndPrecipitationLayout;
    @BindView(R.id.partial_wind_precipitation_layout) protected ViewGroup windPrecipitationLayout;
    @BindView(R.id.linearlayout_forecast_precipitation_percentage) protected ViewGroup precipitationPercentageLayout;
    @BindView(R.id.textview_forecast_precipitation_percentage) protected TextView precipitationPercentageText;
    @BindView(R.id.text_forecast_max_temp) protected TextView maxTempText;
    @BindView(R.id.text_forecast_min_temp) protected TextView minTempText;
    @BindView(R.id.image_dailyforecast_warning) protected ImageView warningImage;
    @BindView(R.id.text_forecast_precipitation) protected TextView precipitationTextRight;
    @BindView(R.id.precipitation_text) protected TextView precipitationTextBellowWind;
    @BindView(R.id.wind_direction_image) protected ImageView windDirectionImage;
    @BindView(R.id.wind_speed_text) protected TextView windSpeedText;

    public DailyForecastRow(Context context, ViewGroup containingView, ContentSource forecast) {
        this.context = context;
        this.contentSource = forecast;
        // Passing the container with attachToRoot false gives the row layout params suited to that
        // parent while leaving the adding to the caller, as the daily forecast list does with
        // addView.
        this.rootView = LayoutInflater.from(context)
                .inflate(R.layout.daily_forecast_item, containingView, false);

        // Fills every @BindView field above; a view missing from the layout or of the wrong type
        // makes binding fail here.
        ButterKnife.bind(this, rootView);
    }

    protected abstract void bindData();

    /**
     * bindData runs before returning, so data changed since the last call shows up.
     */
    public View getView() {
        bindData();
        return rootView;
    }
}
