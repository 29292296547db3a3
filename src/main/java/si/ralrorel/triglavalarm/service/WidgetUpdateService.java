package si.ralrorel.triglavalarm.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.net.Analytics;
import app.net.LocationUtils;
import app.net.PermissionHelper;

import callbacks.DataCallback;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.DataProvider;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.widget.WidgetLocation;
import si.ralrorel.triglavalarm.data.model.widget.WidgetLocationList;
import si.ralrorel.triglavalarm.ui.widgets.WidgetLocationStore;
import si.ralrorel.triglavalarm.ui.widgets.WidgetType;
import si.ralrorel.triglavalarm.ui.widgets.layoutwrapper.LargeWidgetLayoutWrapper;
import si.ralrorel.triglavalarm.ui.widgets.layoutwrapper.LongCurrentWidgetLayoutWrapper;
import si.ralrorel.triglavalarm.ui.widgets.layoutwrapper.LongDailyWidgetLayoutWrapper;
import si.ralrorel.triglavalarm.ui.widgets.layoutwrapper.LongHourlyWidgetLayoutWrapper;
import si.ralrorel.triglavalarm.ui.widgets.layoutwrapper.MediumWidgetLayoutWrapper;
import si.ralrorel.triglavalarm.ui.widgets.layoutwrapper.SmallWidgetLayoutWrapper;
import si.ralrorel.triglavalarm.ui.widgets.layoutwrapper.WidgetLayoutWrapper;

/**
 * Service for updating widgets
 * Use the {@link WidgetUpdateService#createUpdateIntent(Context, WidgetType, int...)} method
 * to create an intent with {@link WidgetUpdateService#EXTRA_WIDGET_TYPE} and
 * {@link WidgetUpdateService#EXTRA_WIDGET_IDS} which will invoke the update method.
 * If no extras (or intent), the service updates all widgets for every widget type
 * <p/>
 * An update alarm is scheduled every minute. If no widgets exist,
 * the alarm is cancelled and the service stops.
 */
public class WidgetUpdateService extends Service {

    /**
     * Static log tag
     */
    private static final String TAG = "WidgetUpdateSrvc";
    /**
     * Flag for indicating manual widget refresh
     */
    public static final String EXTRA_FORCE_REFRESH = "si.ralrorel.triglavalarm.EXTRA_FORCE_REFRESH";
    /**
     * Extra for specifying a {@link WidgetType}
     */
    public static final String EXTRA_WIDGET_TYPE = "si.ralrorel.triglavalarm.EXTRA_WIDGET_TYPE";
    /**
     * Extra for specifying widget IDs
     */
    public static final String EXTRA_WIDGET_IDS = "si.ralrorel.triglavalarm.EXTRA_WIDGET_IDS";
    /**
     * Notification channel ID
     */
    private static final String CHANNEL_WIDGET_ID = "si.ralrorel.triglavalarm.CHANNEL_WIDGET_ID";
    /**
     * {@link App} instance
     */
    private App app;
    /**
     * Flag indicating that we are fetching dashboard locations
     */
    private boolean fetchingWidgetLocations = false;
    /**
     * Flag indicating that warning types are being fetched
     */
    private boolean fetchingWarningTypes = false;
    /**
     * Flag indicating that locations are being fetched
     */
    private boolean fetchingLocations = false;
    /**
     * Flag indicating that Google API Client is connecting
     */
    private boolean connecting;
    /**
     * Flag indicating that location updates have been requested
     */
    private boolean locationRequested;
    /**
     * Widget types with their IDs that are to be updated
     */
    private HashMap<WidgetType, int[]> widgetIds;
    /**
     * The intent that started the service
     */
    private Intent startIntent;
    /**
     * Set of {@link WidgetType} types that are pending to be updated
     */
    private Set<WidgetType> pendingWidgetTypes = new HashSet<>();
    /**
     * Latest widget location list
     */
    private List<WidgetLocation> widgetLocations = null;
    /**
     * Latest loaded warning types
     */
    private LinkedHashMap<Integer, WarningType> warningTypes = null;
    /**
     * Latest loaded location list
     */
    private LinkedHashMap<Integer, si.ralrorel.triglavalarm.data.model.codes.Location> locations = null;
    /**
     * {@link GoogleApiClient} instance
     */
    private GoogleApiClient apiClient = null;
    /**
     * Last known location id
     */
    private Integer currentLocationId = null;
    /**
     * {@link Location} object from the last known coordinates
     */
    private android.location.Location currentLocation = null;
    /**
     * Callbacks to onConnected() or onConnectionSuspended()
     */
    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnectionSuspended(int cause) {
            // couldn't connect so no location updates
            connecting = false;
            Log.d(TAG, "GoogleApiClient.onConnectionSuspended()");
            // Without a connection the update goes ahead with whatever location is already known.
            updateWidgets();
        }

