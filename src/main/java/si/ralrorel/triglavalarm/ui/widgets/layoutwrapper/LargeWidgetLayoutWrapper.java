/*
 * Renders the large home-screen widget: date, weekday and time, the current conditions and
 * warning, low and high temperatures, up to three daily forecast rows, and arrow buttons that step
 * through the widget's locations. The base class's updateWidget calls selectLocation before
 * fillViews, and the singleLocation flag carries the result of the first into the second so the
 * arrows can be hidden. Each arrow is a service PendingIntent whose intent carries a direction of
 * -1 or 1. When that intent comes back through setIntent, selectLocation moves one position in
 * that direction, wrapping at both ends, and saves the new location id so the next update starts
 * there.
 */
package si.ralrorel.triglavalarm.ui.widgets.layoutwrapper;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import app.collections.CollectionUtils;
import app.net.Analytics;
import app.net.DateFormatter;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.Location;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.widget.WidgetLocation;
import si.ralrorel.triglavalarm.service.WidgetUpdateService;
import si.ralrorel.triglavalarm.ui.widgets.WidgetLocationStore;
import si.ralrorel.triglavalarm.ui.widgets.WidgetType;

public class LargeWidgetLayoutWrapper extends WidgetLayoutWrapper {

    /**
     * Set to true by selectLocation when the list holds exactly one location; fillViews then makes
     * both arrows INVISIBLE, which keeps their space in the layout, unlike GONE.
     */
    private boolean singleLocation = false;

    public LargeWidgetLayoutWrapper(@NonNull Context context,
            LinkedHashMap<Integer, WarningType> warningTypeMap,
            LinkedHashMap<Integer, Location> locationMap,
            int widgetId) {

        super(context, warningTypeMap, locationMap, widgetId);
    }

    @NonNull
    @Override
    public WidgetType getWidgetType() {
        return WidgetType.LARGE;
    }

    @Nullable
    @StringRes
    @Override
    protected Integer fillViews(@NonNull WidgetRemoteViews remoteViews, @NonNull WidgetLocation location) {
        Date currentDate = new Date();

        remoteViews.setDate(currentDate);
        remoteViews.setTextViewText(R.id.widget_day_text, DateFormatter.formatDateWithPattern(context, currentDate, "EEEE", false));
        remoteViews.setTime(currentDate);

        remoteViews.setLocationName();
        remoteViews.setCurrentTemperature();
        remoteViews.setWeatherIcon();
        remoteViews.setWarnings();
        remoteViews.setTemperatures();
        remoteViews.setDailyForecasts(3);

        // Left steps back (-1) and right steps forward (1) through the location list;
        // selectLocation handles the wrap-around.
        remoteViews.setOnClickPendingIntent(R.id.widget_left_button, createArrowIntent(-1));
        remoteViews.setOnClickPendingIntent(R.id.widget_right_button, createArrowIntent(1));

        remoteViews.setViewVisibility(R.id.widget_left_button, singleLocation ? View.INVISIBLE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_right_button, singleLocation ? View.INVISIBLE : View.VISIBLE);

        // The clock intent is null when none of the listed clock activities resolves on the
        // device.
        remoteViews.setOnClickPendingIntent(R.id.widget_time_text, createClockIntent(context));

        return null;
    }

