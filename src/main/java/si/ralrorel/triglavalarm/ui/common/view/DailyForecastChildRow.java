/*
 * Fills one hourly sub-row of a daily forecast from a DailyForecastChild, reusing the views
 * inherited from DailyForecastRow. bindData shrinks the row to a fixed child height and hides the
 * trigger, minimum temperature and warning views. It then shows the hour range, a small weather
 * icon and the single temperature in the max slot, and hands wind and rain to bindWindAndRain. The
 * inherited contentSource decides which precipitation views are visible, so a rain amount appears
 * only on Dashboard rows.
 */
package si.ralrorel.triglavalarm.ui.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.navigation.ContentSource;
import app.navigation.ImageTheme;

import app.net.DateFormatter;
import app.net.WeatherIconResolver;
import app.net.WindDirectionIcons;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.dashboard.DailyForecastChild;

public class DailyForecastChildRow extends DailyForecastRow {

    private final DailyForecastChild forecastChild;
    /**
     * Drives separatorView in bindData: true shows it, false removes it from the layout with GONE.
     */
    private final boolean showSeparator;

    public DailyForecastChildRow(Context context, ViewGroup parent, ContentSource forecast, DailyForecastChild forecastChild, boolean showSeparator) {
        super(context, parent, forecast);
        this.forecastChild = forecastChild;
        this.showSeparator = showSeparator;
    }

    /**
     * Picks one of three layouts. If all three values are null, a lone "-" shows on the right. If
     * direction or speed is missing, only the speed text shows and the arrow stays INVISIBLE, so
     * it keeps its space. If both are present, the arrow shows only when the speed is above zero.
     */
    private void bindWindAndRain() {
        // This early exit comes before precipitationTextBellowWind is hidden and before the
        // contentSource check, so the "-" appears for every source.
        if (forecastChild.getWindDirection() == null && forecastChild.getWindSpeed() == null && forecastChild.getRain() == null) {
            windDirectionImage.setVisibility(View.GONE);
            windSpeedText.setVisibility(View.GONE);
            precipitationTextRight.setText("-");
            precipitationTextRight.setVisibility(View.VISIBLE);
            return;
        }

        if (forecastChild.getWindDirection() == null || forecastChild.getWindSpeed() == null) {
            windSpeedText.setVisibility(View.VISIBLE);
            windSpeedText.setText(DateFormatter.formatWindSpeed(forecastChild.getWindSpeed()));
            windDirectionImage.setVisibility(View.INVISIBLE);
        } else {
            // Unboxing is safe here because the branch above already handled a null speed; a speed
            // of 0 keeps the arrow INVISIBLE, so calm wind shows no direction.
            if (forecastChild.getWindSpeed() > 0) {
                windDirectionImage.setVisibility(View.VISIBLE);
                windDirectionImage.setImageResource(WindDirectionIcons.getWindDirectionIconSmall(forecastChild.getWindDirection()));
            } else {
                windDirectionImage.setVisibility(View.INVISIBLE);
            }

            windSpeedText.setText(DateFormatter.formatWindSpeed(forecastChild.getWindSpeed()));
            windSpeedText.setVisibility(View.VISIBLE);
        }


        // Rain on this row goes only in the right-hand text and never below the wind.
        precipitationTextBellowWind.setVisibility(View.GONE);

        // Sources other than Dashboard leave the right text INVISIBLE rather than GONE, so it
        // still takes up its width.
        if (contentSource == ContentSource.Dashboard) {
            precipitationTextRight.setText(DateFormatter.formatPrecipitation(forecastChild.getRain(), false));
            precipitationTextRight.setVisibility(View.VISIBLE);
        } else {
            precipitationTextRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void bindData() {

        // Copies rootView's current layout params and overrides only the height with the child-row
        // dimension, keeping the width and other settings.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rootView.getLayoutParams());
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.daily_forecast_child_item_height);
        rootView.setLayoutParams(layoutParams);

        separatorView.setVisibility(showSeparator ? View.VISIBLE : View.GONE);

        triggerImage.setVisibility(View.GONE);

        titleText.setText(forecastChild.getHoursFromTo());

        weatherTypeImage.setImageResource(WeatherIconResolver.getWeatherIconSmall("DailyForecastChildRow", context, forecastChild.getWeatherTypeId(), ImageTheme.LIGHT));

        // A child row carries only one temperature, so the min slot is collapsed and the value
        // goes into maxTempText.
        minTempText.setVisibility(View.GONE);
        maxTempText.setText(DateFormatter.formatTemperature(forecastChild.getTemperature()));

        bindWindAndRain();

        warningImage.setVisibility(View.GONE);

        // VelmeRa collapses the whole warning/precipitation block; other sources keep it, although
        // warningImage stays hidden.
        warningAndPrecipitationLayout.setVisibility(contentSource == ContentSource.VelmeRa ? View.GONE : View.VISIBLE);
    }

}