        @Override
        public void onConnected(@Nullable Bundle connectionHint) {
            // connected so we can get location updates now
            connecting = false;
            Log.d(TAG, "GoogleApiClient.onConnected()");
            // The location is refreshed before fetching, so the widget location requests use the
            // current location id.
            refreshLocation();

            fetchDashboardLocations();
        }
    };
    /**
     * Callback to onConnectionFailed()
     */
    private final GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            connecting = false;
            Log.w(TAG, "GoogleApiClient.onConnectionFailed()");
            // Works like the suspended case. The connecting flag is reset first so that
            // updateWidgets is not blocked.
            updateWidgets();
        }
    };
    /**
     * Callback to fetching warning types data
     */
    private final DataProvider.FetchDataResultListener warningTypesListener = new DataProvider.FetchDataResultListener() {
        @Override
        public void onDataReceived() {
            fetchingWarningTypes = false;
            warningTypes = app.getDataProvider().getWarningTypeLinkedHashMap();
            updateWidgets();
        }

        @Override
        public void onReceiveFailed(Throwable e) {
            fetchingWarningTypes = false;
            // Even on failure, whatever the data provider holds is taken, which may be null. The
            // update then still proceeds instead of blocking.
            warningTypes = app.getDataProvider().getWarningTypeLinkedHashMap();
            updateWidgets();
        }
    };
    /**
     * Callback to getting widget data
     */
    private final DataCallback<WidgetLocationList> widgetLocationListener = new DataCallback<WidgetLocationList>() {
        @Override
        public void onSuccess(WidgetLocationList list) {
            fetchingWidgetLocations = false;
            // Each widget type answers separately. Removing only this type keeps the others
            // pending until their own answers arrive.
            pendingWidgetTypes.remove(list.getWidgetType());

            // Null entries are filtered out here, so widgetLocations never holds a null element.
            // It may still be an empty list.
            final List<WidgetLocation> values = new ArrayList<>();
            final List<WidgetLocation> locationsList = list.getWidgetLocationList();
            if (locationsList != null) {
                for (WidgetLocation warningList : locationsList) {
                    if (warningList != null) {
                        values.add(warningList);
                    }
                }
            }

            widgetLocations = values;
            updateWidgets();
        }

        @Override
        public void onFailure(Throwable e) {
            fetchingWidgetLocations = false;
            // A single failure drops every pending type rather than just one. This lets
            // updateWidgets run and fall back to the last stored widgetLocations instead of
            // waiting forever.
            pendingWidgetTypes.clear();
            updateWidgets();
        }
    };
    /**
     * Callback to fetching locations data
     */
    private final DataProvider.FetchDataResultListener locationsListener = new DataProvider.FetchDataResultListener() {
        @Override
        public void onDataReceived() {
            fetchingLocations = false;
            locations = app.getDataProvider().getLocationLinkedHashMap();
            updateWidgets();
        }

        @Override
        public void onReceiveFailed(Throwable e) {
            fetchingLocations = false;
            // Works like the warning types failure path. The widgets are drawn with whatever code
            // list is cached.
            locations = app.getDataProvider().getLocationLinkedHashMap();
            updateWidgets();
        }
    };
    /**
     * Callback to location changes
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location location) {
            Log.d(TAG, "location listener callback invoked. Location == null: " + (location == null));
            handleLocation(location);
        }
    };
    /**
     * {@link LocationRequest} which sets up the location update interval for updating widgets
     */
    private final LocationRequest locationRequest = new LocationRequest()
            .setPriority(LocationRequest.PRIORITY_NO_POWER)
            .setInterval(10 * 1000L);

    /**
     * Refreshes location from last location object
     */
    private void refreshLocation() {
        if (PermissionHelper.hasLocationPermission(WidgetUpdateService.this)) {
            startLocationUpdates();
            // Updates are registered first, and then the last known fix is applied immediately.
            // The widget therefore gets a position now instead of waiting up to the 10 s interval.
            if (apiClient.isConnected()) {
                handleLocation(LocationServices.FusedLocationApi.getLastLocation(apiClient));
            }
        } else {
            Log.v(TAG, "Location permissions not granted. Setting current location to null");
            // Without permission both fields are cleared together. Widgets without a stored
            // location then get a null location id.
            currentLocationId = null;
            currentLocation = null;
        }
    }

    /**
     * Resolves the location id for a passed {@link android.location.Location} object
     * and updates {@link #currentLocation} and {@link #currentLocationId} of this service
     *
     * @param location new location, ignored if {@code null}
     */
    private void handleLocation(android.location.Location location) {
        // check if the current location is the same
        if (location == null || (currentLocationId != null && currentLocation != null && !(location.distanceTo(currentLocation) > 0))) {
            return;
        }
        currentLocation = location;
        // The id is resolved through the app's location code data. It may change even when the
        // coordinates change only slightly.
        Integer locationId = LocationUtils.findNearestLocationId(app, location);
        Log.d(TAG, MessageFormat.format("Location changed from {0} to {1}", currentLocationId, locationId));
        currentLocationId = locationId;
    }

    /**
     * Cancels the update alarm of this service
     */
    private void cancelUpdateAlarm() {
        final Context context = getBaseContext();
        // FLAG_CANCEL_CURRENT plus cancel() drops the pending intent itself. AlarmManager.cancel
        // then removes any alarm registered with a matching intent.
        final PendingIntent intent = PendingIntent.getService(context, 1, WidgetUpdateService.createServiceIntent(context), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        intent.cancel();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(intent);
    }

    /**
     * Updates all widgets that are placed on the home screen.
     */
    private void updateWidgets() {
        // Widgets are drawn only once every outstanding fetch has settled. Each callback calls
        // this method again, so whichever finishes last triggers the real update. An empty pending
        // set means no widget location fetch is in flight, or a failure cleared it.
        if (!pendingWidgetTypes.isEmpty()
                || fetchingWarningTypes
                || fetchingLocations
                || connecting) {
            return;
        }

        if (widgetIds == null) {
            Log.w(TAG, "widgetsToUpdate is not initialized! Skipping widget update");
            return;
        }
        refreshLocation();

        // update each widget type by its ID
        for (WidgetType widgetType : widgetIds.keySet()) {
            int[] ids = widgetIds.get(widgetType);
            if (ids == null) {
                continue;
            }

            for (final int widgetId : ids) {
                final WidgetLayoutWrapper wrapper = createWidgetWrapper(widgetType, widgetId);
                if (wrapper == null) {
                    Log.e(TAG, "Unable to create widget wrapper for type " + widgetType);
                } else {
                    Log.d(TAG, MessageFormat.format("updating widget {0} with id {1}", widgetType, widgetId));
                    // Every wrapper gets the same intent that started the service, so any extras
                    // such as the force flag reach the layout code.
                    wrapper.setIntent(startIntent);
                    // use the stored widget location, or the current location if none is stored.
                    // The large widget always uses the current location id.
                    final Integer storedLocationId = widgetType == WidgetType.LARGE
                            ? null
                            : WidgetLocationStore.getLocationId(WidgetUpdateService.this, widgetType, widgetId);
                    // A stored per-widget location takes precedence over the device location. If
                    // neither exists, the id passed on is null.
                    final Integer wrapperLocationId = storedLocationId == null ? currentLocationId : storedLocationId;
                    // This is a separate per-widget request with force set to false. Each widget
                    // can then use its own location id instead of the shared currentLocationId
                    // used for the prefetch.
                    app.getDataProvider().getWidgetLocation(wrapperLocationId, widgetType, false, new DataCallback<WidgetLocationList>() {
                        @Override
                        public void onSuccess(WidgetLocationList result) {
                            wrapper.updateWidget(result.getWidgetLocationList(), wrapperLocationId);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // On failure the widget is drawn from the most recent list delivered
                            // by widgetLocationListener. That list is shared by all types and may
                            // still be null if no fetch has succeeded yet.
                            wrapper.updateWidget(widgetLocations, wrapperLocationId);
                        }
                    });
                }
            }
        }
    }

    /**
     * Creates a notification channel
     *
     * @param notificationManager {@link NotificationManager} instance
     * @return ID of the created channel
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.O)
    private String createWidgetChannel(NotificationManager notificationManager) {
        String channelName = "Kanal z obvestili za pripomočke";
        // Creating a channel with an id that already exists does not duplicate it, so calling this
        // on every onCreate is harmless.
        NotificationChannel chan = new NotificationChannel(CHANNEL_WIDGET_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(chan);
        return CHANNEL_WIDGET_ID;
    }

    /**
     * Creates an intent for invoking a {@link WidgetUpdateService}
     *
     * @param context {@link Context} needed for building the intent
     * @return A new intent for starting an Widget Update service
     */
    @NonNull
    public static Intent createServiceIntent(@NonNull final Context context) {
        return new Intent(context, WidgetUpdateService.class);
    }

    /**
     * Creates an update intent for the widget update service
     *
     * @param context {@link Context} needed for building the intent
     * @param type    {@link WidgetType} of the widgets that we want to update
     * @param ids     IDs of the widget to update
     * @return update intent for the specified widget type
     */
    @NonNull
    public static Intent createUpdateIntent(@NonNull final Context context, @NonNull final WidgetType type, @NonNull final int... ids) {
        final Intent intent = WidgetUpdateService.createServiceIntent(context);
        intent.putExtra(EXTRA_WIDGET_TYPE, type);
        // The ids travel as an int array, which getWidgetIds reads back with getIntArrayExtra.
        intent.putExtra(EXTRA_WIDGET_IDS, ids);
        return intent;
    }

    /**
     * Creates a {@link WidgetLayoutWrapper} for the given widget type and widget id
     *
     * @param widgetType {@link WidgetType} for the wrapper layout
     * @param widgetId   ID of the widget to create the wrapper for
     * @return widget layout wrapper or {@code null} if the {@code widgetType} is unknown
     */
    @Nullable
    private WidgetLayoutWrapper createWidgetWrapper(@NonNull final WidgetType widgetType, final int widgetId) {
        switch (widgetType) {
            case SMALL:
                // Every wrapper receives the current warningTypes and locations maps. These may be
                // null if the data provider had nothing cached and the fetch failed.
                return new SmallWidgetLayoutWrapper(getBaseContext(), warningTypes, locations, widgetId);
            case MEDIUM:
                return new MediumWidgetLayoutWrapper(getBaseContext(), warningTypes, locations, widgetId);
            case LONG_CURRENT:
                return new LongCurrentWidgetLayoutWrapper(getBaseContext(), warningTypes, locations, widgetId);
            case LONG_HOURLY:
                return new LongHourlyWidgetLayoutWrapper(getBaseContext(), warningTypes, locations, widgetId);
            case LONG_DAILY:
                return new LongDailyWidgetLayoutWrapper(getBaseContext(), warningTypes, locations, widgetId);
            case LARGE:
                return new LargeWidgetLayoutWrapper(getBaseContext(), warningTypes, locations, widgetId);
        }
        // This is reached only for a WidgetType constant with no case above. The caller logs it
        // and skips that widget.
        return null;
    }

    /**
     * Starts location updates from the Google API Client
     */
    private void startLocationUpdates() {
        // The locationRequested guard makes registration happen at most once per service instance.
        // onDestroy uses the same flag to decide whether to unregister.
        if (!locationRequested && apiClient.isConnected() && PermissionHelper.hasLocationPermission(this)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, locationListener);
            locationRequested = true;
        }
    }

    /**
     * Schedules the next update alarm for this service to be fired at the start of the next minute.
     */
    private void scheduleUpdateAlarm() {
        final Context context = getBaseContext();
        // Request code 1 and the same component intent must match the PendingIntent in
        // cancelUpdateAlarm. Otherwise cancelling would not find this alarm.
        final PendingIntent intent = PendingIntent.getService(context, 1, WidgetUpdateService.createServiceIntent(context), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar c = Calendar.getInstance();
        // The alarm is rounded to the start of the next minute. For example, at 12:34:47.210 the
        // alarm is set for 12:35:00.000.
        c.add(Calendar.MINUTE, 1);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Log.d(TAG, "Scheduling update alarm at " + new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS").format(c.getTime()));
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setExact fires once only. Each run of onStartCommand schedules the next alarm, which
            // is what keeps the one-minute cycle going.
            alarmManager.setExact(AlarmManager.RTC, c.getTimeInMillis(), intent);
        } else {
            // On older versions a repeating 60 000 ms alarm is used instead. Scheduling it again
            // with the same PendingIntent replaces the earlier one.
            alarmManager.setRepeating(AlarmManager.RTC, c.getTimeInMillis(), 60 * 1000, intent);
        }
    }

    /**
     * Fetches all locations for the dashboard widget.
     */
    private void fetchDashboardLocations() {
        // Only one batch of widget location requests runs at a time. Later calls are ignored until
        // a callback resets the flag.
        if (fetchingWidgetLocations) {
            return;
        }
        fetchingWidgetLocations = true;
        final boolean isIntentNull = startIntent != null;
        final boolean isForceUpdate = isIntentNull && startIntent.getBooleanExtra(EXTRA_FORCE_REFRESH, false);
        Log.d(TAG, MessageFormat.format("fetching dashboard locations for location {0}. Force: {1}", currentLocationId, isForceUpdate));

        if (!isIntentNull || startIntent.getSerializableExtra(WidgetUpdateService.EXTRA_WIDGET_TYPE) == null) {
            // update everything
            for (WidgetType widgetType : widgetIds.keySet()) {
                // Each type is added to pending before its request starts, so a callback answering
                // synchronously still finds the entry to remove.
                pendingWidgetTypes.add(widgetType);
                app.getDataProvider().getWidgetLocation(currentLocationId, widgetType, isForceUpdate, widgetLocationListener);
            }
        } else {
            // update the widget that came through the intent
            final WidgetType extraWidgetType = (WidgetType) startIntent.getSerializableExtra(WidgetUpdateService.EXTRA_WIDGET_TYPE);
            pendingWidgetTypes.add(extraWidgetType);
            app.getDataProvider().getWidgetLocation(currentLocationId, extraWidgetType, isForceUpdate, widgetLocationListener);
        }
    }

    /**
     * Loads the location code list
     */
    private void loadLocations() {
        locations = app.getDataProvider().getLocationLinkedHashMap();
        // A fetch runs only when the cached code list is missing or empty and no fetch is already
        // running. When a fetch runs, updateWidgets waits for locationsListener.
        if (!fetchingLocations && (locations == null || locations.size() == 0)) {
            Log.d(TAG, "fetching location code list");
            fetchingLocations = true;
            app.getDataProvider().loadLocationsData(locationsListener);
        }
    }

    /**
     * Loads warning types data
     */
    private void loadWarningTypes() {
        warningTypes = app.getDataProvider().getWarningTypeLinkedHashMap();
        // Works the same way for warning types. An empty cached map also counts as missing.
        if (!fetchingWarningTypes && (warningTypes == null || warningTypes.size() == 0)) {
            Log.d(TAG, "fetching warning types");
            fetchingWarningTypes = true;
            app.getDataProvider().loadWarningTypesData(warningTypesListener);
        }
    }

    /**
     * Returns widget types from the extras of the passed {@link Intent},
     * or if no extras are present, all widget types that are currently
     * placed on the home screen. If no widgets are present, the method returns
     * an empty map
     *
     * @param intent {@link Intent} with {@link WidgetUpdateService#EXTRA_WIDGET_TYPE} and {@link WidgetUpdateService#EXTRA_WIDGET_IDS}
     * @return the map of current widget types and their ids that are active on the home screen
     */
    @NonNull
    private HashMap<WidgetType, int[]> getWidgetIds(@Nullable final Intent intent) {
        final HashMap<WidgetType, int[]> widgetTypes = new HashMap<>();

        if (intent != null) {
            final WidgetType type = (WidgetType) intent.getSerializableExtra(EXTRA_WIDGET_TYPE);
            final int[] ids = intent.getIntArrayExtra(EXTRA_WIDGET_IDS);
            // Extras are used only when both the type and a non-empty id array are present.
            // Otherwise every widget on the home screen is collected.
            if (type != null && ids != null && ids.length > 0) {
                widgetTypes.put(type, ids);
            }
        }
        if (widgetTypes.size() > 0) {
            return widgetTypes;
        }

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
        for (WidgetType type : WidgetType.values()) {
            final String widgetClass = type.getWidgetProviderClass().getName();
            final ComponentName widget = new ComponentName(this.getBaseContext(), widgetClass);
            // Types with no placed widgets are left out, so the returned map never holds a null or
            // empty id array.
            final int[] ids = appWidgetManager.getAppWidgetIds(widget);
            if (ids != null && ids.length > 0) {
                widgetTypes.put(type, ids);
            }
        }
        return widgetTypes;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (App) getApplication();
        // Create an instance of GoogleAPIClient.
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .addApi(LocationServices.API)
                .build();
        apiClient.connect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            final String channelId = createWidgetChannel(notificationManager);
            final Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setOngoing(true)
                    .setSmallIcon(android.R.drawable.stat_notify_sync)
                    .setContentTitle("ExampleWeather Widget Service")
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .build();
            // On O and later a started service must go foreground shortly after starting. The
            // notification channel has to exist before the notification is built.
            startForeground(1000, notification);
        }
    }

    @Override
    public void onDestroy() {
        if (apiClient != null) {
            if (locationRequested && apiClient.isConnected()) {
                // Location updates are removed only if they were registered on a client that is
                // still connected, and the flag is reset
                // so the state matches.
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationListener);
                locationRequested = false;
            }
            apiClient.disconnect();
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Log.d(TAG, "onStartCommand() intent != null: " + (intent != null));
        Analytics.logEvent(R.string.event_widget_click, "Refresh");
        // prepare data to update
        startIntent = intent;
        widgetIds = getWidgetIds(intent);
        // An empty map means no widgets were requested in the extras and none are placed on the
        // home screen.
        if (widgetIds.size() == 0) {
            // no widgets still exist. Unregister alarm and stop service
            Log.i(TAG, "No widgets exist. Stopping service and unregistering update alarm");
            cancelUpdateAlarm();
            stopSelfResult(startId);
            // Not sticky, so the system does not restart a service that has nothing left to
            // update.
            return Service.START_NOT_STICKY;
        }
        // connect the Google API client if it is neither connected nor connecting
        if (!apiClient.isConnected() && !apiClient.isConnecting()) {
            Log.d(TAG, "google API client not connected. Trying to connect");
            // While connecting is true, updateWidgets does nothing. The connection callbacks reset
            // the flag and trigger the update.
            connecting = true;
            apiClient.connect();
        }
        // schedule next update
        scheduleUpdateAlarm();
        // fetch locations and warning types as they are required for widget displaying
        loadWarningTypes();
        loadLocations();
        fetchDashboardLocations();
        // This call only draws when nothing is pending. Usually it returns at once and a callback
        // does the real work later.
        updateWidgets();

        // On O and later, the intent is redelivered after the process is killed, so extras such as
        // the widget type survive. Earlier versions restart with a null intent, which updates all
        // widgets.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Service.START_REDELIVER_INTENT : Service.START_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