    @Nullable
    @Override
    protected WidgetLocation selectLocation(@Nullable List<WidgetLocation> locations,
            @Nullable Integer patchLocationId, @Nullable Integer storedLocationId) {

        if (CollectionUtils.isEmpty(locations)) {
            return null;
        } else if (locations.size() == 1) {
            singleLocation = true;
            return locations.get(0);
        }

        // Stays 0 when the stored id is null or matches no entry, so the first location becomes
        // the starting point.
        int currentLocationIndex = 0;

        // first find where we are now
        for (int i = 0; i < locations.size(); i++) {
            WidgetLocation location = locations.get(i);

            // A null stored id matches on the first pass and breaks at index 0.
            if (storedLocationId == null
                    || location.getLocationId().intValue() == storedLocationId.intValue()) {
                currentLocationIndex = i;
                break;
            }
        }

        int direction = 0;
        Intent intent = getIntent();
        if (intent != null) {
            // 0 means no arrow was pressed, as in a plain or forced refresh, and keeps the current
            // location.
            direction = intent.getIntExtra("EXTRA_ARROW_DIRECTION", 0);
        }

        if (direction != 0) { // change with intent
            int increment = currentLocationIndex + direction;
            // Java's % keeps the sign of the dividend, so stepping back from the first entry goes
            // negative. With 3 locations, index 0 and direction -1 give -1 % 3 = -1, which the
            // next step turns into 2. Forward from index 2 gives 3 % 3 = 0.
            currentLocationIndex = increment % locations.size();

            if (currentLocationIndex < 0) {
                currentLocationIndex += locations.size();
            }
        }

        WidgetLocation widgetLocation = locations.get(currentLocationIndex);

        // Saves only when nothing was stored yet or the selection moved. The next updateWidget
        // reads the saved id through WidgetLocationStore and starts from this location.
        if (storedLocationId == null
                || widgetLocation.getLocationId().intValue() != storedLocationId.intValue()) {
            WidgetLocationStore.saveLocationId(context, getWidgetType(), widgetId, widgetLocation.getLocationId());
        }

        return widgetLocation;
    }

    /**
     * The direction travels as an extra, but extras don't make PendingIntents distinct, so each
     * direction gets its own request code. Widget 7 gets 2007 for left and 3007 for right, apart
     * from the base class's 1000 and 4000 offsets. FLAG_CANCEL_CURRENT cancels any earlier
     * PendingIntent with the same code before the new one is created.
     */
    private PendingIntent createArrowIntent(int direction) {
        Analytics.logEvent(R.string.event_widget_click, "LARGE Arrow");

        Intent intent = WidgetUpdateService.createUpdateIntent(context, getWidgetType(), widgetId);
        intent.putExtra("EXTRA_ARROW_DIRECTION", direction);

        int requestCode = (direction < 0
                ? 2000
                : 3000) + widgetId;

        return PendingIntent.getService(context, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Probes a fixed table of package and activity pairs in order and targets the first one the
     * package manager resolves; it returns null when none resolves.
     */
    private PendingIntent createClockIntent(Context context) {
        Analytics.logEvent(R.string.event_widget_click, "LARGE Clock");

        PackageManager packManager = context.getPackageManager();
        Intent clockIntent = new Intent(Intent.ACTION_MAIN);
        clockIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        boolean isIntentSafe;

        String[][] clockApps = new String[][]{
                {"Standard Clock", "com.android.deskclock", "com.android.deskclock.DeskClock"},
                {"Standard Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
                {"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},
                {"Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
                {"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"},
                {"Samsung Galaxy Clock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"},
                {"Sony Ericsson Xperia Z", "com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer_WorldClock"},
                {"ASUS Clock", "com.asus.deskclock", "com.asus.deskclock.DeskClock"}
        };

        boolean foundClock = false;

        // use the first known clock app that is installed
        for (String[] clockApp : clockApps) {
            String clockName = clockApp[0];
            String packageName = clockApp[1];
            String activityName = clockApp[2];

            try {
                ComponentName componentName = new ComponentName(packageName, activityName);

                // Only used to test whether the activity exists. NameNotFoundException is thrown
                // when it is absent, and the loop moves on to the next entry.
                packManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);

                clockIntent.setComponent(componentName);
                foundClock = true;
                break;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        isIntentSafe = foundClock;

        if (isIntentSafe) {
            // Request code 0 is the same for the clock intent of every large widget.
            return PendingIntent.getActivity(context, 0, clockIntent, PendingIntent.FLAG_IMMUTABLE);
        }

        return null;
    }
}
