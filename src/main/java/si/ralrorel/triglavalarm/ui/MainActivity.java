/*
 * Hosts the app's one activity: a bottom tab bar, an end-side navigation drawer and a toolbar
 * around a main content frame and a popup container, with each screen shown as a fragment. Tabs,
 * drawer items, fragment listener callbacks, intent extras and EventBus events all end in
 * selectTab, replaceTab or showFragment. These build a fragment from remembered per-tab state
 * (location, mountain, resort, region, hydro mode) and swap it in, with or without the back stack.
 * The sticky MainFragmentChangeEvent names the visible screen and drives toolbar buttons,
 * visibility and deferred refreshes. Location flows from the GoogleApiClient connection through a
 * settings check into fused updates, which become sticky LocationEvents that rebuild the
 * dashboard. Lifecycle order matters: onCreate binds views and reads state, onStart registers on
 * EventBus, shows the current tab and connects the client, and onStop undoes both.
 */
package si.ralrorel.triglavalarm.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.snackbar.Snackbar;

import webcams.WebcamsFragmentListener;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;

import com.google.android.gms.common.api.ResultCallback;

import org.greenrobot.eventbus.EventBus;

import app.network.StringUtils;

import app.navigation.ContentSource;
import app.navigation.ScreenType;
import app.navigation.SearchType;
import app.navigation.ToolbarTheme;

import events.CurrentLocationEvent;
import events.FavoritesChangedEvent;
import events.AddFavoriteHydroEvent;
import events.LocationEvent;
import events.AddFavoriteLocationEvent;
import events.MainFragmentChangeEvent;
import events.RefreshEvent;

import recycler.RecycledPoolHost;
import recycler.RecyclerItemClickListener;

import drawer.DrawerItem;

import callbacks.DataCallback;
import callbacks.SuccessCallback;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.net.Analytics;
import app.net.BitmapTinter;
import app.net.LocationUtils;
import app.net.PermissionHelper;

import regions.RegionUtils;
import warnings.WarningDetail;
import warnings.WarningDetailList;

import listeners.DashboardActionListener;
import warnings.WarningsListener;

import display.DisplayMode;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.enums.RadarPictureTypeEnum;
import si.ralrorel.triglavalarm.data.enums.RegionTypeEnum;
import si.ralrorel.triglavalarm.data.enums.WebcamTypeEnum;
import si.ralrorel.triglavalarm.data.model.codes.Region;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.dayData.DayData;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;
import si.ralrorel.triglavalarm.data.notification.NotificationsPreferencesHelper;
import si.ralrorel.triglavalarm.data.notification.ServerNotification;
import si.ralrorel.triglavalarm.data.notification.WarningTypeEnum;
import si.ralrorel.triglavalarm.ui.bathing.BathingWatersFragment;
import si.ralrorel.triglavalarm.ui.common.adapter.NavigationDrawerRecyclerViewAdapter;
import si.ralrorel.triglavalarm.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;
import si.ralrorel.triglavalarm.ui.common.fragment.InfoDialogFragment;
import si.ralrorel.triglavalarm.ui.common.fragment.SearchFragment;
import si.ralrorel.triglavalarm.ui.consulting.ArticleFragment;
import si.ralrorel.triglavalarm.ui.consulting.ArticlesListFragment;
import si.ralrorel.triglavalarm.ui.dashboard.DashboardFragment;
import si.ralrorel.triglavalarm.ui.dashboard.FavoriteLocationsListFragment;
import si.ralrorel.triglavalarm.ui.hydro.GoogleMapsFragment;
import si.ralrorel.triglavalarm.ui.hydro.HydroBaseFragment;
import si.ralrorel.triglavalarm.ui.hydro.HydroFavoriteListFragment;
import si.ralrorel.triglavalarm.ui.hydro.HydroFragment;
import si.ralrorel.triglavalarm.ui.mountains.MountainsBaseFragment;
import si.ralrorel.triglavalarm.ui.mountains.MountainsListFragment;
import si.ralrorel.triglavalarm.ui.networkError.NetworkErrorFragment;
import si.ralrorel.triglavalarm.ui.radar.RadarDataLimitAlertFragment;
import si.ralrorel.triglavalarm.ui.radar.RadarFragment;
import si.ralrorel.triglavalarm.ui.settings.SettingsFragment;
import si.ralrorel.triglavalarm.ui.velmeRa.SkiResortListFragment;
import si.ralrorel.triglavalarm.ui.velmeRa.SkiResortDetailFragment;
import si.ralrorel.triglavalarm.ui.velmeRa.VelmeRaBaseFragment;
import si.ralrorel.triglavalarm.ui.warnings.GeneralWarningsFragment;
import si.ralrorel.triglavalarm.ui.warnings.HailWarningsFragment;
import si.ralrorel.triglavalarm.ui.warnings.WarningDialogFragment;
import si.ralrorel.triglavalarm.ui.webcams.FullScreenWebcamFragment;
import si.ralrorel.triglavalarm.ui.webcams.WebcamsBaseFragment;

/**
 * Implements one listener interface per hosted fragment, so each fragment can call back into the
 * activity to navigate, show or hide the shared loader, or restyle the toolbar. Many of these
 * callbacks end in showFragment.
 */
