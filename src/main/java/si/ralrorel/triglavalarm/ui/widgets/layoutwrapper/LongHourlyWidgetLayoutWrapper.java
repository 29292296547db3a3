/*
 * Renders the long hourly widget: date, time, location name, current temperature, icon and
 * warning, then up to four upcoming hourly forecasts written into four fixed slots, each with a
 * time, an icon and a temperature. Forecasts are filtered to those not yet past and kept in list
 * order, and slot i receives the i-th survivor. Location selection and the error display come from
 * the base class, which calls fillViews only with a selected location.
 */
package si.ralrorel.triglavalarm.ui.widgets.layoutwrapper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.github.simonpercic.collectionhelper.exceptions.InvalidOperationException;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import app.collections.CollectionUtils;
import app.navigation.ImageTheme;
import app.net.DateFormatter;
import app.net.WeatherIconResolver;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.Location;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.widget.WidgetHourlyForecast;
import si.ralrorel.triglavalarm.data.model.widget.WidgetLocation;
import si.ralrorel.triglavalarm.ui.widgets.WidgetType;

public class LongHourlyWidgetLayoutWrapper extends WidgetLayoutWrapper {

    public LongHourlyWidgetLayoutWrapper(@NonNull Context context,
            LinkedHashMap<Integer, WarningType> warningTypeMap,
            LinkedHashMap<Integer, Location> locationMap,
            int widgetId) {

        super(context, warningTypeMap, locationMap, widgetId);
    }

    @NonNull
    @Override
    public WidgetType getWidgetType() {
        return WidgetType.LONG_HOURLY;
    }

    @Nullable
    @StringRes
    @Override
    protected Integer fillViews(@NonNull WidgetRemoteViews remoteViews,
            @NonNull WidgetLocation location) {

        Date currentDate = new Date();

        remoteViews.setDate(currentDate);
        remoteViews.setTime(currentDate);

        remoteViews.setLocationName();
        remoteViews.setCurrentTemperature();
        remoteViews.setWeatherIcon();
        remoteViews.setWarnings();

        // Leaving here skips the filtering, so all four hourly slots are left untouched.
        if (CollectionUtils.isEmpty(location.getWidgetHourlyForecastList())) {
            return null;
        }

        // find only future forecasts
        List<WidgetHourlyForecast> futureForecasts = new LinkedList<>();

        for (WidgetHourlyForecast forecast : location.getWidgetHourlyForecastList()) {
            long nowTime = Calendar.getInstance().getTimeInMillis();

            // A forecast without a date can't be compared with now and is skipped. One dated
            // exactly now is kept, because only strictly earlier times are dropped.
            if (forecast.getDate() == null || forecast.getDate().getTime() < nowTime) {
                continue;
            }

            futureForecasts.add(forecast);

            // Four matches the number of slots below. For a time-ordered list from 09:00 to 14:00
            // with now at 10:30, the slots get 11:00, 12:00, 13:00 and 14:00.
            if (futureForecasts.size() >= 4) {
                break;
            }
        }

        // Covers having fewer than four future forecasts. With two, only slots 1 and 2 are
        // written, and slots 3 and 4 keep their previous content.
        int ceiling = Math.min(4, futureForecasts.size());
        for (int i = 0; i < ceiling; i++) {
            int forecastTimeResId;
            int forecastResId;
            int tempResId;

            switch (i) {
                case 0:
                    forecastTimeResId = R.id.widget_time_txt_1;
                    forecastResId = R.id.widget_weather_img_1;
                    tempResId = R.id.widget_temperature_txt_1;
                    break;
                case 1:
                    forecastTimeResId = R.id.widget_time_txt_2;
                    forecastResId = R.id.widget_weather_img_2;
                    tempResId = R.id.widget_temperature_txt_2;
                    break;
                case 2:
                    forecastTimeResId = R.id.widget_time_txt_3;
                    forecastResId = R.id.widget_weather_img_3;
                    tempResId = R.id.widget_temperature_txt_3;
                    break;
                case 3:
                    forecastTimeResId = R.id.widget_time_txt_4;
                    forecastResId = R.id.widget_weather_img_4;
                    tempResId = R.id.widget_temperature_txt_4;
                    break;
                // Reachable only if ceiling were allowed past the four slot groups above.
                default:
                    throw new InvalidOperationException("Missing layout fields for long hourly widget forecast");
            }

            WidgetHourlyForecast forecast = futureForecasts.get(i);

            // Uses the same large icon set and light theme as the main weather icon.
            remoteViews.setImageViewResource(forecastResId,
                    WeatherIconResolver.getWeatherIconLarge("WidgetUpdateService", context, forecast.getWeatherTypeId(), ImageTheme.LIGHT));

            remoteViews.setTextViewText(forecastTimeResId,
                    DateFormatter.formatTime(forecast.getDate()));

            remoteViews.setTextViewText(tempResId,
                    DateFormatter.formatTemperature(forecast.getTemperature()));
        }

        return null;
    }
}
