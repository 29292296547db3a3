/*
 * Drives one home-screen widget update. updateWidget reads the widget's stored location id, lets
 * selectLocation pick an entry from the supplied list, and builds the RemoteViews with refresh and
 * open-app click targets. It then asks the subclass's fillViews to populate them and hands the
 * result to AppWidgetManager. The inner WidgetRemoteViews holds the selected WidgetLocation and
 * offers setters that each subclass combines to draw its layout; these setters also read the outer
 * context and the location map. With no location selected, fillViews is skipped and an error
 * string is shown instead, chosen by whether any id was known.
 */
package si.ralrorel.triglavalarm.ui.widgets.layoutwrapper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.text.MessageFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import app.collections.CollectionUtils;
import app.navigation.ImageTheme;
import app.net.DateFormatter;
import app.net.WarningViews;
import app.net.WeatherIconResolver;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.Location;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.widget.WidgetDailyForecast;
import si.ralrorel.triglavalarm.data.model.widget.WidgetLocation;
import si.ralrorel.triglavalarm.service.WidgetUpdateService;
import si.ralrorel.triglavalarm.ui.splashScreen.SplashScreenActivity;
import si.ralrorel.triglavalarm.ui.widgets.WidgetLocationStore;
import si.ralrorel.triglavalarm.ui.widgets.WidgetType;

public abstract class WidgetLayoutWrapper {

    protected final static String LOG_TAG = "WidgetLayoutWrapper";

    /**
     * Used for resources, the package name, the location store and every PendingIntent built here.
     */
    protected final Context context;
    protected final int widgetId;
    /**
     * Only checked for null in setWarnings; when it is null, the main warning view is left as the
     * layout has it.
     */
    protected final LinkedHashMap<Integer, WarningType> warningTypes;
    /**
     * Maps a location id to its Location and supplies the display name in setLocationName; an id
     * missing from the map leaves the name view unchanged.
     */
    protected final LinkedHashMap<Integer, Location> locations;
    /**
     * Set through setIntent before updateWidget; LargeWidgetLayoutWrapper reads the arrow
     * direction from it.
     */
    private Intent intent;

    protected WidgetLayoutWrapper(@NonNull Context context,
            LinkedHashMap<Integer, WarningType> warningTypeMap,
            LinkedHashMap<Integer, Location> locationMap,
            int widgetId) {

        this.context = context;
        this.warningTypes = warningTypeMap;
        this.locations = locationMap;
        this.widgetId = widgetId;
    }

    @NonNull
    public abstract WidgetType getWidgetType();

    @Nullable
    @StringRes
    protected abstract Integer fillViews(@NonNull WidgetRemoteViews remoteViews, @NonNull WidgetLocation location);

    @Nullable
    protected WidgetLocation selectLocation(@Nullable List<WidgetLocation> locations,
            @Nullable Integer patchLocationId, @Nullable Integer storedLocationId) {

        if (CollectionUtils.isEmpty(locations)) {
            return null;
        }

        // the stored location takes precedence over the given one
        Integer selectedLocationId = storedLocationId != null ? storedLocationId : patchLocationId;
        if (selectedLocationId == null) {
            return null;
        }

        for (WidgetLocation location : locations) {
            // equals compares values, so separately boxed Integers holding the same number still
            // match.
            if (location.getLocationId().equals(selectedLocationId)) {
                return location;
            }
        }

        return null;
    }

    /**
     * Non-static, so its setters can reach the enclosing wrapper's context, locations and
     * warningTypes. buildViews may construct it with a null location, so its setters must only run
     * from fillViews.
     */
    class WidgetRemoteViews extends RemoteViews {

        /**
         * Null when no location was selected.
         */
        private final WidgetLocation location;

        private WidgetRemoteViews(String packageName, int layoutId, WidgetLocation location) {
            super(packageName, layoutId);
            this.location = location;
        }

        /**
         * For a null date it returns false and leaves the view as it is.
         */
        boolean setDate(Date date) {
            if (date == null) {
                return false;
            }

            setTextViewText(R.id.widget_date_text, DateFormatter.formatDate(date));
            return true;
        }

