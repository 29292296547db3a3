/*
 * Renders the small widget with only the weather icon, warning indicator, current temperature and
 * location name, and no date, time or forecasts. Location choice, click targets and error text
 * come from the base class, which calls fillViews only once a location has been selected.
 */
package si.ralrorel.triglavalarm.ui.widgets.layoutwrapper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.LinkedHashMap;

import si.ralrorel.triglavalarm.data.model.codes.Location;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.widget.WidgetLocation;
import si.ralrorel.triglavalarm.ui.widgets.WidgetType;

public class SmallWidgetLayoutWrapper extends WidgetLayoutWrapper {

    public SmallWidgetLayoutWrapper(@NonNull Context context,
            LinkedHashMap<Integer, WarningType> warningTypeMap,
            LinkedHashMap<Integer, Location> locationMap,
            int widgetId) {

        super(context, warningTypeMap, locationMap, widgetId);
    }

    @NonNull
    @Override
    public WidgetType getWidgetType() {
        return WidgetType.SMALL;
    }

    @Nullable
    @StringRes
    @Override
    protected Integer fillViews(@NonNull WidgetRemoteViews remoteViews, WidgetLocation location) {
        remoteViews.setWeatherIcon();
        remoteViews.setWarnings();

        remoteViews.setCurrentTemperature();
        remoteViews.setLocationName();

        return null;
    }
}
