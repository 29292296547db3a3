/*
 * Configuration screen for a home-screen widget that has just been placed: the user picks a
 * location, the choice is stored for that widget's id and type, the update service starts and
 * RESULT_OK is returned. onCreate exits with the preset RESULT_CANCELED in four cases: the intent
 * lacks a widget id, the provider maps to no WidgetType, there is no network, or no API user id is
 * stored. The last two cases first open the network-error or splash screen. Otherwise it makes
 * sure the location code map is loaded before loadWidgetLocations fills the search adapter. The
 * adapter reports picks through onLocationSelected, and addWidget acts on the last pick.
 */
package si.ralrorel.triglavalarm.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import callbacks.DataCallback;

import app.net.Analytics;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.DataProvider;
import si.ralrorel.triglavalarm.data.model.codes.Location;
import si.ralrorel.triglavalarm.data.model.widget.WidgetLocation;
import si.ralrorel.triglavalarm.data.model.widget.WidgetLocationList;
import si.ralrorel.triglavalarm.service.WidgetUpdateService;
import si.ralrorel.triglavalarm.ui.common.adapter.SearchRecyclerViewAdapter;
import si.ralrorel.triglavalarm.ui.networkError.NetworkErrorActivity;
import si.ralrorel.triglavalarm.ui.splashScreen.SplashScreenActivity;
import si.ralrorel.triglavalarm.data.utils.ReusableConsts;

public class WidgetConfigureActivity extends AppCompatActivity implements SearchRecyclerViewAdapter.SearchResultListener {
    private App app;
    @BindView(R.id.widget_location_text) EditText appWidgetText;

    private SearchRecyclerViewAdapter adapter;
    @BindView(R.id.search_recycler_view) RecyclerView searchRecyclerView;

    @BindView(R.id.widget_location_hint) TextView widgetHintText;
    private Unbinder unbinder;

    /**
     * Stays invalid until it is read from the launching intent; onCreate ends the activity if it
     * is still invalid.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    private Location selectedLocation = null;
    /**
     * Entry with id -1 and zero coordinates, shown first in the list; addWidget recognises it by
     * reference and stores no location id for it.
     */
    private Location currentLocation;
    /**
     * Resolved from the placed widget's provider class name and used both as the preferences key
     * part and as the service target.
     */
    private WidgetType widgetType;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);
        app = (App) getApplication();

        currentLocation = new Location(-1, getString(R.string.widget_select_current_location), null, 0D, 0D);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        // Find the widget id from the intent.
        appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            Log.e("WidgetConfigAct", "Missing widget ID. Exiting activity");
            finish();
            return;
        }

        // The provider's class name is the only link from the placed widget to its WidgetType.
        String className = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId).provider.getClassName();
        widgetType = WidgetType.getFromProviderName(className);
        if (widgetType == null) {
            Log.e("WidgetConfigAct", MessageFormat.format("Failed to get widget wrapper for provider {0}. Check the WidgetType enum", className));
            finish();
            return;
        }

        // checks for internet connection
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as offline, and a network that is still connecting counts
        // as online.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (!isConnected) {
            Context context = getApplicationContext();
            Intent intent = new Intent(context, NetworkErrorActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // check first run
        if (!app.getPreferences().contains(ReusableConsts.API_USER_ID_KEY)) {
            Context context = getApplicationContext();
            Intent intent = new Intent(context, SplashScreenActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.widget_configure_single_day);
        // Binding happens only after every early exit, so unbinder stays null on those paths; that
        // is why onDestroy checks it.
        unbinder = ButterKnife.bind(this);

        adapter = new SearchRecyclerViewAdapter(this, true, this);
        searchRecyclerView.setAdapter(adapter);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // loadWidgetLocations turns ids into Location objects through this map, so the map must be
        // filled first; when it is null or empty, it is fetched and the list loads in the
        // callback.
        LinkedHashMap<Integer, Location> locationLinkedHashMap = app.getDataProvider().getLocationLinkedHashMap();
        if (locationLinkedHashMap == null || locationLinkedHashMap.size() == 0) {
            android.util.Log.d("WidgetConfigAct", "fetching location code list");
            app.getDataProvider().loadLocationsData(new DataProvider.FetchDataResultListener() {
                @Override
                public void onDataReceived() {
                    loadWidgetLocations();
                }

                @Override
                public void onReceiveFailed(Throwable t) { }
            });
        }
        else {
            loadWidgetLocations();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Keeps the returned order, maps each entry with a positive location id through the location
     * code map, and skips null entries and ids of zero or below.
     */
    private void loadWidgetLocations() {
        app.getDataProvider().getWidgetLocation(null, WidgetType.LARGE, true, new DataCallback<WidgetLocationList>() {
            @Override
            public void onSuccess(WidgetLocationList result) {
                LinkedHashMap<Integer, Location> locationMap = app.getDataProvider().getLocationLinkedHashMap();
                List<Location> locations = new LinkedList<>();
                for (WidgetLocation widgetLocation : result.getWidgetLocationList()) {
                    if(widgetLocation != null
                            && widgetLocation.getLocationId() > 0) {
                        locations.add(locationMap.get(widgetLocation.getLocationId()));
                    }
                }

                // Inserted after the loop, so the current-location entry heads the list even when
                // no other locations come back.
                locations.add(0, currentLocation);
                adapter.setLocations(locations);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    @Override
    public void onLocationSelected(Location location) {
        if (location == null) {
            return;
        }
        // Remembered for addWidget; a later pick replaces it.
        selectedLocation = location;

        // after location is selected
        widgetHintText.setVisibility(View.GONE);
        appWidgetText.setText(location.toString());
    }

    @Override
    public void onResultsPublished() {
    }

    @OnClick(R.id.add_button)
    public void addWidget() {
        // Return {@link RESULT_CANCELED} if we fail somewhere
        Context context = this;
        // Until a location is picked, the button does nothing and the activity stays open with
        // RESULT_CANCELED still set.
        if (selectedLocation == null) {
            return;
        }

        // A current-location pick is stored as null, which saveLocationId turns into removing the
        // stored id.
        Integer locationId = selectedLocation == currentLocation ? null : selectedLocation.getLocationId();
        WidgetLocationStore.saveLocationId(getBaseContext(), widgetType, appWidgetId, locationId);

        Intent startServiceIntent = WidgetUpdateService.createUpdateIntent(context, widgetType, appWidgetId);
        // From Android O on, a service started outside the foreground must go through
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(startServiceIntent);
        } else {
            context.startService(startServiceIntent);
        }
        Analytics.logItemWithType(R.string.event_widget_add, widgetType.name());

        // After creating the widget, return {@link RESULT_OK} to the widget
        // intent so the AppWidgetManager can bind widgets to widget views.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    @OnFocusChange(R.id.widget_location_text)
    void inputFocusChanged(boolean hasFocus) {
        // The hint shows only when the field neither has focus nor holds text.
        widgetHintText.setVisibility((hasFocus || !TextUtils.isEmpty(appWidgetText.getText().toString())) ? View.GONE : View.VISIBLE);
    }
}