        boolean setTime(Date date) {
            if (date == null) {
                return false;
            }

            setTextViewText(R.id.widget_time_text, DateFormatter.formatTime(date));
            return true;
        }

        boolean setWeatherIcon() {
            setImageViewResource(R.id.widget_weather_type_image,
                    WeatherIconResolver.getWeatherIconLarge("WidgetUpdateService",
                            context, location.getWeatherTypeId(),
                            ImageTheme.LIGHT));

            return true;
        }

        boolean setLocationName() {
            // The local name shadows the field: this looks up the display Location in the outer
            // map by the WidgetLocation's id.
            Location location = locations.get(this.location.getLocationId());
            if (location == null) {
                return false;
            }

            setTextViewText(R.id.widget_location_text, location.getLocationName());
            return true;
        }

        void setCurrentTemperature() {
            setTextViewText(R.id.widget_temperature_text,
                    DateFormatter.formatTemperature(location.getCurrentTemperature()));
        }

        void setTemperatures() {
            setTextViewText(R.id.widget_low_temperature_text,
                    DateFormatter.formatTemperature(location.getLowTemperature()));

            setTextViewText(R.id.widget_high_temperature_text,
                    DateFormatter.formatTemperature(location.getHighTemperature()));
        }

        /**
         * Does nothing when the daily list is empty, so the container keeps the layout's own
         * children. Otherwise it clears the container and appends one row per day, up to maxDays.
         * With maxDays 3 and five days, rows are made for days 0 to 2; with two days, two rows are
         * made.
         */
        void setDailyForecasts(int maxDays) {
            if (CollectionUtils.isEmpty(location.getWidgetDailyForecastList())) {
                return;
            }

            // Without this, the new rows would be appended after whatever the layout already
            // placed in the container.
            removeAllViews(R.id.linear_forecast_container);

            int ceiling = Math.min(maxDays, location.getWidgetDailyForecastList().size());
            for (int i = 0; i < ceiling; i++) {
                WidgetDailyForecast dailyForecast = location.getWidgetDailyForecastList().get(i);

                RemoteViews forecastView = new RemoteViews(context.getPackageName(),
                        R.layout.partial_widget_day_forecast);

                forecastView.setImageViewResource(R.id.image_forecast_weather,
                        WeatherIconResolver.getWeatherIconLarge("WidgetUpdateService", context,
                                dailyForecast.getWeatherTypeId(),
                                ImageTheme.LIGHT));

                forecastView.setTextViewText(R.id.text_forecast_day,
                        DateFormatter.formatDateWithPattern(context, dailyForecast.getDate(),
                                "EEE", false));

                forecastView.setTextViewText(R.id.text_forecast_low_temp,
                        DateFormatter.formatTemperature(dailyForecast.getLowTemperature()));

                forecastView.setTextViewText(R.id.text_forecast_high_temp,
                        DateFormatter.formatTemperature(dailyForecast.getHighTemperature()));

                // Each row uses the same above-1 threshold as the main warning indicator.
                setWarningIndicator(forecastView, R.id.image_forecast_warning,
                        dailyForecast.getMaxWarningIntensity());

                addView(R.id.linear_forecast_container, forecastView);
            }
        }

        boolean setWarnings() {
            // The map itself is not read beyond this check.
            if (WidgetLayoutWrapper.this.warningTypes == null) {
                return false;
            }

            setWarningIndicator(this, R.id.widget_warning_image,
                    location.getMaxWarningIntensity());
            return true;
        }

