/*
 * Renders the long daily widget: the same header as the long current widget, plus up to three
 * daily forecast rows added to the forecast container. Location selection and the refresh and
 * open-app click targets come from the base class, and fillViews runs only after a location has
 * been chosen.
 */
package si.ralrorel.triglavalarm.ui.widgets.layoutwrapper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.Date;
import java.util.LinkedHashMap;

import si.ralrorel.triglavalarm.data.model.codes.Location;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.widget.WidgetLocation;
import si.ralrorel.triglavalarm.ui.widgets.WidgetType;

public class LongDailyWidgetLayoutWrapper extends WidgetLayoutWrapper {

    public LongDailyWidgetLayoutWrapper(@NonNull Context context,
            LinkedHashMap<Integer, WarningType> warningTypeMap,
            LinkedHashMap<Integer, Location> locationMap,
            int widgetId) {

        super(context, warningTypeMap, locationMap, widgetId);
    }

    @NonNull
    @Override
    public WidgetType getWidgetType() {
        return WidgetType.LONG_DAILY;
    }

    @Nullable
    @StringRes
    @Override
    protected Integer fillViews(@NonNull WidgetRemoteViews remoteViews, WidgetLocation location) {
        Date currentDate = new Date();

        remoteViews.setDate(currentDate);
        remoteViews.setTime(currentDate);

        remoteViews.setLocationName();
        remoteViews.setCurrentTemperature();
        remoteViews.setWeatherIcon();
        remoteViews.setWarnings();
        remoteViews.setTemperatures();
        remoteViews.setDailyForecasts(3);

        return null;
    }
}