public class MainActivity extends BaseActivity implements BaseFragment.BaseFragmentListener,
        RecycledPoolHost,
        DashboardFragment.DashboardListener,
        MountainsBaseFragment.MountainsListener,
        FavoriteLocationsListFragment.FavoritesFragmentListener,
        VelmeRaBaseFragment.VelmeRaListener,
        RadarFragment.RadarListener,
        RadarDataLimitAlertFragment.OnRadarAlertListener,
        MountainsListFragment.MountainsListListener,
        SkiResortListFragment.SkiResortListListener,
        SkiResortDetailFragment.SkiResortDetailListener,
        HydroFavoriteListFragment.HydroFavoriteListener,
        HydroFragment.HydroFragmentListener,
        SearchFragment.SearchFragmentListener,
        WebcamsFragmentListener,
        ArticlesListFragment.ArticlesListListener,
        ArticleFragment.ArticleListener,
        DashboardActionListener,
        HailWarningsFragment.HailWarningsFragmentListener,
        WarningsListener,
        SettingsFragment.Listener,
        WarningDialogFragment.WarningDialogListener,
        NetworkErrorFragment.NetworkErrorListener,
        GoogleMapsFragment.GoogleMapsFragmentListener
{
    /**
     * When true, onBackPressed does not close an open drawer; showFragment resets it to false on
     * every screen change.
     */
    private boolean backBlocked;
    /**
     * Cancels a pending delayed show: setLoaderVisible(false) sets it, so the 200 ms Runnable
     * posted by setLoaderVisible(true) skips making the loader visible.
     */
    private boolean loaderHidden;

    /**
     * Built once in setupLocationClient, connected in onStart and disconnected in onStop; its
     * onConnected callback starts the settings check that leads to location updates.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Rebuilt on each setupLocationClient call and shared by the settings check and
     * requestLocationUpdates, so both use the same interval, priority and displacement.
     */
    private LocationRequest locationRequest;
    private LocationSettingsRequest locationSettingsRequest;

    /**
     * Indicates if the MainActivity has been destroyed.
     */
    private boolean isDestroyed;

    /**
     * Holds the support action mode between onSupportActionModeStarted and
     * onSupportActionModeFinished, so a screen change can finish it.
     */
    private ActionMode actionMode;

    /**
     * The tab that selectTab replaced last; onBackPressed returns to it while the loader is still
     * visible.
     */
    private ContentSource previousTab = null;

    /**
     * One RecyclerView view pool handed to fragments through getRecycledViewPool; onDestroy clears
     * it and sets it to null, so a caller after destruction gets null.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Created in setupNavigationDrawer and synced in onPostCreate, so it must exist before
     * onPostCreate runs.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * State synchronisation.
     */
    private static final String EXTRA_STATE_SELECTED_TAB = "selectedTabStateKey";

    /**
     * ButterKnife fills these views during onCreate and onDestroy unbinds them, so they must not
     * be used before the bind or after the unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_back_button)
    ImageButton toolbarBackImageButton;

    @BindView(R.id.toolbar_refresh_icon)
    ImageButton toolbarRefreshImageButton;

    @BindView(R.id.toolbar_cancel_icon)
    ImageButton toolbarCancelImageButton;

    @BindView(R.id.toolbar_logo_button)
    ImageButton toolbarLogoImageView;

    @BindView(R.id.toolbar_clickable)
    LinearLayout toolbarClickable;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitleTextView;

    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitleTextView;

    @BindView(R.id.toolbar_arrow)
    ImageView toolbarArrowImageView;

    @BindView(R.id.toolbar_separator)
    View toolbarSeparator;

    @BindView(R.id.toolbar_settings_icon)
    ImageView toolbarSettingsImageView;

    @BindView(R.id.navigation_tabs)
    LinearLayout navigationTabsLinearLayout;

    /**
     * Full-screen loader overlay; the touch listener set in onCreate consumes each touch, so
     * content below cannot be tapped while it shows. onBackPressed also reads its visibility.
     */
    @BindView(R.id.main_loader)
    RelativeLayout mainLoader;

    /**
     * Shown together with the popup container and hidden for ordinary screens, by showFragment and
     * goBack.
     */
    @BindView(R.id.dimmer_layout)
    FrameLayout dimmerLayout;

    @BindView(R.id.main_content_frame)
    FrameLayout mainContentFrame;

    /**
     * Holds the radar data-limit screen; onSearchStarted and onSearchStopped remove and restore
     * its top padding by the toolbar height.
     */
    @BindView(R.id.popup_fragment_container)
    ViewGroup fullScreenPopupContainer;

    /**
     * The drawer opens from the end edge and is locked closed except while it is open.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.nav_drawer)
    RecyclerView navigationDrawerRecyclerView;

    /**
     * Per-tab navigation state: createTabFragment reads these fields to rebuild a tab where the
     * user left it, and listener callbacks update them as pages change. onCreate sets defaults,
     * then saved state and intent extras override some of them.
     */
    private ContentSource selectedTab;
    /**
     * Null means the dashboard follows the current position; the toolbar logo resets it to null.
     */
    private Integer dashboardLocationId;
    private RadarPictureTypeEnum radarPictureType;
    private int mountainId;
    private DisplayMode hydroType;
    private WebcamTypeEnum webcamType;
    private int regionId;
    private Integer hydroStationId;
    private int skiResortId;
    private DayData dayData;

    /**
     * One holder per bottom tab, filled by setupTabs in display order; updateTabHighlight walks it
     * to tint the active tab.
     */
    final List<TabViewHolder> tabHolders = new ArrayList<>();

    /**
     * Nearest location id from the last fix; a LocationEvent is posted only when a later fix maps
     * to a different id.
     */
    private Integer lastLocationId = null;

    /**
     * Set to true to refresh contents when returning from back stack by reloading the current fragment.
     */
    private boolean needsRefresh = false;

    /**
     * Unbinder for the ButterKnife injected views.
     */
    private Unbinder unbinder;

    /**
     * Undoable favorite changes in arrival order, newest on top. The undo listener pops from it,
     * and it is cleared when a dashboard, ski resort, mountains or hydro stations screen becomes
     * current.
     */
    private final Stack<FavoritesChangedEvent> pendingFavoriteChanges = new Stack<>();
    /**
     * Kept so updateToolbarVisibility and onFavoritesChangedEvent can dismiss the undo snackbar
     * when it should no longer show.
     */
    private Snackbar undoSnackbar = null;

    /**
     * Returning false keeps the options menu from being shown; the toolbar uses its own bound
     * buttons instead.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return false;
    }

    /**
     * Stops onError from stacking network error screens; recomputed from the current page on every
     * MainFragmentChangeEvent.
     */
    private boolean networkErrorShown;

    /**
     * Only onConnected does work; a suspended connection is just logged and updates are not
     * restarted here.
     */
    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks()
    {
        @Override
        public void onConnectionSuspended(int cause)
        {
            Log.d("MainActivity", "GoogleApiClient connection suspended");
        }

        @Override
        public void onConnected(Bundle bundle)
        {
            Log.d("MainActivity", "GoogleApiClient connected");
            // The permission is checked again here before the settings check, because the client
            // can connect whether or not permission has been granted.
            onLocationPermissionAvailable();
        }
    };

    /**
     * Handles the result of checkLocationSettings: on SUCCESS it starts updates if the client is
     * still connected and permission is held; on RESOLUTION_REQUIRED it shows the system dialog
     * with request code 1, whose answer arrives in onActivityResult. Other status codes fall
     * through with nothing done.
     */
    private final ResultCallback<LocationSettingsResult> locationSettingsCallback = new ResultCallback<LocationSettingsResult>()
    {
        @Override
        public void onResult(@NonNull LocationSettingsResult locationSettingsResult)
        {
            final Status status = locationSettingsResult.getStatus();
            switch (status.getStatusCode())
            {
                case LocationSettingsStatusCodes.SUCCESS:
                    Log.i("MainActivity", "Location settings satisfied");
                    if (googleApiClient.isConnected() && PermissionHelper.hasLocationPermission(MainActivity.this))
                    {
                        startLocationUpdates();
                    }
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    Log.d("MainActivity", "Location settings resolution is required");
                    // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                    if (isNetworkAvailable())
                    {
                        // The resolution dialog is started only while a network is connected;
                        // offline, nothing happens until the next settings check.
                        try
                        {
                            // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                            status.startResolutionForResult(MainActivity.this, 1);
                        }
                        catch (IntentSender.SendIntentException e)
                        {
                            // Ignore the error.
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Maps each fused location fix to the nearest known location id and posts a sticky
     * LocationEvent only when that id changes. For example, with lastLocationId 5 a fix mapped to
     * 5 posts nothing, while one mapped to 7 posts and stores 7.
     */
    private final LocationListener locationListener = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location)
        {
            Integer calculatedLocationId = LocationUtils.findNearestLocationId(app, location);
            Log.d("MainActivity", "Location changed. Calculated location id = " + calculatedLocationId);
            // The first fix always posts because lastLocationId starts null; a null id after a
            // non-null one also posts, since equals(null) is false.
            if (lastLocationId == null || !lastLocationId.equals(calculatedLocationId))
            {
                EventBus.getDefault().postSticky(new LocationEvent(calculatedLocationId, location));
            }
            lastLocationId = calculatedLocationId;
        }
    };

    /**
     * Listener for Undo action on the snackbar, shown when the user removes favorite location(s).
     */
    private final View.OnClickListener undoClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Discards entries from the top until a REMOVED change has been popped, then syncs the
            // entry below it. For example, with the stack [A (STATE), B (REMOVED)] B is popped and
            // dropped, then A is popped and its favorites list is written back through
            // syncFavorites. An empty stack at either point ends the click with no change.
            while (true)
            {
                if (pendingFavoriteChanges.isEmpty())
                {
                    return;
                }

                FavoritesChangedEvent change = pendingFavoriteChanges.pop();
                if (change.getChangeType() == FavoritesChangedEvent.ChangeType.REMOVED)
                {
                    break;
                }
            }

            if (pendingFavoriteChanges.isEmpty())
            {
                return;
            }

            FavoritesChangedEvent change = pendingFavoriteChanges.pop();
            syncFavorites(change);
        }
    };

    /**
     * Fetches the day data asynchronously into the field that getDayData returns; a null result
     * keeps the previous value and a failure goes through handleLoadError.
     */
    private void loadDayData()
    {
        app.getDataProvider().getDayData(new DataCallback<DayData>()
        {
            @Override
            public void onSuccess(DayData dayData)
            {
                if (dayData != null)
                {
                    MainActivity.this.dayData = dayData;
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
                handleLoadError(t);
            }
        });
    }

    /**
     * Looks a fragment up by the ScreenType tag that showFragment assigns; returns null when none
     * is attached or it is not a BaseFragment.
     */
    @Nullable
    private BaseFragment findPageFragment(@NonNull ScreenType screenType)
    {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(screenType.toString());
        if (fragment instanceof BaseFragment)
        {
            return (BaseFragment) fragment;
        }
        return null;
    }

    /**
     * Builds a fresh fragment from the remembered per-tab state, such as the last mountain, resort
     * or region. Returns null for a null tab, for More and for Ralrorel, and shows the loader only
     * for a non-null tab.
     */
    private BaseFragment createTabFragment(ContentSource tab)
    {
        BaseFragment fragment = null;
        if (tab != null)
        {
            setLoaderVisible(true);
            switch (tab)
            {
                case Settings:
                    fragment = SettingsFragment.newInstance();
                    break;

                case Dashboard:
                    // A null dashboardLocationId builds the dashboard for the current position
                    // instead of a chosen location.
                    fragment = dashboardLocationId != null ? DashboardFragment.createForLocation(dashboardLocationId) : DashboardFragment.create();
                    break;

                case Radar:
                    fragment = RadarFragment.newInstance(radarPictureType);
                    break;

                case GeneralWarnings:
                    fragment = GeneralWarningsFragment.newInstance(regionId);
                    break;

                case HailWarnings:
                    fragment = HailWarningsFragment.newInstance();
                    break;

                case VelmeRa:
                    fragment = VelmeRaBaseFragment.newInstance(skiResortId);
                    break;

                case Mountains:
                    fragment = MountainsBaseFragment.newInstance(mountainId);
                    break;

                case Advisory:
                    fragment = ArticlesListFragment.newInstance();
                    break;

                case Hydro:
                    fragment = HydroBaseFragment.newInstance(hydroType, hydroStationId);
                    break;

                case Webcams:
                    // Webcams always open the remembered webcamType with no location or direction.
                    fragment = WebcamsBaseFragment.newInstance(webcamType, null, null);
                    break;

                case BathingWaters:
                    fragment = BathingWatersFragment.newInstance();
                    break;
            }
        }
        return fragment;
    }

    /**
     * Prefers the popup container, but only while its fragment is visible, and otherwise falls
     * back to the main content frame. Returns null when neither holds a BaseFragment.
     */
    @Nullable
    private BaseFragment getCurrentFragment()
    {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.popup_fragment_container);
        if (fragment == null || !fragment.isVisible())
        {
            fragment = getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
        }
        if (fragment instanceof BaseFragment)
        {
            return (BaseFragment) fragment;
        }
        else
        {
            return null;
        }
    }

    /**
     * @return The current visible {@link ScreenType}
     */
    private @NonNull
    ScreenType getCurrentPage()
    {
        // Reads the last sticky MainFragmentChangeEvent; until any has been posted, the dashboard
        // is assumed.
        MainFragmentChangeEvent fragmentChangeEvent = EventBus.getDefault().getStickyEvent(MainFragmentChangeEvent.class);
        return fragmentChangeEvent == null ? ScreenType.DASHBOARD : fragmentChangeEvent.getScreenType();
    }

    /**
     * Any failure while querying ConnectivityManager counts as offline, so callers just skip their
     * network-dependent step.
     */
    private boolean isNetworkAvailable()
    {
        try
        {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Setup the data required for accessing the location information.
     */
    private void setupLocationClient()
    {
        // The client is created only once, so repeated calls keep the same instance and its
        // callbacks.
        if (googleApiClient == null)
        {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(connectionCallbacks)
                    .addApi(LocationServices.API)
                    .build();
        }

        // Asks for updates about once a minute at balanced power, and only after the device has
        // moved at least 500 metres.
        locationRequest = new LocationRequest()
                .setInterval(1000 * 60)
                .setFastestInterval(1000 * 60)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setSmallestDisplacement(500);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        // Asks Play services to show the resolution dialog whenever the settings do not satisfy
        // the request.
        builder.setAlwaysShow(true);
        locationSettingsRequest = builder.build();

        // An empty sticky LocationEvent is posted at setup, before any fix is known.
        EventBus.getDefault().postSticky(new LocationEvent());
    }

    /**
     * Handle the extras in the intent that opened the app.
     *
     * @param intentExtras Extras in the {@link Intent}
     */
    private void handleNotificationExtra(Bundle intentExtras)
    {
        ServerNotification notification = (ServerNotification) intentExtras.getSerializable("EXTRA_NOTIFICATION_OBJ");

        if (notification == null)
        {
            return;
        }
        Log.d("MainActivity", "Notification NotificationTypeEnum: " + notification.getNotificationType());
        Log.d("MainActivity", "Notification RegionId: " + notification.getRegionId());
        Log.d("MainActivity", "Notification HydroStationId: " + notification.getHydroStationId());
        Log.d("MainActivity", "Notification WarningTypeEnum: " + notification.getWarningType());

        // reset the notification type so that there is no more blinking
        NotificationsPreferencesHelper.getInstance(this).clearNotificationByType(notification.getNotificationType());

        // The notification's region becomes the remembered region, so the warnings screens built
        // below open on it.
        regionId = notification.getRegionId();
        // see region type
        LinkedHashMap<Integer, Region> regionMap = app.getDataProvider().getRegionLinkedHashMap();
        // Large regions are the default. A loaded region map decides the type, and only without a
        // map does RegionUtils classify the id, so an id missing from a loaded map stays large.
        RegionTypeEnum regionTypeEnum = RegionTypeEnum.LARGE_REGIONS;
        if (regionMap != null)
        {
            if (regionMap.containsKey(regionId))
            {
                regionTypeEnum = regionMap.get(regionId).getRegionTypeEnum();
            }
        }
        else if (RegionUtils.isSmallRegion(regionId))
        {
            regionTypeEnum = RegionTypeEnum.SMALL_REGIONS;
        }

        // Picks the tab: a small region opens hail warnings, any other region opens general
        // warnings, and a non-null warning type overrides both with Hydro. For example, a
        // WATER_FLUX notification selects Hydro with FLOW and the notification's station id;
        // another non-null type selects Hydro with hydroType unchanged.
        selectedTab = ContentSource.GeneralWarnings;
        if (regionTypeEnum.equals(RegionTypeEnum.SMALL_REGIONS))
        {
            selectedTab = ContentSource.HailWarnings;
        }
        if (notification.getWarningType() != null)
        {
            selectedTab = ContentSource.Hydro;
            if (notification.getWarningType() == WarningTypeEnum.WATER_FLUX)
            {
                hydroType = DisplayMode.FLOW;
            }
            else if (notification.getWarningType() == WarningTypeEnum.WATER_LEVEL)
            {
                hydroType = DisplayMode.LEVEL;
            }
            hydroStationId = notification.getHydroStationId();
        }

        if (selectedTab == ContentSource.GeneralWarnings || selectedTab == ContentSource.HailWarnings)
        {
            // Clears only the cache that backs the chosen tab.
            app.getDataProvider().clearWarningsCache(null);
        }
        else if (selectedTab == ContentSource.Hydro)
        {
            app.getDataProvider().clearHydroStationsDetails(null);
        }
    }

    /**
     * Only the location permission leads to further work, the location settings check; a granted
     * notification permission is just logged.
     */
    private void onPermissionGranted(@NonNull String permission)
    {
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION))
        {
            Log.d("MainActivity", "Location permission granted");
            checkLocationSettings();
        }
        else if (permission.equals(Manifest.permission.POST_NOTIFICATIONS))
        {
            Log.d("MainActivity", "Push notification permission granted");
        }
    }

    /**
     * Shows the loader, rebuilds the selected tab as a new root and clears the pending refresh
     * flag.
     */
    private void reloadCurrentTab()
    {
        onLoadingStarted();

        selectTab(selectedTab);

        needsRefresh = false;
    }

    /**
     * Explicitly handle back navigation
     *
     * @return true if the event was consumed.
     */
    private boolean goBack()
    {
        // Returns false with nothing changed when the back stack is empty or the pop fails,
        // leaving onBackPressed to pick a tab or finish.
        boolean isOnBackStack = getSupportFragmentManager().getBackStackEntryCount() > 0;
        if (isOnBackStack ? !getSupportFragmentManager().popBackStackImmediate() : true)
        {
            return false;
        }

        BaseFragment fragment = getCurrentFragment();
        if (fragment == null)
        {
            return false;
        }

        // Each BaseFragment here is treated as a ScreenFragment; the dimmer shows only when the
        // revealed screen reports itself as a popup.
        dimmerLayout.setVisibility(((ScreenFragment) fragment).getLocation().isPopup() ? View.VISIBLE : View.GONE);

        // Only a visible fragment counts as handled; onScreenLeft is then called on it.
        if (fragment.isVisible())
        {
            ((ScreenFragment) fragment).onScreenLeft();
            return true;
        }
        Log.w("MainActivity", "no fragment in back stack");
        return false;
    }

    /**
     * Each screen change goes through here. Without the back stack it pops the whole stack and
     * replaces the container content, so the new screen becomes the root; with it the fragment is
     * added on top and one back press removes it. The radar data-limit screen is the only one
     * placed in the popup container with the dimmer shown.
     */
    private void showFragment(@NonNull final BaseFragment fragment, boolean addToBackStack)
    {
        // Fragment transactions after destruction or during finish are skipped entirely.
        if (isDestroyed || isFinishing())
        {
            return;
        }

        backBlocked = false;

        ScreenType page = ((ScreenFragment) fragment).getLocation();

        // Toolbar and tab visibility are set from the new screen's ScreenType before the
        // transaction commits.
        updateToolbarVisibility(page);

        if (!addToBackStack)
        {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            {
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }

        boolean isPopupFragment = page == ScreenType.RADAR_DATA_LIMIT;

        dimmerLayout.setVisibility(isPopupFragment ? View.VISIBLE : View.GONE);

        int container = isPopupFragment ? R.id.popup_fragment_container : R.id.main_content_frame;

        if (addToBackStack)
        {
            // add keeps the screen below attached, so goBack can reveal it again after the pop.
            getSupportFragmentManager().beginTransaction().add(container, fragment, page.toString()).addToBackStack(null).commit();
        }
        else
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tag is the ScreenType name, so findPageFragment and isTrafficLimitReached can find the
            // fragment later.
            transaction.replace(container, fragment, page.toString());
            transaction.commit();
        }
    }

    /**
     * More only toggles the drawer and leaves selectedTab alone. Any other tab records the old tab
     * as previousTab, closes the drawer and shows a fresh fragment without the back stack, which
     * clears screens opened on top.
     */
    private void selectTab(ContentSource tab)
    {
        if (tab == ContentSource.More)
        {
            if (!drawerLayout.isDrawerOpen(Gravity.END))
            {
                drawerLayout.openDrawer(Gravity.END);
            }
            else
            {
                drawerLayout.closeDrawer(Gravity.END);
            }
        }
        else
        {
            previousTab = selectedTab;
            selectedTab = tab;

            if (drawerLayout.isDrawerOpen(Gravity.END))
            {
                drawerLayout.closeDrawer(Gravity.END);
            }

            BaseFragment fragment = createTabFragment(tab);
            showFragment(fragment, false);
        }
    }

    /**
     * Unlike selectTab, this pops only the top back stack entry and adds the new tab on the back
     * stack, so back returns to the screen under it; previousTab is not updated. Drawer items and
     * the settings request use this path.
     */
    private void replaceTab(ContentSource tab)
    {
        selectedTab = tab;
        if (drawerLayout.isDrawerOpen(Gravity.END))
        {
            drawerLayout.closeDrawer(Gravity.END);
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
        {
            getSupportFragmentManager().popBackStackImmediate();
        }

        BaseFragment fragment = createTabFragment(tab);
        showFragment(fragment, true);
    }

    /**
     * Drawer-only tabs, whose code is above More's code, highlight the More tab, because only
     * bottom tabs have holders. Each holder is set, so the holders matching the tab turn active
     * and all others inactive.
     */
    private void updateTabHighlight(List<TabViewHolder> holders, ContentSource selectedTab)
    {
        if (selectedTab.getCode() > ContentSource.More.getCode())
        {
            selectedTab = ContentSource.More;
        }

        for (TabViewHolder holder : holders)
        {
            if (holder.getTarget() == selectedTab)
            {
                holder.setActive(true);
            }
            else
            {
                holder.setActive(false);
            }
        }
    }

    /**
     * Denials are only logged; nothing is retried or shown.
     */
    private void onPermissionDenied(@NonNull String permission)
    {
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION))
        {
            Log.d("MainActivity", "Location permission NOT granted");
        }
        else if (permission.equals(Manifest.permission.POST_NOTIFICATIONS))
        {
            Log.d("MainActivity", "Push notification permission NOT granted");
        }
    }

    /**
     * Snackbar over the content frame with an Undo action bound to undoClickListener; the message
     * is recolored white when the snackbar view exposes it as a TextView.
     */
    private void showFavoritesRemovedSnackbar()
    {
        undoSnackbar = Snackbar
                .make(mainContentFrame, R.string.favorite_locations_removed, Snackbar.LENGTH_LONG)
                .setAction(R.string.general_undo, undoClickListener)
                .setActionTextColor(ContextCompat.getColor(this, R.color.red));
        View view = undoSnackbar.getView();
        View textView = view.findViewById(R.id.snackbar_text);
        if (textView instanceof TextView)
        {
            ((TextView) textView).setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        undoSnackbar.show();
    }

    /**
     * Start the location updates.
     */
    private void startLocationUpdates()
    {
        // Needs a connected client; each caller checks isConnected and the location permission
        // first. Fixes go to locationListener until onPause removes it.
        Log.i("MainActivity", "Starting location updates");
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, locationListener);
    }

    /**
     * Showing is delayed by 200 ms while hiding is immediate, so a load that ends within 200 ms
     * never flashes the loader. For example, show at 0 ms and hide at 120 ms sets loaderHidden,
     * and the Runnable at 200 ms does nothing.
     */
    private void setLoaderVisible(boolean visible)
    {
        if (isDestroyed || isFinishing())
        {
            return;
        }

        if (visible)
        {
            loaderHidden = false;

            mainLoader.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Show the loader only if it is still not closed and if it's still relevant
                    if (!loaderHidden && mainLoader != null)
                    {
                        mainLoader.setVisibility(View.VISIBLE);
                    }
                }
            }, 200);
        }
        else
        {
            loaderHidden = true;
            if (mainLoader != null)
            {
                mainLoader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes a change's whole favorites list through the data provider. Both callbacks stop after
     * onDestroy; on success the loader is hidden, the current screen gets onScreenLeft, and an
     * undoable removal offers the undo snackbar.
     */
    private void syncFavorites(final FavoritesChangedEvent change)
    {
        Log.d("MainActivity", "syncing favorites: " + change.getFavorites().toString());

        onLoadingStarted();
        app.getDataProvider().replaceFavorites(change.getFavorites(), change.getFavoriteType(), new SuccessCallback()
        {
            @Override
            public void onSuccess()
            {
                if (isDestroyed)
                {
                    return;
                }

                onLoadingFinished();
                BaseFragment fragment = getCurrentFragment();
                if (fragment != null)
                {
                    ((ScreenFragment) fragment).onScreenLeft();
                }

                // Show an UNDO option when favorites are removed
                if (change.isUndoable() && change.getChangeType() == FavoritesChangedEvent.ChangeType.REMOVED)
                {
                    showFavoritesRemovedSnackbar();
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
                if (isDestroyed)
                {
                    return;
                }

                onLoadingFinished();
                handleLoadError(t);
            }
        });
    }

    /**
     * Applies the ScreenType's toolbar and tab bar flags; called from showFragment and again when
     * the fragment announces itself.
     */
    private void updateToolbarVisibility(ScreenType page)
    {
        toolbar.setVisibility(page.getToolbarVisible() ? View.VISIBLE : View.GONE);

        navigationTabsLinearLayout.setVisibility(page.getNavigationTabsVisible() ? View.VISIBLE : View.GONE);

        // hide undo snackbar on wrong pages, otherwise it would always show when opening favorite locations list again
        if (undoSnackbar != null && undoSnackbar.isShownOrQueued())
        {
            // List screens keep the snackbar, since removals happen there; any other screen
            // dismisses it.
            if (!page.isList())
            {
                undoSnackbar.dismiss();
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each button's space, so the title does not shift between
     * screens. The back button shows exactly when the logo is hidden.
     */
    private void updateToolbarButtons(ScreenType screenType)
    {
        toolbarCancelImageButton.setVisibility(screenType.getToolbarCloseBtn() ? View.VISIBLE : View.INVISIBLE);
        toolbarArrowImageView.setVisibility(screenType.getToolbarArrow() ? View.VISIBLE : View.INVISIBLE);
        toolbarRefreshImageButton.setVisibility(screenType.getToolbarRefresh() ? View.VISIBLE : View.INVISIBLE);
        toolbarLogoImageView.setVisibility(screenType.getToolbarRalrorelLogo() ? View.VISIBLE : View.INVISIBLE);
        toolbarBackImageButton.setVisibility(screenType.getToolbarRalrorelLogo() ? View.INVISIBLE : View.VISIBLE);
        toolbarSettingsImageView.setVisibility(screenType.getToolbarSettingsEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Asks the data provider to check its data with a null callback, so the outcome is not
     * observed here.
     */
    private void checkDataValidity()
    {
        app.getDataProvider().checkDataValidity(null);
    }

    /**
     * Entry point from onConnected; without location permission nothing happens until
     * onPermissionGranted starts the check.
     */
    @SuppressLint("InlinedApi")
    private void onLocationPermissionAvailable()
    {
        if (PermissionHelper.hasLocationPermission(this))
        {
            checkLocationSettings();
        }
    }

    /**
     * Checks if location settings satisfy the requirements of the location request.
     */
    private void checkLocationSettings()
    {
        // onActivityResult sets this flag when the user declines the settings dialog, and nothing
        // in this class clears it.
        SharedPreferences preferences = app.getPreferences();
        boolean disabled = preferences.getBoolean("disableLocationDialogKey", false);

        if (!disabled)
        {
            Log.d("MainActivity", "Checking location settings");
            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequest).setResultCallback(locationSettingsCallback);
        }
    }

    /**
     * Only IOException failures open the network error screen; each failure hides the loader.
     */
    private void handleLoadError(Throwable t)
    {
        if (t instanceof IOException)
        {
            onError(t);
        }

        onLoadingFinished();
    }

    /**
     * Asks for all missing permissions in one request with code 2, handled in
     * onRequestPermissionsResult; when both are held nothing is requested.
     */
    private void requestPermissions()
    {
        // Collect all the permissions that are not granted yet
        List<String> permissionsToRequest = new ArrayList<>();
        if (!PermissionHelper.hasNotificationPermission(this))
        {
            permissionsToRequest.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        // Location permission is last, because granting it shows the location settings dialog
        if (!PermissionHelper.hasLocationPermission(this))
        {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!permissionsToRequest.isEmpty())
        {
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[0]), 2);
        }
    }

    /**
     * A popup or list is always the top back stack entry, so closing it is a plain goBack.
     */
    private void closeCurrentPopup()
    {
        goBack();
    }

    /**
     * Hides the loader and opens the network error screen as the new root, at most once until a
     * MainFragmentChangeEvent reports another page.
     */
    @Override
    public void onError(Throwable exception)
    {
        setLoaderVisible(false);

        // Check if network error screen is already showing
        if (networkErrorShown)
        {
            return;
        }
        networkErrorShown = true;

        BaseFragment fragment = NetworkErrorFragment.newInstance();
        showFragment(fragment, false);
    }

    /**
     * Remembers the range so a later rebuild of the tab reopens it, then replaces the content as a
     * new root.
     */
    @Override
    public void onMountainRangeSelected(int mountainId)
    {
        this.mountainId = mountainId;
        setLoaderVisible(true);

        BaseFragment fragment = MountainsBaseFragment.newInstance(this.mountainId);
        showFragment(fragment, false);
    }

    /**
     * Restores the toolbar that onSearchStarted hid, then leaves the search screen.
     */
    @Override
    public void onBackClicked(SearchType searchType)
    {
        toolbar.setVisibility(View.VISIBLE);
        goBack();
    }

    /**
     * Only stored; the next createTabFragment for Radar uses it.
     */
    @Override
    public void onPictureTypeChanged(RadarPictureTypeEnum radarPictureTypeEnum)
    {
        radarPictureType = radarPictureTypeEnum;
    }

    /**
     * Hydro station search opens on the back stack, so leaving it returns to the screen below.
     */
    @Override
    public void openSearch()
    {
        BaseFragment fragment = SearchFragment.newInstance(SearchType.HydroStations);
        showFragment(fragment, true);
    }

    /**
     * Closes the search screen, marks the next main screen for a reload, and posts a sticky event
     * for the added favorite so a subscriber registering later still receives it. Search types
     * other than hydro stations and locations post nothing.
     */
    @Override
    public void onLocationAdded(SearchType searchType, int locationId)
    {
        setLoaderVisible(true);

        toolbar.setVisibility(View.VISIBLE);
        goBack();

        needsRefresh = true;
        if (searchType == SearchType.HydroStations)
        {
            EventBus.getDefault().postSticky(new AddFavoriteHydroEvent(locationId));
        }
        else if (searchType == SearchType.Locations)
        {
            EventBus.getDefault().postSticky(new AddFavoriteLocationEvent(locationId));
        }
    }

    /**
     * Closes the top screen the same way as the toolbar cancel button.
     */
    public void onPopupDismissed()
    {
        goBack();
    }

    /**
     * Opens the hail radar on the back stack, without changing the remembered radarPictureType.
     */
    @Override
    public void openRadar()
    {
        BaseFragment fragment = RadarFragment.newInstance(RadarPictureTypeEnum.HAIL);
        showFragment(fragment, true);
    }

    /**
     * Stores the resort for later rebuilds and replaces the content as a new root.
     */
    @Override
    public void onSkiResortSelected(int skiResortId)
    {
        this.skiResortId = skiResortId;
        setLoaderVisible(true);

        BaseFragment fragment = VelmeRaBaseFragment.newInstance(this.skiResortId);
        showFragment(fragment, false);
    }

    /**
     * Stores the type and forwards it to the radar fragment found by tag; without one, the loader
     * just shown is hidden again at once. With one, the loader stays visible after this method
     * returns.
     */
    @Override
    public void onTypeIndexSelected(int frameIndex)
    {
        radarPictureType = RadarPictureTypeEnum.fromId(frameIndex);
        setLoaderVisible(true);

        RadarFragment fragment = ((RadarFragment) getSupportFragmentManager().findFragmentByTag(ScreenType.RADAR.toString()));
        if (fragment != null)
        {
            fragment.setPictureType(RadarPictureTypeEnum.fromId(frameIndex));
        }
        else
        {
            setLoaderVisible(false);
        }
    }

    /**
     * Opening the VelmeRa fragment directly bypasses selectTab, so the tab highlight is set here
     * while selectedTab and previousTab keep their values.
     */
    @Override
    public void onSkiCenterSelected(SkiCenter skiCenter)
    {
        if (skiCenter == null)
        {
            return;
        }

        Analytics.logEvent(R.string.event_dashboard_ski_resort_selection, skiCenter.getSkiCenterTitle());
        this.skiResortId = skiCenter.getSkiCenterId();

        ContentSource tab = ContentSource.VelmeRa;
        BaseFragment fragment = createTabFragment(tab);
        showFragment(fragment, false);

        updateTabHighlight(tabHolders, tab);
    }

    /**
     * Full-screen webcams open on the back stack, so back returns to the screen that opened them.
     */
    @Override
    public void openWebcam(@NonNull WebcamTypeEnum webcamType, int location, CardinalDirectionEnum cardinalDirection)
    {
        BaseFragment fragment = FullScreenWebcamFragment.newInstance(webcamType, location, cardinalDirection);
        showFragment(fragment, true);
    }

    /**
     * Null or empty title and subtitle become empty text; both are parsed as HTML, the subtitle
     * uppercased first, and an empty subtitle is hidden. A null theme leaves colors and the arrow
     * image unchanged, while the separator is updated in every case.
     */
    @Override
    public void onSearchRequested(String title, String subtitle, ToolbarTheme toolbarTheme, boolean showArrow, boolean showSeparator)
    {
        String safeTitle = StringUtils.isEmpty(title) ? "" : title;
        String safeSubtitle = StringUtils.isEmpty(subtitle) ? "" : subtitle;
        toolbarTitleTextView.setText(Html.fromHtml(safeTitle));
        if (!StringUtils.isEmpty(safeSubtitle))
        {
            toolbarSubtitleTextView.setVisibility(View.VISIBLE);
            toolbarSubtitleTextView.setText(Html.fromHtml(safeSubtitle.toUpperCase()));
        }
        else
        {
            toolbarSubtitleTextView.setVisibility(View.GONE);
        }
        if (toolbarTheme != null)
        {
            if (toolbarTheme == ToolbarTheme.DARK)
            {
                toolbarTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));
                toolbarSubtitleTextView.setTextColor(ContextCompat.getColor(this, R.color.greyish_brown_opacity50));
                toolbar.setBackgroundResource(R.color.white);
                toolbarSettingsImageView.setColorFilter(ContextCompat.getColor(getBaseContext(), R.color.greyish_brown));
            }
            else if (toolbarTheme == ToolbarTheme.LIGHT)
            {
                toolbarTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
                toolbarSubtitleTextView.setTextColor(ContextCompat.getColor(this, R.color.white_opacity70));
                toolbar.setBackgroundResource(R.color.transparent);
                toolbarSettingsImageView.setColorFilter(ContextCompat.getColor(getBaseContext(), R.color.white));
            }

            if (showArrow)
            {
                if (toolbarTheme == ToolbarTheme.LIGHT)
                {
                    // The light theme uses the arrow as drawn; the dark theme tints it greyish
                    // brown through BitmapTinter.
                    toolbarArrowImageView.setImageResource(R.drawable.arrow_down);
                }
                else
                {
                    Drawable originalDrawable = BitmapTinter.tint(this, R.drawable.arrow_down,
                            ContextCompat.getColor(this, R.color.greyish_brown));
                    toolbarArrowImageView.setImageDrawable(originalDrawable);
                }
            }
        }

        toolbarSeparator.setVisibility(showSeparator ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onRadarLoadingStarted()
    {
        setLoaderVisible(true);
    }

    /**
     * Only stored, so a rebuild of the VelmeRa tab reopens this page.
     */
    @Override
    public void onSkiResortPageSelected(int id)
    {
        skiResortId = id;
    }

    /**
     * Hail opens hail warnings, water level or flux opens hydro in the matching mode with no
     * station, and any other type opens general warnings for the region; each replaces the content
     * as a new root.
     */
    @Override
    public void onMoreDetails(WarningTypeEnum warningTypeEnum, int regionId)
    {
        Analytics.logEvent(R.string.event_warnings_more_click, "Region " + regionId);
        if (warningTypeEnum == WarningTypeEnum.HAIL)
        {
            BaseFragment fragment = HailWarningsFragment.newInstance();
            showFragment(fragment, false);
        }
        else if (warningTypeEnum == WarningTypeEnum.WATER_LEVEL || warningTypeEnum == WarningTypeEnum.WATER_FLUX)
        {
            DisplayMode type = warningTypeEnum == WarningTypeEnum.WATER_LEVEL ? DisplayMode.LEVEL : DisplayMode.FLOW;
            BaseFragment hydroFragment = HydroBaseFragment.newInstance(type, null);
            showFragment(hydroFragment, false);
        }
        else
        {
            BaseFragment fragment = GeneralWarningsFragment.newInstance(regionId);
            showFragment(fragment, false);
        }
    }

    /**
     * The tag check keeps a second alert from being stacked on the first; the loader is hidden
     * after the alert is shown.
     */
    @Override
    public void onTrafficLimitReached()
    {
        if (!isTrafficLimitReached())
        {
            BaseFragment fragment = RadarDataLimitAlertFragment.newInstance();
            showFragment(fragment, true);
            setLoaderVisible(false);
        }
    }

    /**
     * Treated exactly like the system back button, including its drawer and loader cases.
     */
    @Override
    public void onReturnClicked()
    {
        onBackPressed();
    }

    /**
     * Selecting a station always resets the hydro mode to LEVEL before opening it as a new root.
     */
    @Override
    public void onHydroStationSelected(int id)
    {
        hydroType = DisplayMode.LEVEL;
        BaseFragment fragment = HydroBaseFragment.newInstance(hydroType, id);
        showFragment(fragment, false);
    }

    /**
     * Pops the alert only while it is visible, so a repeated clear does not pop an unrelated
     * screen.
     */
    @Override
    public void onTrafficLimitCleared()
    {
        if (isTrafficLimitReached())
        {
            goBack();
        }
    }

    /**
     * The chosen location becomes the dashboard's location, and the dashboard is rebuilt as a new
     * root.
     */
    @Override
    public void onFavoriteLocationSelected(int locationId)
    {
        dashboardLocationId = locationId;
        setLoaderVisible(true);

        BaseFragment fragment = DashboardFragment.createForLocation(dashboardLocationId);
        showFragment(fragment, false);
    }

    /**
     * Pairs each warning with its WarningType from the data provider, dropping warnings whose type
     * id is unknown, then opens the dialog at selectedIndex. The selected warning is matched by
     * reference, so an equal but different object leaves the index at 0.
     */
    @Override
    public void onWarningsSelected(List<WarningDetails> warningDetails, @Nullable WarningDetails selectedWarningDetails, boolean shouldOpenWarningListOnHide)
    {
        ArrayList<WarningDetail> warningDetailArrayList = new ArrayList<>(warningDetails.size());
        int selectedIndex = 0;
        for (int i = 0; i < warningDetails.size(); i++)
        {
            WarningDetails warningDetail = warningDetails.get(i);
            if (app.getDataProvider().getWarningTypeLinkedHashMap().containsKey(warningDetail.getWarningTypeId()))
            {
                WarningType warningType = app.getDataProvider().getWarningTypeLinkedHashMap().get(warningDetail.getWarningTypeId());
                warningDetailArrayList.add(new WarningDetail(warningType, warningDetail));
            }

            if (warningDetail == selectedWarningDetails)
            {
                selectedIndex = i;
            }
        }
        WarningDetailList warningList = new WarningDetailList(warningDetailArrayList);
        WarningDialogFragment.newInstance(warningList, selectedIndex, shouldOpenWarningListOnHide)
                .show(getSupportFragmentManager(), null);
    }

    /**
     * Returns null after onDestroy, when the pool has been cleared and released.
     */
    @Override
    public RecyclerView.RecycledViewPool getRecycledViewPool()
    {
        return recycledViewPool;
    }

    /**
     * The map screen opens on the back stack above the current screen.
     */
    @Override
    public void selectStation(int id)
    {
        BaseFragment fragment = GoogleMapsFragment.newInstance(id);
        showFragment(fragment, true);
    }

    @Override
    public void onRetry()
    {
        // Re-open current tab after failed to load from network error screen
        BaseFragment fragment = this.createTabFragment(selectedTab);
        // More and other tabs without a fragment give null, and retry then does nothing.
        if (fragment != null)
        {
            showFragment(fragment, false);
        }
    }

    /**
     * Only stored; it takes effect the next time the dashboard is built.
     */
    @Override
    public void onLocationSelected(int locationId)
    {
        dashboardLocationId = locationId;
    }

    /**
     * Articles open on the back stack, so back returns to the list.
     */
    @Override
    public void onArticleSelected(String articleUrl)
    {
        BaseFragment fragment = ArticleFragment.newInstance(articleUrl);
        showFragment(fragment, true);
    }

    @Override
    public void onWebcamSelected(int id, CardinalDirectionEnum direction)
    {
        // Log the new webcam direction
        String camera = MessageFormat.format("Camera ID: {0} direction: {1}", id, direction != null ? direction.name() : "N/A");
        Analytics.logEvent(R.string.event_dashboard_camera_select, camera);

        // Open the new fragment
        openWebcam(WebcamTypeEnum.LOCATION, id, direction);
    }

    @Override
    public void onSearchStarted(SearchType searchType)
    {
        // Hide toolbar, when search field is opened
        toolbar.setVisibility(View.GONE);

        // Remove toolbar offset from popup container
        fullScreenPopupContainer.setPadding(0, 0, 0, 0);
    }

    /**
     * Paired with onLoadingStarted; hiding also cancels a show still waiting out its 200 ms delay.
     */
    @Override
    public void onLoadingFinished()
    {
        setLoaderVisible(false);
    }

    @Override
    public void onSearchStopped(SearchType searchType)
    {
        toolbar.setVisibility(View.VISIBLE);

        // Add toolbar offset to popup container
        fullScreenPopupContainer.setPadding(0, (int) getResources().getDimension(R.dimen.toolbar_height), 0, 0);
    }

    /**
     * Settings opens on the back stack through replaceTab, while the toolbar settings icon uses
     * selectTab and makes it the root.
     */
    @Override
    public void onSettingsRequested()
    {
        replaceTab(ContentSource.Settings);
    }

    /**
     * Any result other than RESULT_OK disables later settings checks through the stored
     * preference.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code of the location settings resolution
        if (requestCode != 1)
        {
            return;
        }

        if (resultCode == Activity.RESULT_OK)
        {
            Log.d("MainActivity", "User agreed to make required location settings changes.");
            if (googleApiClient.isConnected() && PermissionHelper.hasLocationPermission(this))
            {
                startLocationUpdates();
            }
        }
        else
        {
            Log.d("MainActivity", "User chose not to make required location settings changes.");
            SharedPreferences preferences = app.getPreferences();
            preferences.edit().putBoolean("disableLocationDialogKey", true).apply();
        }
    }

    /**
     * Order: close the drawer, then undo a tab switch whose screen is still loading, then pop the
     * back stack, then fall back to the dashboard, and only on the dashboard let the system handle
     * back. For example, tapping Radar from the dashboard and pressing back while the loader shows
     * calls selectTab(Dashboard), which also sets previousTab to Radar.
     */
    @Override
    public void onBackPressed()
    {
        // If the navigation drawer is open, close the drawer
        if (drawerLayout.isDrawerOpen(Gravity.END) && !backBlocked)
        {
            drawerLayout.closeDrawer(Gravity.END);
        }
        else
        {
            // If loader is showing but we have a previous tab, go back
            if (mainLoader.getVisibility() == View.VISIBLE && previousTab != selectedTab)
            {
                selectTab(previousTab);
            }
            else if (!goBack())
            {
                // If we're not in the dashboard, switch to dashboard
                // Otherwise call superclass to handle the back event
                if (selectedTab == ContentSource.Dashboard)
                {
                    super.onBackPressed();
                }
                else
                {
                    selectTab(ContentSource.Dashboard);
                }
            }
        }
    }

    /**
     * Sets defaults for each per-tab field, lets saved state and then intent extras override them,
     * and only then builds tabs, toolbar listeners, the drawer and the location client. Because
     * extras come last, a shortcut tab wins over both a notification and a restored tab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reset here so callbacks guarded by isDestroyed run normally for this instance.
        isDestroyed = false;
        Log.d("MainActivity", "onCreate() with bundle " + (savedInstanceState != null));

        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);

        // Consuming each touch keeps taps from reaching the content under the loader.
        mainLoader.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                return true;
            }
        });

        selectedTab = ContentSource.Dashboard;
        dashboardLocationId = null;
        radarPictureType = RadarPictureTypeEnum.FALL_STRENGTH;
        mountainId = 0;
        hydroType = DisplayMode.LEVEL;
        webcamType = WebcamTypeEnum.LOCATION;
        // Default region and hydro station ids, used until a notification or a screen sets others.
        regionId = 3;
        hydroStationId = -1;
        recycledViewPool = new RecyclerView.RecycledViewPool();

        // When the activity is recreated by the OS (e.g. upon rotation) restore state
        if (savedInstanceState != null)
        {
            // Only Radar, VelmeRa and Mountains are restored. Any other saved index falls back
            // to the dashboard.
            int tab = savedInstanceState.getInt(EXTRA_STATE_SELECTED_TAB);
            Log.d("MainActivity", "onRestoreInstanceState: " + tab);
            selectedTab = ContentSource.Dashboard;
            if (tab == ContentSource.Radar.getCode())
            {
                selectedTab = ContentSource.Radar;
            }
            else if (tab == ContentSource.VelmeRa.getCode())
            {
                selectedTab = ContentSource.VelmeRa;
            }
            else if (tab == ContentSource.Mountains.getCode())
            {
                selectedTab = ContentSource.Mountains;
            }
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            if (extras.containsKey("EXTRA_NOTIFICATION_OBJ"))
            {
                handleNotificationExtra(extras);
            }

            if (extras.containsKey("EXTRA_SELECTED_LOCATION_ID"))
            {
                // The location from the intent replaces the null default, so the dashboard opens
                // on it rather than the current position.
                int locationFromIntent = extras.getInt("EXTRA_SELECTED_LOCATION_ID", 0);
                dashboardLocationId = locationFromIntent;
                Log.d("MainActivity", "Activity opened with dashboard location id " + dashboardLocationId);
            }

            // A missing key reads as false, so only an explicit widget flag is logged.
            if (extras.getBoolean("EXTRA_WIDGET_CLICK"))
            {
                Analytics.logEvent(R.string.event_widget_click, "Click");
            }

            if (extras.containsKey("EXTRA_SHORTCUT"))
            {
                int tabIndex = extras.getInt("EXTRA_SHORTCUT");
                // A null result from fromCode keeps the tab chosen so far.
                ContentSource tab = ContentSource.fromCode(tabIndex);
                if (tab != null)
                {
                    selectedTab = tab;
                }
            }
        }

        setupTabs();
        setSupportActionBar(toolbar);
        // When the current screen shows the toolbar arrow, tapping the title opens the current
        // tab's list on the back stack; on a list screen the same tap closes the list. Tabs
        // without a list, such as Radar, do nothing.
        toolbarClickable.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ScreenType screenType = getCurrentPage();

                if (screenType.getToolbarArrow())
                {
                    BaseFragment fragment = null;
                    switch (selectedTab)
                    {
                    case Dashboard:
                        fragment = FavoriteLocationsListFragment.newInstance();
                        break;

                    case VelmeRa:
                        fragment = SkiResortListFragment.newInstance(skiResortId);
                        break;

                    case Mountains:
                        fragment = MountainsListFragment.newInstance(mountainId);
                        break;

                    case Hydro:
                        fragment = HydroFavoriteListFragment.newInstance();
                        break;
                    }

                    if (fragment != null)
                    {
                        showFragment(fragment, true);
                    }
                }
                else
                {
                    if (screenType.isList())
                    {
                        closeCurrentPopup();
                    }
                }
            }
        });

        // Closes the top screen through goBack, the same path as back navigation.
        toolbarCancelImageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                closeCurrentPopup();
            }
        });

        // Resets the dashboard to the current position; on another screen it switches to the
        // dashboard tab, and on the dashboard it asks the fragment to select its second page.
        toolbarLogoImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Reset dashboard location to current position
                dashboardLocationId = null;
                if (getCurrentPage() != ScreenType.DASHBOARD)
                {
                    selectTab(ContentSource.Dashboard);
                }
                else
                {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
                    if (fragment instanceof DashboardFragment)
                    {
                        ((DashboardFragment) fragment).selectSecondPage();
                    }
                }

                // Log the logo reselection click
                Analytics.logEvent(R.string.event_logo_event);
            }
        });

        // Posts a non-sticky RefreshEvent, so only subscribers registered at this moment receive
        // it.
        toolbarRefreshImageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                EventBus.getDefault().post(new RefreshEvent());

                // Log refresh event
                Analytics.logEvent(R.string.event_radar_refresh_button);
            }
        });

        // Unlike onSettingsRequested, this makes settings the root through selectTab.
        toolbarSettingsImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Analytics.logEvent(R.string.event_settings_button, getCurrentPage().toString());
                selectTab(ContentSource.Settings);
            }
        });

        // onStart calls googleApiClient.connect, so the client must be built here in onCreate.
        setupNavigationDrawer();
        setupLocationClient();
        requestPermissions();
    }

    /**
     * Shows an info dialog built from the push notification title and description strings.
     */
    @Override
    public void onNotificationInfoRequested()
    {
        InfoDialogFragment.newInstance(getString(R.string.settings_push_notifications_popup_title), getString(R.string.settings_push_notifications_popup_descr))
                .show(getSupportFragmentManager(), null);
    }

    /**
     * True only while the data-limit alert is attached under its ScreenType tag and visible.
     */
    @Override
    public boolean isTrafficLimitReached()
    {
        BaseFragment fragment = findPageFragment(ScreenType.RADAR_DATA_LIMIT);
        return fragment != null && fragment.isVisible();
    }

    @Override
    public void onLoadingStarted()
    {
        setLoaderVisible(true);
    }

    /**
     * Uses the remembered hydro mode and opens the station on the back stack.
     */
    public void openHydroStationDetails(int id)
    {
        BaseFragment fragment = HydroBaseFragment.newInstance(hydroType, id);
        showFragment(fragment, true);
    }

    /**
     * Only stored, so a rebuild of the Mountains tab reopens this page.
     */
    @Override
    public void onMountainsPageSelected(int mountainId)
    {
        this.mountainId = mountainId;
    }

    /**
     * Builds the fixed drawer items; tab items go through replaceTab and so open on the back
     * stack. The drawer stays locked closed except while open, so it cannot be swiped open and is
     * reached through the More tab.
     */
    private void setupNavigationDrawer()
    {
        final List<DrawerItem> items = new ArrayList<>();
        items.add(new DrawerItem(R.drawable.menu_warnings, R.string.warnings_alerts_title, ContentSource.GeneralWarnings));
        items.add(new DrawerItem(R.drawable.menu_hail, R.string.warnings_hail_title, ContentSource.HailWarnings));
        items.add(new DrawerItem(R.drawable.menu_hydro, R.string.hydro_title, ContentSource.Hydro));
        items.add(new DrawerItem(R.drawable.menu_bathing, R.string.hydro_favourites_bathing_water_subtitle, ContentSource.BathingWaters));
        items.add(new DrawerItem(R.drawable.menu_web_cams, R.string.webcams_title, ContentSource.Webcams));
        items.add(new DrawerItem(R.drawable.menu_advisory, R.string.advisory_title, ContentSource.Advisory));
        items.add(new DrawerItem(R.drawable.menu_settings, R.string.settings_title, ContentSource.Settings));
        items.add(new DrawerItem(R.drawable.ralrorel_logo, R.string.general_company, ContentSource.Ralrorel));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // Items fill from the bottom of the drawer.
        layoutManager.setStackFromEnd(true);
        navigationDrawerRecyclerView.setLayoutManager(layoutManager);

        NavigationDrawerRecyclerViewAdapter adapter = new NavigationDrawerRecyclerViewAdapter(getApplicationContext());
        adapter.setItems(items);

        navigationDrawerRecyclerView.setAdapter(adapter);
        navigationDrawerRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                Log.d("MainActivity", String.valueOf(position));
                // The position indexes straight into the fixed items list built above; the last
                // item opens a URL in a browser instead of a tab.
                DrawerItem item = items.get(position);
                if (item != null)
                {
                    if (item.getTarget() == ContentSource.Ralrorel)
                    {
                        // The Ralrorel item opens the company URL in a browser instead of a tab, so
                        // the loader is hidden straight away.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.general_company_url)));
                        startActivity(browserIntent);
                        onLoadingFinished();
                    }
                    else
                    {
                        replaceTab(item.getTarget());
                    }
                    drawerLayout.closeDrawer(Gravity.END);
                }
            }
        }));

        // ActionBarDrawerToggle ties together the the proper interactions between the navigation drawer and the action bar app icon.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                /*"open drawer" description for accessibility*/ R.string.settings_title,
                /*"close drawer" description for accessibility*/ R.string.settings_title
        )
        {
            @Override
            public void onDrawerClosed(View view)
            {
                super.onDrawerClosed(view);
                if (drawerLayout == null)
                {
                    return;
                }

                // Relocking after close keeps swipe gestures from reopening the drawer.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                // Changes the highlight state
                if (selectedTab.getCode() >= 10)
                {
                    // Tab codes of 10 or more keep More highlighted after the drawer closes; other
                    // tabs highlight themselves.
                    updateTabHighlight(tabHolders, ContentSource.More);
                }
                else
                {
                    updateTabHighlight(tabHolders, selectedTab);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
                if (drawerLayout == null)
                {
                    return;
                }

                // Unlocking while open lets the user swipe the drawer closed.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                Analytics.logScreen(R.string.screen_more_menu);

                // Changes the highlight state
                updateTabHighlight(tabHolders, ContentSource.More);
            }
        };

        // The toggle is the drawer listener, so the lock and highlight changes above run on each
        // open and close.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Inflates one view per bottom tab in display order and wires each to highlight and select its
     * target. A click highlights before selectTab runs, so More lights up even though it only
     * toggles the drawer.
     */
    private void setupTabs()
    {
        // In case this method needs to be called when it's already created, cleanup before
        navigationTabsLinearLayout.removeAllViews();

        final List<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem(R.string.general_weather_title, R.drawable.main_tabs_dashboard, ContentSource.Dashboard));
        tabs.add(new TabItem(R.string.general_maps_title, R.drawable.main_tabs_radar, ContentSource.Radar));
        tabs.add(new TabItem(R.string.general_ski_resorts_title, R.drawable.main_tabs_ski_resorts, ContentSource.VelmeRa));
        tabs.add(new TabItem(R.string.general_mountains_title, R.drawable.main_tabs_mountains, ContentSource.Mountains));
        tabs.add(new TabItem(R.string.general_more_title, R.drawable.main_tabs_more, ContentSource.More));

        for (final TabItem tab : tabs)
        {
            final TabViewHolder holder = new TabViewHolder(LayoutInflater.from(this).inflate(R.layout.main_navigation_tab, navigationTabsLinearLayout, false));
            holder.setTitleResId(tab.getTitleResId());
            holder.setIconResId(tab.getIconResId());
            holder.setTarget(tab.getTarget());

            holder.getView().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    updateTabHighlight(tabHolders, holder.getTarget());
                    selectTab(holder.getTarget());
                }
            });

            tabHolders.add(holder);

            navigationTabsLinearLayout.addView(holder.getView());
        }

        updateTabHighlight(tabHolders, selectedTab);
    }

    /**
     * Only marks the next dashboard, ski resort, mountains or hydro stations screen change for a
     * reload.
     */
    @Subscribe
    public void onCurrentLocationEnabledEvent(CurrentLocationEvent event)
    {
        needsRefresh = true;
    }

    /**
     * isDestroyed lets async callbacks and showFragment skip work from here on.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.d("MainActivity", "onDestroy()");
        isDestroyed = true;

        if (recycledViewPool != null)
        {
            recycledViewPool.clear();
            recycledViewPool = null;
        }

        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }

    /**
     * Undoable changes are pushed for the undo snackbar and mark a refresh; a non-STATE undoable
     * change also dismisses a snackbar still showing. STATE changes are not synced here, the
     * undoable ones only accumulate on the stack, while other change types go through
     * syncFavorites at once.
     */
    @Subscribe
    public void onFavoritesChangedEvent(FavoritesChangedEvent event)
    {
        boolean updateBatch = event.getChangeType() == FavoritesChangedEvent.ChangeType.STATE;
        if (event.isUndoable())
        {
            needsRefresh = true;

            // The change can be undone from the snackbar
            pendingFavoriteChanges.push(event);

            if (undoSnackbar != null && undoSnackbar.isShownOrQueued() && event.getChangeType() != FavoritesChangedEvent.ChangeType.STATE)
            {
                undoSnackbar.dismiss();
            }

            if (updateBatch)
            {
                return;
            }

            syncFavorites(event);
        }
        else
        {
            if (updateBatch)
            {
                return;
            }

            syncFavorites(event);
        }
    }

    /**
     * A changed nearest location rebuilds the dashboard when that tab is selected, even under a
     * stacked screen, since selectTab clears the back stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent locationEvent)
    {
        Log.d("MainActivity", "onLocationChanged " + locationEvent.getLocationId());
        if (selectedTab == ContentSource.Dashboard)
        {
            selectTab(ContentSource.Dashboard);
        }
    }

    /**
     * Runs whenever a fragment announces the current screen: it finishes action mode, refreshes
     * toolbar state and, for the four main content screens, drops pending undo entries and
     * performs a pending reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainFragmentChangeEvent(MainFragmentChangeEvent event)
    {
        ScreenType screenType = event.getScreenType();
        Log.d("MainActivity", "onMainFragmentChangeEvent: " + screenType.toString());

        // Finish action mode if it exists
        if (actionMode != null)
        {
            actionMode.finish();
        }

        // Update the toolbar views

        updateToolbarButtons(screenType);
        updateToolbarVisibility(screenType);

        // Update the network error variable
        networkErrorShown = getCurrentPage() == ScreenType.NETWORK_ERROR;

        // Only these four screens consume needsRefresh; other screens leave it set for later.
        boolean refreshScreen = screenType == ScreenType.DASHBOARD
                || screenType == ScreenType.SKIRESORT
                || screenType == ScreenType.MOUNTAINS
                || screenType == ScreenType.HYDRO_STATIONS;

        if (refreshScreen)
        {
            // Clear from existing favorite changed events
            pendingFavoriteChanges.clear();
        }

        // Update content if needed
        if (refreshScreen && needsRefresh)
        {
            reloadCurrentTab();
        }
    }

    /**
     * Null until loadDayData first succeeds.
     */
    @Override
    public DayData getDayData()
    {
        return dayData;
    }

    /**
     * Lets the drawer toggle handle its home-button tap before the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (drawerToggle.onOptionsItemSelected(item))
        {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops updates while paused; onResume starts them again.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        Log.d("MainActivity", "onPause()");
        if (googleApiClient.isConnected())
        {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Walks results in request order and stops at the first grant, so at most one permission
        // is handled as granted per request; results before it are reported as denied and later
        // ones are not read. For example, notifications refused and location granted logs the
        // denial, then starts the settings check.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode != 2)
        {
            return;
        }

        for (int i = 0; i < permissions.length; i++)
        {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
            {
                onPermissionGranted(permissions[i]);
                // Only allow one dialog at a time to avoid many stacked dialogs if multiple permissions are granted
                return;
            }
            else
            {
                onPermissionDenied(permissions[i]);
            }
        }
    }

    /**
     * Restarts updates removed in onPause; if the client is not yet connected, updates start later
     * from the settings callback instead.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        Log.d("MainActivity", "onResume()");
        if (googleApiClient.isConnected() && PermissionHelper.hasLocationPermission(this))
        {
            startLocationUpdates();
        }
    }

    /**
     * Only the tab code is saved; other per-tab fields return to their onCreate defaults on
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_STATE_SELECTED_TAB, selectedTab.getCode());
    }

    /**
     * Registers on EventBus before selectTab, so events posted while the tab loads are received,
     * then connects the client whose onConnected begins the location chain.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        Log.d("MainActivity", "onStart()");

        EventBus.getDefault().register(this);
        setLoaderVisible(true);
        loadDayData();
        checkDataValidity();

        // Show the correct activity or default to dashboard
        selectTab(selectedTab);

        googleApiClient.connect();
    }

    /**
     * Unregistering here means events posted while stopped are missed, except sticky ones.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        Log.d("MainActivity", "onStop()");
        EventBus.getDefault().unregister(this);
        googleApiClient.disconnect();
    }

    /**
     * Cleared so onMainFragmentChangeEvent does not finish a mode that has already ended.
     */
    @Override
    public void onSupportActionModeFinished(@NonNull ActionMode mode)
    {
        super.onSupportActionModeFinished(mode);
        this.actionMode = null;
    }

    @Override
    public void onSupportActionModeStarted(@NonNull ActionMode mode)
    {
        super.onSupportActionModeStarted(mode);
        this.actionMode = mode;
    }

    /**
     * Exposes the tab that createTabFragment last built or was told to use.
     */
    @Override
    public ContentSource getSelectedTab()
    {
        return selectedTab;
    }

    /**
     * Lets a fragment change the selected tab and its highlight without any navigation; null is
     * ignored.
     */
    @Override
    public void setSelectedTab(ContentSource contentSource)
    {
        if (contentSource != null)
        {
            selectedTab = contentSource;
            updateTabHighlight(tabHolders, selectedTab);
        }
    }

    /**
     * A ski center change opens that resort's webcam with no direction.
     */
    @Override
    public void onSkiCenterChanged(int skiCenterId)
    {
        openWebcam(WebcamTypeEnum.SKI_RESORT, skiCenterId, null);
    }

    /**
     * Location search opens on the back stack; onLocationAdded closes it again.
     */
    @Override
    public void openLocationSearch()
    {
        BaseFragment searchFragment = SearchFragment.newInstance(SearchType.Locations);
        showFragment(searchFragment, true);
    }

    /**
     * Immutable description of one bottom tab: title, icon and target, copied into a TabViewHolder
     * by setupTabs.
     */
    static class TabItem
    {
        private final int iconResId;
        private final int titleResId;
        private final ContentSource target;

        TabItem(int titleResId, int iconResId, ContentSource target)
        {
            this.iconResId = iconResId;
            this.titleResId = titleResId;
            this.target = target;
        }

        public int getIconResId()
        {
            return iconResId;
        }

        public ContentSource getTarget()
        {
            return target;
        }

        public int getTitleResId()
        {
            return titleResId;
        }
    }

    /**
     * Wraps one inflated tab view and remembers its icon resource so setActive can retint it.
     */
    private class TabViewHolder
    {
        private View view;
        private TextView titleView;
        private ContentSource target;
        private int iconResId;
        private ImageView iconView;

        TabViewHolder(View view)
        {
            this.view = view;
            this.titleView = view.findViewById(R.id.tab_title);
            this.iconView = view.findViewById(R.id.tab_icon);
        }

        public ContentSource getTarget()
        {
            return target;
        }

        public View getView()
        {
            return view;
        }

        public void setIconResId(int iconDrawableId)
        {
            iconResId = iconDrawableId;
            iconView.setImageResource(iconDrawableId);
        }

        /**
         * Reloads the icon drawable and tints icon and title red when active and greyish brown
         * otherwise; setIconResId must run first, because the drawable comes from iconResId.
         */
        public void setActive(boolean active)
        {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), iconResId);
            int color = ContextCompat.getColor(getApplicationContext(), R.color.greyish_brown);

            if (active)
            {
                color = ContextCompat.getColor(getApplicationContext(), R.color.red);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            else
            {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }

            titleView.setTextColor(color);
            iconView.setImageDrawable(drawable);
        }

        public void setTarget(ContentSource target)
        {
            this.target = target;
        }

        /**
         * Only sets the text; unlike the icon, the title resource is not stored.
         */
        public void setTitleResId(int resId)
        {
            titleView.setText(resId);
        }
    }
}