        /**
         * Works on any RemoteViews, so both the main view and each forecast row can use it. An
         * intensity above 1, such as 3, shows the alert icon over a circle background picked from
         * a WarningType built from that intensity. An intensity of 1 or less removes the view with
         * GONE. A null intensity fails on unboxing.
         */
        private void setWarningIndicator(@NonNull RemoteViews remoteViews, @IdRes int warningId,
                @NonNull Integer maxWarningIntensity) {

            if (maxWarningIntensity > 1) {
                WarningType warningType = new WarningType(maxWarningIntensity.intValue());

                // Calls the view's setBackgroundResource with the circle drawable through the
                // RemoteViews reflective setter.
                remoteViews.setInt(warningId,
                        "setBackgroundResource",
                        WarningViews.getWidgetWarningCircleRes(warningType));

                remoteViews.setImageViewResource(warningId, R.drawable.alerts_icon);

                remoteViews.setViewVisibility(warningId, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(warningId, View.GONE);
            }
        }

    }

    /**
     * Calls the subclass hooks in a fixed order: selectLocation before buildViews and fillViews.
     * This ensures state set during selection, such as the large widget's singleLocation flag, is
     * ready when the views are filled.
     */
    public void updateWidget(List<WidgetLocation> widgetLocations, Integer patchLocationId) {
        Integer storedLocationId = WidgetLocationStore.getLocationId(context, getWidgetType(), widgetId);
        WidgetLocation location = selectLocation(widgetLocations, patchLocationId, storedLocationId);
        WidgetRemoteViews remoteViews = buildViews(location);

        Integer errorMessageRes;

        if (location != null) {
            errorMessageRes = fillViews(remoteViews, location);
        } else {
            // No id from either source gives widget_location_unknown_error; an id with no matching
            // entry in the list gives widget_location_data_error.
            if (storedLocationId == null && patchLocationId == null) {
                errorMessageRes = R.string.widget_location_unknown_error;
            } else {
                errorMessageRes = R.string.widget_location_data_error;
            }
        }

        if (errorMessageRes != null) {
            String errorMessage = context.getString(errorMessageRes.intValue());
            Log.d(LOG_TAG, MessageFormat.format("Widget {0} showing error: {1}", widgetId, errorMessage));
            remoteViews.setTextViewText(R.id.error_text, errorMessage);
            remoteViews.setViewVisibility(R.id.error_text, View.VISIBLE);
        } else {
            // INVISIBLE keeps the error view's space in the layout.
            remoteViews.setViewVisibility(R.id.error_text, View.INVISIBLE);
        }

        // Instruct the widget manager to update the widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Replaces the widget's whole view state with this RemoteViews.
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

    /**
     * Runs before fillViews, so the refresh and open-app targets exist even when an error is
     * shown.
     */
    private WidgetRemoteViews buildViews(@Nullable WidgetLocation location) {
        WidgetRemoteViews remoteViews = new WidgetRemoteViews(context.getPackageName(),
                getWidgetType().getLayoutId(), location);

        // Register an onClickListener
        Intent intent = WidgetUpdateService.createUpdateIntent(context, getWidgetType(), widgetId);
        // The force-refresh extra marks a tap on the refresh button, as opposed to other update
        // intents sent to the same service.
        intent.putExtra(WidgetUpdateService.EXTRA_FORCE_REFRESH, true);

        // widgetId + 1000 keeps each widget's refresh intent separate; the large widget's arrows
        // use the 2000 and 3000 offsets, and the open-app intent uses 4000.
        PendingIntent pendingIntent = PendingIntent.getService(context,
                widgetId + 1000, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        remoteViews.setOnClickPendingIntent(R.id.widget_refresh_button, pendingIntent);

        // set the open app intent
        Intent mainActivityIntent = new Intent(context, SplashScreenActivity.class);

        if (location != null) {
            mainActivityIntent.putExtra("EXTRA_SELECTED_LOCATION_ID",
                    location.getLocationId());

            mainActivityIntent.putExtra("EXTRA_WIDGET_CLICK", true);
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with this code. The
        // location id therefore follows the latest selection, and a null location drops the
        // extras.
        PendingIntent openAppIntent = PendingIntent.getActivity(context,
                widgetId + 4000, mainActivityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        remoteViews.setOnClickPendingIntent(R.id.widget_body, openAppIntent);

        return remoteViews;
    }

    /**
     * Must be called before updateWidget for selectLocation to see the intent.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
