/*
 * Binds one day of a visual forecast into the views inherited from DailyForecastRow. bindData
 * shows an upper-case weekday header, a small weather icon, low and high temperatures, and an
 * optional trigger arrow rotated according to expanded. When the first warning's type is known, it
 * also shows a coloured circle, and tapping the block logs analytics and passes the day's whole
 * warning list to the listener. Wind and precipitation go through bindWindAndPrecipitation, whose
 * output depends on contentSource. Subclasses call super.bindData and then override single views.
 */
package si.ralrorel.triglavalarm.ui.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.Date;

import app.collections.CollectionUtils;

import app.navigation.ContentSource;
import app.navigation.ImageTheme;

import app.net.Analytics;
import app.net.DateFormatter;
import app.net.WarningViews;
import app.net.WeatherIconResolver;
import app.net.WindDirectionIcons;

import warnings.WarningsListener;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.dashboard.VisualForecast;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;

public class VisualForecastRow extends DailyForecastRow {

    protected final WarningsListener listener;
    protected final VisualForecast forecast;
    /**
     * hasTrigger shows the arrow; expanded matters only when hasTrigger is true, where it sets the
     * rotation.
     */
    protected final boolean hasTrigger;
    protected final boolean expanded;
    protected final boolean showSeparator;
    protected final App app;

    /**
     * The ContentSource parameter is named forecast, while the forecast item itself arrives as
     * forecastItem.
     */
    public VisualForecastRow(Context context, ViewGroup parent, ContentSource forecast, App app, WarningsListener listener, final VisualForecast forecastItem, boolean hasTrigger, boolean expanded, boolean showSeparator) {
        super(context, parent, forecast);
        this.app = app;
        this.listener = listener;
        this.forecast = forecastItem;
        this.hasTrigger = hasTrigger;
        this.expanded = expanded;
        this.showSeparator = showSeparator;
    }

    /**
     * Like the child row, except that snow counts too: the "-" appears only when direction, speed,
     * rain and snow are all null, and it goes below the wind rather than on the right.
     */
    private void bindWindAndPrecipitation() {
        if (forecast.getWindDirectionEnum() == null && forecast.getWindSpeed() == null && forecast.getRain() == null && forecast.getSnow() == null) {
            windDirectionImage.setVisibility(View.GONE);
            windSpeedText.setVisibility(View.GONE);
            precipitationTextBellowWind.setText("-");
            precipitationTextBellowWind.setVisibility(View.VISIBLE);
            return;
        }

        if (forecast.getWindDirectionEnum() == null || forecast.getWindSpeed() == null) {
            windSpeedText.setText(DateFormatter.formatWindSpeed(forecast.getWindSpeed()));
            windSpeedText.setVisibility(View.VISIBLE);
            windDirectionImage.setVisibility(View.INVISIBLE);
        } else {

            // The speed is non-null here; a speed of 0 keeps the arrow INVISIBLE.
            if (forecast.getWindSpeed() > 0) {
                windDirectionImage.setImageResource(WindDirectionIcons.getWindDirectionIconMedium(forecast.getWindDirectionEnum()));
                windDirectionImage.setVisibility(View.VISIBLE);
            } else {
                windDirectionImage.setVisibility(View.INVISIBLE);
            }

            windSpeedText.setText(DateFormatter.formatWindSpeed(forecast.getWindSpeed()));
            windSpeedText.setVisibility(View.VISIBLE);
        }

        // Dashboard shows the combined precipitation. VelmeRa and Mountains collapse the text with
        // GONE, and any other source keeps its space with INVISIBLE.
        if (contentSource == ContentSource.Dashboard) {
            precipitationTextBellowWind.setText(DateFormatter.formatPrecipitation(forecast.getPrecipitationCombined(), false));
            precipitationTextBellowWind.setVisibility(View.VISIBLE);
        } else if (contentSource == ContentSource.VelmeRa || contentSource == ContentSource.Mountains) {
            precipitationTextBellowWind.setVisibility(View.GONE);
        } else {
            precipitationTextBellowWind.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void bindData() {

        containerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white_opacity20));

        triggerImage.setVisibility(hasTrigger ? View.VISIBLE : View.INVISIBLE);
        if (hasTrigger) {
            // The rotation is 0 when collapsed and 180 when expanded.
            triggerImage.setRotation(!expanded ? 0 : 180);
        }

        // getDate is passed to the Date constructor as epoch milliseconds, and the weekday label
        // is upper-cased for the header.
        String headerText = DateFormatter.formatWeekdayLabel(context, new Date(forecast.getDate()), false).toUpperCase();

        titleText.setText(headerText);

        weatherTypeImage.setImageResource(WeatherIconResolver.getWeatherIconSmall("VisualForecastRow", context, forecast.getWeatherTypeId(), ImageTheme.LIGHT));

        // Set before the warnings are bound, so VelmeRa rows stay collapsed even when a warning
        // circle is set inside the block.
        warningAndPrecipitationLayout.setVisibility(contentSource == ContentSource.VelmeRa ? View.GONE : View.VISIBLE);
        // Hidden by default; only a warning of a known type makes it visible below.
        warningImage.setVisibility(View.GONE);

        if (!CollectionUtils.isEmpty(forecast.getWarningDetailsList())) {
            // Only the first warning picks the circle. If its type id is missing from the cached
            // map, neither the circle nor the click handler is set.
            final int warningTypeId = forecast.getWarningDetailsList().get(0).getWarningTypeId();
            if (app.getDataProvider().getWarningTypeLinkedHashMap().containsKey(warningTypeId)) {
                final WarningType warningType = app.getDataProvider().getWarningTypeLinkedHashMap().get(warningTypeId);

                warningImage.setBackground(WarningViews.getWarningCircleDrawable(context, warningType));
                warningImage.setVisibility(View.VISIBLE);
                // The handler is attached to the whole warning/precipitation block, not only to
                // the icon.
                warningAndPrecipitationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.logEvent(R.string.event_forecast_warnings_select,
                                app.getString(R.string.event_forecast_warnings_select),
                                String.format("type: %s intensity: %s", warningTypeId, warningType.getIntensity()));

                        if (listener != null)
                            listener.onWarningsSelected(forecast.getWarningDetailsList(), null, true);
                    }
                });
            }
        }

        minTempText.setVisibility(View.VISIBLE);

        minTempText.setText(DateFormatter.formatTemperature(forecast.getLowTemperature()));
        maxTempText.setText(DateFormatter.formatTemperature(forecast.getHighTemperature()));

        bindWindAndPrecipitation();

        // This row never uses the right-hand precipitation text.
        precipitationTextRight.setVisibility(View.GONE);
        separatorView.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
    }
}
