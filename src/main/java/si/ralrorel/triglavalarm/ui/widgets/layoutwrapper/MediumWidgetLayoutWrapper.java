/*
 * Renders the medium widget: the date without a clock, location name, current temperature, icon,
 * warning indicator, low and high temperatures, and up to two daily forecast rows. Id-based
 * location selection and the click targets come from the base class, whose updateWidget calls
 * fillViews only with a selected location.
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

public class MediumWidgetLayoutWrapper extends WidgetLayoutWrapper {

    public MediumWidgetLayoutWrapper(@NonNull Context context,
            LinkedHashMap<Integer, WarningType> warningTypeMap,
            LinkedHashMap<Integer, Location> locationMap,
            int widgetId) {

        super(context, warningTypeMap, locationMap, widgetId);
    }

    @NonNull
    @Override
    public WidgetType getWidgetType() {
        return WidgetType.MEDIUM;
    }

    @Nullable
    @StringRes
    @Override
    protected Integer fillViews(@NonNull WidgetRemoteViews remoteViews, WidgetLocation location) {
        remoteViews.setDate(new Date());

        remoteViews.setLocationName();
        remoteViews.setCurrentTemperature();
        remoteViews.setWeatherIcon();
        remoteViews.setWarnings();
        remoteViews.setTemperatures();
        remoteViews.setDailyForecasts(2);

        return null;
    }
}
