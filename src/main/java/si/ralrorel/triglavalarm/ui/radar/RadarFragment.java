/*
 * Shows a weather radar on a Google map: the host activity picks a picture type, the fragment
 * loads a WeatherMap through the data provider, keeps one frame list per type, and draws the
 * selected frame as a ground overlay with a darkened mask outside the covered area. Frame bitmaps
 * are downloaded on the AsyncTask thread pool into a shared URL-keyed cache and drawn from there.
 * Control runs onScreenActive, setupRadarMap, configureMap, loadRadarData, then
 * updatePlaybackSeekBar and updateRadarOverlay, with FetchRadarImageTask redrawing as bitmaps
 * arrive. requestCounter and latestLoadedRequest decide when the host hears that loading finished.
 * A second handler loop measures mobile data with TrafficStats, keeps a per-day total in
 * SharedPreferences and stops loading once a stored limit is passed.
 */
package si.ralrorel.triglavalarm.ui.radar;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.collections.CollectionUtils;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;

import app.navigation.ContentSource;
import app.navigation.ScreenType;
import app.navigation.ToolbarTheme;

import events.RefreshEvent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;

import callbacks.DataCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.RadarPictureTypeEnum;
import si.ralrorel.triglavalarm.data.model.weather.WeatherMap;
import si.ralrorel.triglavalarm.data.model.weather.WeatherMapBoundingBox;
import si.ralrorel.triglavalarm.data.model.weather.WeatherMapItem;
import si.ralrorel.triglavalarm.data.model.weather.WeatherMapList;
import si.ralrorel.triglavalarm.data.model.weather.WeatherModelEnum;
import si.ralrorel.triglavalarm.ui.common.adapter.PopupOptionsRecyclerViewAdapter;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;
import si.ralrorel.triglavalarm.ui.common.utils.SpanningLinearLayoutManager;
import si.ralrorel.triglavalarm.ui.radar.view.PlaybackSeekBar;

import app.network.StringUtils;

import timeline.IntervalLabel;

import app.net.Analytics;
import app.net.DateFormatter;
import app.net.PermissionHelper;
import si.ralrorel.triglavalarm.data.utils.ReusableConsts;

public class RadarFragment extends ScreenFragment implements PopupOptionsRecyclerViewAdapter.OptionSelectionListener {
    private static final String RADAR_TYPE_ID_KEY = "radarTypeId";
    private static final String TAG = "RadarFragment";
    /**
     * Preference file and keys for the per-day traffic totals. TRAFFIC_REFRESH holds the time of
     * the last save, and onScreenActive uses it to tell whether the saved totals belong to today.
     */
    private static final String PREFS_NAME = "RadarPrefsFile";
    private static final String MOBILE_TRAFFIC_SAVE = "LastMobileSave";
    private static final String MOBILE_TRAFFIC_LIMIT = "MobileTrafficLimit";
    private static final String UID_TRAFFIC_SAVE = "LastUidSave";
    private static final String TRAFFIC_REFRESH = "LastTrafficRefresh";

    /**
     * Downloads one frame URL with Glide on a worker thread and stores the full-size bitmap in
     * bitmapCache under that URL. The caller decides what happens next through the constructor
     * arguments: a map and options for the frame on screen, or nulls for a background preload.
     */
    private class FetchRadarImageTask extends AsyncTask<String, Integer, BitmapDescriptor> {

        private GroundOverlayOptions overlayOptions;
        private GoogleMap googleMap;
        private Context context;
        /**
         * The requestCounter value when this task was created. It moves latestLoadedRequest
         * forward once the task completes.
         */
        private long requestId;

        public FetchRadarImageTask(Context context, GroundOverlayOptions overlayOptions,
                                   GoogleMap googleMap, long requestId) {
            this.context = context;
            this.overlayOptions = overlayOptions;
            this.googleMap = googleMap;
            this.requestId = requestId;
        }

        @Override
        protected BitmapDescriptor doInBackground(String... strings) {
            String peser = strings[0];

            try {
                // get() blocks this worker thread until Glide finishes. A failed load arrives as
                // ExecutionException, and the task then yields null without touching the cache.
                Bitmap originalImage = Glide.with(context).load(peser).asBitmap().into(-1, -1).get();
                // bitmapCache must already exist here. It is created in updateRadarOverlay before
                // any task is started, since preloadFrames is only reached from there.
                bitmapCache.put(peser, originalImage);
                // Integer halving: a 1000x801 image becomes 500x400. A 1-pixel side becomes 0,
                // createScaledBitmap then throws IllegalArgumentException, and the catch below
                // returns null.
                int newWidth = originalImage.getWidth() / 2;
                int newHeight = originalImage.getHeight() / 2;
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalImage, newWidth, newHeight, true);
                return BitmapDescriptorFactory.fromBitmap(scaledBitmap);
            } catch (OutOfMemoryError | IllegalArgumentException e) {
                Log.e(TAG, "[AddGroundOverlay.doInBackground] error: ", e);
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            } catch (ExecutionException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(BitmapDescriptor descriptor) {
            super.onPostExecute(descriptor);
            // The task can finish after the fragment is detached. Drawing needs getString and
            // getContext, which need an attached fragment.
            if (!isAdded()) return;

            // Tasks finish out of order, so latestLoadedRequest only ever grows. With counter at
            // 5, task 5 finishing raises it to 5 and task 3 finishing afterwards leaves it at 5.
            if (latestLoadedRequest < requestId) {
                latestLoadedRequest = requestId;
            }

            // Only tasks started by updateRadarOverlay carry a map. Whichever task completes, the
            // map is redrawn for the frameIndex current at that moment.
            if (googleMap != null) {
                googleMap.clear();

                // Only the frame selected now is drawn, from the cache. An older frame that
                // arrives late is not shown, so rapid scrubbing cannot show a past frame.
                addOutsideMask();
                addGroundOverlay();

                notifyLoadingFinished();
            } else {
                // Preload tasks have no map or options. They redraw only when no newer request has
                // been issued since they started and a host listener exists, and they always
                // report completion.
                if (requestCounter == requestId && overlayOptions == null && listener != null) {
                    addGroundOverlay();
                    notifyLoadingFinished();
                } else {
                    notifyLoadingFinished();
                }
            }
        }
    }

    /**
     * Corners of the area the radar images cover. Camera fitting, overlay placement and the mask
     * all use them, and each successful load replaces them.
     */
    private WeatherMapBoundingBox boundingBox;
    /**
     * Frame lists keyed by picture type, rebuilt from the response on each successful load. Null
     * until the first load and after a toolbar refresh.
     */
    private Map<RadarPictureTypeEnum, WeatherMapList> weatherMaps;
    /**
     * Full-size frame bitmaps keyed by server URL. Worker threads write to it while the main
     * thread reads, hence the concurrent map. It is created lazily in updateRadarOverlay.
     */
    private ConcurrentHashMap<String, Bitmap> bitmapCache;
    private RadarPictureTypeEnum pictureType;

    /**
     * One options object reused for every frame. loadRadarData positions it from the bounding box,
     * and each draw replaces its image and transparency before adding it to the map.
     */
    final GroundOverlayOptions newarkMap = new GroundOverlayOptions();
    SimpleDateFormat timeFormat = new SimpleDateFormat(ReusableConsts.CLOCK_FORMAT_PATTERN);
    /**
     * Index into the current type's item list. Set by the seek bar, advanced by playback, and
     * moved to the last frame before the forecast by findForecastIndex and updatePlaybackSeekBar.
     */
    private int frameIndex = 0;

    /**
     * Bumped for every fetch task started, whether preload or current frame. Loading counts as
     * finished only when latestLoadedRequest has caught up with it.
     */
    private long requestCounter = 0;
    private long latestLoadedRequest = 0;
    private Unbinder unbinder;
    private RadarListener radarListener;
    private int appUid = android.os.Process.myUid();
    private boolean playing = false;

    /**
     * The AtResume values are the device and app byte counters read in onScreenActive. Later
     * readings subtract them, so they measure traffic since the screen became active.
     */
    private long uidBytesAtResume;
    private long mobileBytesAtResume;
    /**
     * Totals from earlier sessions on the same day, read from preferences. onPause adds this
     * session's share to them.
     */
    private long savedUidBytes;
    private long savedMobileBytes;
    private long uidBytesSinceCheck;
    private long mobileBytesUsed;
    private long mobileBytesAtCheck;
    /**
     * Daily mobile limit in bytes from preferences. The default of -1, or any negative value,
     * turns the limit checks off.
     */
    private long mobileTrafficLimit;
    private boolean wifiConnected;
    private boolean mobileConnected;
    /**
     * Both handlers use the looper of the thread that creates the fragment, so their runnables run
     * on the main thread alongside map and view calls.
     */
    final Handler playHandler = new Handler();
    final Handler trafficHandler = new Handler();

    private SupportMapFragment mapFragment;

    private GoogleMap map;
    /**
     * Returns false so the map still does its default move to the user's location after the click
     * is logged.
     */
    private static final GoogleMap.OnMyLocationButtonClickListener myLocationCallback = () -> {
        Analytics.logItem(R.string.event_radar_go_to_current_loc);
        return false;
    };

    /**
     * Playback tick, every 700 ms. It wraps to frame 0 once the index passes the end, draws, moves
     * the seek bar, then advances. With 10 frames, index 10 becomes 0. It reposts itself even when
     * there is no data, so it runs until removeCallbacks.
     */
    final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (weatherMaps != null && playbackSeekBar != null && weatherMaps.containsKey(pictureType)) {
                WeatherMapList map = weatherMaps.get(pictureType);

                if (!CollectionUtils.isEmpty(map.getWeatherMapItemList())
                        && map.getWeatherMapItemList().size() <= frameIndex) {
                    frameIndex = 0;
                }
                updateRadarOverlay();
                playbackSeekBar.setCurrentProgressIndex(frameIndex);
                frameIndex++;
            }
            playHandler.postDelayed(this, 700);
        }
    };

    /**
     * Traffic tick, every second. uidBytes and mobileBytes are the app's and the device's mobile
     * bytes since resume, and the Diff values are their growth since the last checkpoint.
     */
    final Runnable trafficRunnable = new Runnable() {
        @Override
        public void run() {
            if (mobileConnected) {
                long uidBytes = 0;
                long mobileBytes = 0;
                long mobileDiff = 0;
                long uidDiff = 0;

                uidBytes = (TrafficStats.getUidRxBytes(appUid) + TrafficStats.getUidTxBytes(appUid)) - uidBytesAtResume;
                mobileBytes = (TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes()) - mobileBytesAtResume;
                mobileDiff = mobileBytes - mobileBytesAtCheck;
                uidDiff = uidBytes - uidBytesSinceCheck;

                if (!wifiConnected) {
                    // A negative value means a counter went below its baseline, or TrafficStats
                    // reported -1 (UNSUPPORTED). The checkpoint is then not moved.
                    if (mobileBytes >= 0 && uidBytes >= 0) {
                        // Mobile growth beyond the app's own growth is counted as other apps'
                        // traffic. Mobile +300000 and app +100000 adds 200000 to mobileBytesUsed.
                        if (mobileDiff > uidDiff) {
                            mobileBytesUsed += mobileDiff - uidDiff;
                        }
                        mobileBytesAtCheck = mobileBytes;
                        uidBytesSinceCheck = uidBytes;
                    }
                    if (mobileTrafficLimit >= 0) {
                        // Once the limit has been flagged, the tick only refreshes the network
                        // type. A later move off mobile data then reaches the branch that clears
                        // the flag.
                        if (radarListener.isTrafficLimitReached()) {//already past threshold
                            updateNetworkState();
                        } else if ((mobileBytesAtCheck + savedMobileBytes) > mobileTrafficLimit) {
                            stopTrafficWatch();
                        }
                    }
                } else {
                    if (mobileDiff > uidDiff) {
                        mobileBytesUsed += mobileDiff;
                    } else {
                        mobileBytesAtCheck = mobileBytes;
                        uidBytesSinceCheck = uidBytes;

                    }
                    if (radarListener.isTrafficLimitReached()) {
                        radarListener.onTrafficLimitCleared();
                    }
                }
            } else {
                // Off mobile data, the tick keeps the app's bytes since resume so onPause can save
                // them. It re-reads the network type so a switch to mobile starts counting, and
                // clears any limit flag.
                uidBytesSinceCheck = (TrafficStats.getUidRxBytes(appUid) + TrafficStats.getUidTxBytes(appUid)) - uidBytesAtResume;
                updateNetworkState();
                if (radarListener.isTrafficLimitReached()) {//already past threshold
                    radarListener.onTrafficLimitCleared();
                }
            }
            // Reposted each second until stopTrafficWatch or onPause removes it.
            trafficHandler.postDelayed(this, 1000);
        }
    };
    /**
     * True once a load attempt has ended: data received, no map available, or traffic limit hit.
     * Reset in onCreateView, and required by notifyLoadingFinished.
     */
    private boolean dataLoaded;

    @BindView(R.id.radar_map_type_recycler)
    RecyclerView typeRecycler;

    @BindView(R.id.locate_button)
    ImageButton locateButton;

    @BindView(R.id.last_refreshed_text)
    TextView lastRefreshedTextView;

    @BindView(R.id.playback_seek_bar)
    PlaybackSeekBar playbackSeekBar;

    @BindView(R.id.radar_play_button)
    ImageButton playButtonImageButton;

    @BindView(R.id.radar_play_image)
    ImageView playButtonImageView;

    @BindView(R.id.radar_map_legend_layout)
    RelativeLayout mapLegendLayout;

    @BindView(R.id.radar_map_legend_image)
    ImageView mapLegendImageView;

    @BindView(R.id.radar_map_legend_unit_text)
    TextView mapLegendUnitTextView;

    /**
     * Must be implemented by the host activity, which onAttach enforces. The fragment reports type
     * changes, loading start and traffic limit changes, and asks whether the limit is already
     * flagged.
     */
    public interface RadarListener {
        void onTypeIndexSelected(int index);

        void onPictureTypeChanged(RadarPictureTypeEnum pictureTypeEnum);

        void onRadarLoadingStarted();

        void onTrafficLimitReached();

        boolean isTrafficLimitReached();

        void onTrafficLimitCleared();
    }

    /**
     * The picture type travels as its integer id in the arguments, so it survives fragment
     * recreation. onCreate maps it back with fromId.
     */
    public static RadarFragment newInstance(RadarPictureTypeEnum radarTypeEnum) {
        RadarFragment myFragment = new RadarFragment();

        Bundle args = new Bundle();
        args.putInt(RADAR_TYPE_ID_KEY, radarTypeEnum.getValue());
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this argument pictureType stays null. onCreateView dereferences it when building
        // the type adapter, so the fragment needs to be created through newInstance.
        if (getArguments() != null && getArguments().containsKey(RADAR_TYPE_ID_KEY)) {
            pictureType = RadarPictureTypeEnum.fromId(getArguments().getInt(RADAR_TYPE_ID_KEY));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Analytics.logScreen(R.string.screen_radar);
        // The base class builds the outer view and contentContainer. The radar layout is inflated
        // into that container and bound there, while the outer view is what gets returned.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_radar, contentContainer, true);
        unbinder = ButterKnife.bind(this, view);
        dataLoaded = false;

        // Pausing removes the pending tick. Playing posts one at once, so the first frame changes
        // without waiting 700 ms.
        playButtonImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logItem(playing ? R.string.event_radar_pause : R.string.event_radar_play);

                if (playing) {
                    playHandler.removeCallbacks(playRunnable);
                    playing = false;
                    playButtonImageView.setBackgroundResource(R.drawable.play_button);
                } else {
                    playHandler.post(playRunnable);
                    playing = true;
                    playButtonImageView.setBackgroundResource(R.drawable.pause_button);
                }
            }
        });

        // A seek bar pick moves frameIndex and redraws. While playing, the next tick continues
        // from that frame.
        playbackSeekBar.setCustomEventListener(new PlaybackSeekBar.OnIndexSelectedListener() {
            @Override
            public void onIndexSelected(int selectedIndex) {
                frameIndex = selectedIndex;
                updateRadarOverlay();
            }
        });

        typeRecycler.setLayoutManager(new SpanningLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Lists every picture type with the current one selected. Taps come back through
        // onOptionSelected.
        typeRecycler.setAdapter(new PopupOptionsRecyclerViewAdapter(
                Arrays.asList(RadarPictureTypeEnum.values()),
                pictureType.getValue(),
                this));

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The map and its fragment belong to the destroyed view. Dropping them makes the next
        // setupRadarMap fetch a fresh map asynchronously.
        map = null;
        mapFragment = null;
        playHandler.removeCallbacks(playRunnable);
        playing = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        radarListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement RadarListener fails here, at attach time, rather than at
        // a later callback.
        if (!(getActivity() instanceof RadarListener)) {
            throw new ClassCastException("The underlying activity must implement the RadarListener interface!");
        }

        radarListener = (RadarListener) getActivity();
    }

    /**
     * Called each time the screen becomes active. It sets the toolbar, reports an IOException when
     * no mobile or Wi-Fi network is up, takes new TrafficStats baselines, and zeroes the
     * per-session counters.
     */
    @Override
    public void onScreenActive(boolean volatileRefresh) {
        if (listener != null) {
            listener.setSelectedTab(ContentSource.Radar);
            listener.onSearchRequested(getString(pictureType.getResourceId()),
                    getString(R.string.general_maps_title_long), ToolbarTheme.DARK, true, true);
        }
        radarListener.onPictureTypeChanged(pictureType);
        if (!updateNetworkState()) {
            handleError(new IOException());
        }

       uidBytesAtResume = (TrafficStats.getUidRxBytes(appUid) + TrafficStats.getUidTxBytes(appUid));
        mobileBytesAtResume = (TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes());
        mobileBytesUsed = 0;
        mobileBytesAtCheck = 0;
        uidBytesSinceCheck = 0;

        // Restores today's saved totals or starts from zero, then sets up the map. The traffic
        // tick is removed before posting so repeated activation never runs two loops.
        SharedPreferences appPrefs = getContext().getSharedPreferences(PREFS_NAME, 0);
        Calendar nowTime = Calendar.getInstance();
        int today = nowTime.get(Calendar.DAY_OF_YEAR);
        int thisYear = nowTime.get(Calendar.YEAR);
        nowTime.setTimeInMillis(appPrefs.getLong(TRAFFIC_REFRESH, 0));
        int lastDate = nowTime.get(Calendar.DAY_OF_YEAR);

        // Compares day-of-year and year of the last save with now. Day 45 against day 46 resets. A
        // missing timestamp defaults to 0, the epoch, which also resets.
        if (today != lastDate || thisYear != nowTime.get(Calendar.YEAR)) {
            //reset if new day
            savedMobileBytes = 0;
            savedUidBytes = 0;
        } else {
            savedMobileBytes = appPrefs.getLong(MOBILE_TRAFFIC_SAVE, 0);
            savedUidBytes = appPrefs.getLong(UID_TRAFFIC_SAVE, 0);
        }

        mobileTrafficLimit = appPrefs.getLong(MOBILE_TRAFFIC_LIMIT, -1);

        setupRadarMap();
        trafficHandler.removeCallbacks(trafficRunnable);
        trafficHandler.post(trafficRunnable);
    }

    /**
     * The legend is set first. Without a map, the child SupportMapFragment is asked for one
     * asynchronously and configureMap runs once it arrives. A null map still marks loading done so
     * the host is told.
     */
    public void setupRadarMap() {
        Log.d(TAG, "setupRadarMap");
        updateLegend();
        if (map == null) {
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.radar_map);
            if (mapFragment != null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map = googleMap;
                        if (map != null) {
                            configureMap();
                        } else {
                            dataLoaded = true;
                            notifyLoadingFinished();
                        }
                    }
                });
            }
        } else {
            configureMap();
        }
    }

    /**
     * Acts only with fine location permission and a known fix, then animates to it at zoom 16.
     */
    @OnClick(R.id.locate_button)
    void locateMe() {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            Location loc = findLastKnownLocation();
            if (loc != null && map != null) {
                LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            }
        }
    }

    /**
     * Asks every enabled provider for its last fix and keeps the one with the smallest accuracy
     * radius, so 20 m beats 50 m. Returns null without location permission or when no provider has
     * a fix.
     */
    public Location findLastKnownLocation() {
        Context mContext = getContext();
        Location bestLocation = null;

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return bestLocation;
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    /**
     * Adds this session to today's totals and stores them with the current time, using apply so
     * the write does not block. mobileBytesAtCheck 1000000 with mobileBytesUsed 400000 adds
     * 600000. Both loops stop, but playing stays set so onResume can restart playback.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences appPrefs = getContext().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefEditor = appPrefs.edit();
        savedMobileBytes += (mobileBytesAtCheck - mobileBytesUsed);
        savedUidBytes += uidBytesSinceCheck;
        prefEditor.putLong(MOBILE_TRAFFIC_SAVE, savedMobileBytes);
        prefEditor.putLong(UID_TRAFFIC_SAVE, savedUidBytes);
        prefEditor.putLong(TRAFFIC_REFRESH, (new Date()).getTime());
        prefEditor.apply();
        trafficHandler.removeCallbacks(trafficRunnable);
        playHandler.removeCallbacks(playRunnable);
    }

    /**
     * Restarts playback only if it was running. Removing first keeps a single tick chain.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (playing) {
            playHandler.removeCallbacks(playRunnable);
            playHandler.post(playRunnable);
        }
    }

    /**
     * Registered only between start and stop, so toolbar refresh events reach the fragment only
     * while it is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Drops the frame data and resets the frame, then forces a reload. The bitmap cache is kept,
     * so URLs that come back unchanged need no new download.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onToolbarRefresh(RefreshEvent eventArgument) {
        frameIndex = 0;
        weatherMaps = null;
        boundingBox = null;
        loadRadarData(true);
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.RADAR;
    }

    /**
     * Cached data, unless forced, only repositions to the forecast frame and redraws. Otherwise
     * the host is told loading started and the data provider is asked, passing forceRefresh on.
     */
    private void loadRadarData(boolean forceRefresh) {
        boolean haveData = !forceRefresh && boundingBox != null && weatherMaps != null;

        if (haveData) {
            findForecastIndex();
            updateRadarOverlay();
            updateLegend();
        } else {
            radarListener.onRadarLoadingStarted();
            app.getDataProvider().getRadarMapData(new DataCallback<WeatherMap>() {
                @Override
                public void onFailure(Throwable t) {
                    if (!isAdded()) return;

                    handleError(t);
                }

                @Override
                public void onSuccess(WeatherMap map) {
                    if (!isAdded()) return;

                    if (map != null) {
                        if (map.getOutputHeader() != null && map.getOutputHeader().getLastRefreshDateDate() != null) {
                            lastRefreshedTextView.setText(DateFormatter.format(getContext(), map.getOutputHeader().getLastRefreshDateDate(), false));
                        }

                        boundingBox = map.getBoundingBox();
                        List<WeatherMapList> weatherMapList = map.getWeatherMapList();

                        // One entry per picture type. When two lists share a type, the later one
                        // replaces the earlier.
                        if (weatherMapList != null) {
                            weatherMaps = new HashMap<>(weatherMapList.size());

                            for (WeatherMapList item : weatherMapList) {
                                weatherMaps.put(item.getRadarPictureTypeEnum(), item);
                            }
                        } else {
                            weatherMaps = new HashMap<>();
                        }

                        // The camera, overlay and seek bar are set only when a full bounding box,
                        // a map and the seek bar exist. dataLoaded is set and loading reported
                        // either way.
                        if (boundingBox != null && boundingBox.getBottomLeft() != null &&
                                boundingBox.getTopRight() != null && RadarFragment.this.map != null &&
                                playbackSeekBar != null) {

                            LatLng SW = new LatLng(boundingBox.getBottomLeft().getLatitude(),
                                    boundingBox.getBottomLeft().getLongitude());
                            LatLng NE = new LatLng(boundingBox.getTopRight().getLatitude(),
                                    boundingBox.getTopRight().getLongitude());
                            LatLngBounds bounds = new LatLngBounds(SW, NE);
                            // The overlay options get their position here, before any frame is
                            // drawn with them.
                            newarkMap.positionFromBounds(bounds);
                            RadarFragment.this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
                            updatePlaybackSeekBar();
                            updateRadarOverlay();
                            updateLegend();

                            // After moveCamera has fitted the bounds, the camera target is their
                            // centre. The view is then animated 0.225 degrees of longitude east at
                            // zoom 7.1.
                            LatLng c = RadarFragment.this.map.getCameraPosition().target;
                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(new LatLng(c.latitude, c.longitude + 0.225))
                                    .zoom(7.1f)
                                    .build();

                            RadarFragment.this.map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                    }

                    dataLoaded = true;
                    notifyLoadingFinished();
                }
            }, forceRefresh);
        }
    }

    /**
     * Starts a background fetch for every frame of the current type whose URL is not cached. Each
     * fetch raises requestCounter, so loading is reported finished only after the newest one
     * completes. A full pool rejects a task, and that frame is skipped for now.
     */
    private void preloadFrames() {
        // Pre-load latest images
        WeatherMapList map = weatherMaps.get(pictureType);
        if (!isAdded()) return;
        if (!CollectionUtils.isEmpty(map.getWeatherMapItemList())) {
            List<WeatherMapItem> items = map.getWeatherMapItemList();

            for (int i = 0; i < items.size(); i++) {
                String peser = getString(R.string.serverApiUrl) + map.getWeatherMapItemList().get(i).getUrl();

                if (bitmapCache.get(peser) == null) {
                    try {
                        requestCounter++;
                        new RadarFragment.FetchRadarImageTask(getContext(), null, null, requestCounter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, peser);
                    } catch (RejectedExecutionException ignored) {
                        // too many requests, ignore
                    }
                }
            }
        }
    }

    /**
     * Picks the frame just before the first FORECAST item. For observed, observed, observed,
     * forecast it gives 2, and a forecast at index 0 gives 0. With no forecast item, frameIndex is
     * left as it was.
     */
    private void findForecastIndex() {
        if (weatherMaps.containsKey(pictureType)) {
            WeatherMapList map = weatherMaps.get(pictureType);

            if (!CollectionUtils.isEmpty(map.getWeatherMapItemList())) {
                for (int i = 0; i < map.getWeatherMapItemList().size(); i++) {
                    if (map.getWeatherMapItemList().get(i).getWeatherModelEnum() == WeatherModelEnum.FORECAST) {

                        if (i > 0) {
                            frameIndex = i - 1;
                        } else {
                            frameIndex = 0;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Darkens everything outside the radar area with a world-sized polygon whose hole is the
     * bounding box inset 0.05 degrees of latitude and 0.14 degrees of longitude at each corner.
     */
    private void addOutsideMask() {
        if (boundingBox != null) {
            if (map != null && isAdded()) {
                List<LatLng> innerPolyGon = new ArrayList<>();
                List<LatLng> outerPolyGon = new ArrayList<>();

                innerPolyGon.add(new LatLng(boundingBox.getTopLeft().getLatitude() - 0.05, boundingBox.getTopLeft().getLongitude() + 0.14));
                innerPolyGon.add(new LatLng(boundingBox.getTopRight().getLatitude() - 0.05, boundingBox.getTopRight().getLongitude() - 0.14));
                innerPolyGon.add(new LatLng(boundingBox.getBottomRight().getLatitude() + 0.05, boundingBox.getBottomRight().getLongitude() - 0.14));
                innerPolyGon.add(new LatLng(boundingBox.getBottomLeft().getLatitude() + 0.05, boundingBox.getBottomLeft().getLongitude() + 0.14));

                // The outer ring stays inside ±84.9 latitude and ±179.9 longitude, with points at
                // longitude 0. Each edge then spans under 180 degrees.
                outerPolyGon.add(new LatLng(-84.9, -179.9));
                outerPolyGon.add(new LatLng(-84.9, 0.0));
                outerPolyGon.add(new LatLng(-84.9, 179.9));

                outerPolyGon.add(new LatLng(84.9, 179.9));
                outerPolyGon.add(new LatLng(84.9, 0.0));
                outerPolyGon.add(new LatLng(84.9, -179.9));

                map.addPolygon(new PolygonOptions().addAll(outerPolyGon).addHole(innerPolyGon).strokeWidth(0.0F).fillColor(ContextCompat.getColor(getContext(), R.color.black_opacity30)));
            }
        }
    }

    /**
     * Draws only from the cache and never fetches, so nothing is drawn until the current frame's
     * bitmap is cached. The map is cleared before the overlay and mask are added, so only one
     * frame shows.
     */
    private void addGroundOverlay() {
        if(weatherMaps == null) {
            return;
        }

        WeatherMapList map = weatherMaps.get(pictureType);
        String peser;
        Bitmap image = null;
        if (isAdded()) {
            if (map != null) {
                if (!CollectionUtils.isEmpty(map.getWeatherMapItemList()) && map.getWeatherMapItemList().size() > frameIndex
                        && this.map != null) {
                    peser = getString(R.string.serverApiUrl) + map.getWeatherMapItemList().get(frameIndex).getUrl();

                    image = bitmapCache.get(peser);

                    if (image != null) {
                        BitmapDescriptor icon = null;
                        try {
                            icon = BitmapDescriptorFactory.fromBitmap(bitmapCache.get(peser));
                        } catch (OutOfMemoryError e) {
                            Log.e(TAG, "[AddGroundOverlay.doInBackground] error: ", e);
                        }

                        if (icon != null && this.map != null) {

                            newarkMap.image(icon);
                            this.map.clear();

                            this.map.addGroundOverlay(newarkMap);
                            addOutsideMask();
                        }
                    }
                }
            }
        }
    }

    /**
     * The host hears loading finished only when a load attempt has ended and every fetch issued so
     * far has completed. Counter 7 with latest 6 waits.
     */
    private void notifyLoadingFinished() {
        if (listener != null && dataLoaded && requestCounter <= latestLoadedRequest) {
            listener.onLoadingFinished();
        }
    }

    /**
     * The location layer is turned on only with permission. configureMap hides the map's own
     * location button, and locate_button covers that job.
     */
    private void enableMyLocation() {
        if (PermissionHelper.hasLocationPermission(getContext())) {
            map.setMyLocationEnabled(true);
            map.setOnMyLocationButtonClickListener(myLocationCallback);
        }
    }

    /**
     * The bottom padding keeps map content and controls clear of the legend. Data loads on Wi-Fi,
     * with no limit, or while today's mobile bytes are under the limit. Otherwise the traffic
     * watch is stopped and the limit reported.
     */
    private void configureMap() {
        enableMyLocation();
        map.setPadding(
                0,
                0,
                0,
                getResources().getDimensionPixelSize(R.dimen.radar_legend_height));

        map.getUiSettings().setMyLocationButtonEnabled(false);
        if (wifiConnected || mobileTrafficLimit < 0 || mobileTrafficLimit > (savedMobileBytes + mobileBytesAtCheck)) {
            loadRadarData(false);
        } else {
            stopTrafficWatch();
        }

        try {
            // Finds the map's location button by its tag and moves every sibling to the top end
            // corner. Any failure, such as a missing view or different layout params, is caught
            // and the layout is left as it is.
            View btnMyLocation = mapFragment.getView().findViewWithTag("GoogleMapMyLocationButton");
            final ViewGroup parent = (ViewGroup) btnMyLocation.getParent();
            // Posted so the rules apply after the map has laid out its own controls.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Move the map's own buttons to the top end corner.
                        int count = parent.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View child = parent.getChildAt(i);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                            // Margins are raw pixels, not dp.
                            layoutParams.rightMargin = 25;
                            layoutParams.topMargin = 175;

                            child.requestLayout();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks only at the active network, and a connecting network counts. Types other than mobile
     * and Wi-Fi leave both flags false, so the method returns false.
     */
    private boolean updateNetworkState() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        mobileConnected = networkInfo != null && networkInfo.isConnectedOrConnecting() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        wifiConnected = networkInfo != null && networkInfo.isConnectedOrConnecting() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;

        return mobileConnected || wifiConnected;
    }

    /**
     * Chooses the legend drawable and unit for the picture type. A type without a case keeps resId
     * -1, which hides the legend and moves the locate button to its edge offset. The unit text
     * shows only for types that set one.
     */
    private void updateLegend() {
        int resId = -1;
        String unit = null;

        switch (pictureType) {
            case FALL:
                resId = R.drawable.radar_legend_precipitation;
                unit = "mm/30min";
                break;
            case FALL_STRENGTH:
                resId = R.drawable.radar_legend_precipitation_intensity;
                break;
            case HAIL:
                resId = R.drawable.radar_legend_hail;
                break;
            case TEMPERATURE:
                resId = R.drawable.radar_legend_temperature;
                break;
            case WIND_SPEED:
                resId = R.drawable.radar_legend_wind_speed;
                unit = "km/h";
                break;
        }

        mapLegendUnitTextView.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locateButton.getLayoutParams();

        if (resId > 0) {
            mapLegendImageView.setImageResource(resId);

            if(!StringUtils.isEmpty(unit)) {
                mapLegendUnitTextView.setText(unit);
                mapLegendUnitTextView.setVisibility(View.VISIBLE);
            }

            mapLegendLayout.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.radar_my_location_button_offset);
        } else {
            mapLegendLayout.setVisibility(View.GONE);
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.radar_my_location_button_edge_offset);
        }

        locateButton.setLayoutParams(layoutParams);
    }

    /**
     * Builds one label per frame, marked with its weather model. From 25 frames on, only even
     * indices get text, so 30 frames show 15 times. frameIndex goes to the frame before the first
     * forecast, or to the last frame when there is none: 12 frames gives 11. A missing type hides
     * the bar.
     */
    private void updatePlaybackSeekBar() {
        if (boundingBox != null && weatherMaps != null) {
            if (weatherMaps.containsKey(pictureType)) {
                WeatherMapList map = weatherMaps.get(pictureType);

                if (!CollectionUtils.isEmpty(map.getWeatherMapItemList())) {
                    playbackSeekBar.setVisibility(View.VISIBLE);
                    boolean forecastFound = false;
                    List<IntervalLabel> labels = new ArrayList<>();
                    boolean hideEveryTwo = map.getWeatherMapItemList().size() >= 25;
                    int i = 0;

                    for (WeatherMapItem item : map.getWeatherMapItemList()) {
                        Date date = new Date(item.getDate());

                        String label;

                        if (hideEveryTwo) {
                            label = (i % 2 == 0) ? timeFormat.format(date) : "";
                        } else {
                            label = timeFormat.format(date);
                        }

                        labels.add(new IntervalLabel(label, item.getWeatherModelEnum()));

                        if (!forecastFound && item.getWeatherModelEnum() == WeatherModelEnum.FORECAST) {
                            forecastFound = true;
                            frameIndex = (i > 0) ? i - 1 : 0;
                        }

                        i++;
                    }

                    if (!forecastFound) {
                        frameIndex = i - 1;

                        if (frameIndex >= labels.size()) {
                            frameIndex = labels.size() - 1;
                        }
                    }

                    playbackSeekBar.setIntervalLabelList(labels);
                    playbackSeekBar.setCurrentProgressIndex(frameIndex);

                }
            } else {
                playbackSeekBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the type, updates the toolbar and host, then reloads. With data already present
     * this redraws from it. The seek bar is rebuilt afterwards because the cached path of
     * loadRadarData does not touch it.
     */
    public void setPictureType(RadarPictureTypeEnum typeEnum) {
        pictureType = typeEnum;

        if (listener != null) {
            listener.setSelectedTab(ContentSource.Radar);
            listener.onSearchRequested(getString(typeEnum.getResourceId()),
                    getString(R.string.general_maps_title_long), ToolbarTheme.DARK, true, true);

        }
        radarListener.onPictureTypeChanged(typeEnum);
        loadRadarData(false);
        updatePlaybackSeekBar();
    }

    /**
     * Always stops the traffic tick. Only the first call for a flagged period ends loading and
     * tells the host. The tick restarts on the next onScreenActive.
     */
    private void stopTrafficWatch() {
        trafficHandler.removeCallbacks(trafficRunnable);
        if (!radarListener.isTrafficLimitReached()) {
            //stop only the first time limit is hit
            dataLoaded = true;
            notifyLoadingFinished();
            radarListener.onTrafficLimitReached();
        }
    }

    /**
     * Needs a bounding box, data and a map. An index past the end goes to the last frame, so index
     * 9 of 8 frames becomes 7. Transparency is 1 minus the type's opacity, so 0.7 gives 0.3.
     */
    private void updateRadarOverlay() {
        if (boundingBox != null
                && weatherMaps != null
                && map != null) {

            if (bitmapCache == null) {
                bitmapCache = new ConcurrentHashMap<>();
            }

            if (weatherMaps.containsKey(pictureType)) {
                WeatherMapList map = weatherMaps.get(pictureType);
                String peser;
                Bitmap image;

                if (isAdded() && !CollectionUtils.isEmpty(map.getWeatherMapItemList())) {
                    if (frameIndex >= map.getWeatherMapItemList().size()) {
                        frameIndex = map.getWeatherMapItemList().size() - 1;
                    }
                    peser = getString(R.string.serverApiUrl) + map.getWeatherMapItemList().get(frameIndex).getUrl();
                    image = bitmapCache.get(peser);
                    newarkMap.transparency(1.0f - pictureType.getRadarOverlayOpacity());

                    // A cached frame is drawn now and loading is reported. Otherwise a fetch is
                    // started with the map, and that task redraws when it completes.
                    if (image != null) {
                        BitmapDescriptor icon = null;
                        try {
                            icon = BitmapDescriptorFactory.fromBitmap(bitmapCache.get(peser));
                        } catch (OutOfMemoryError e) {
                            Log.e(TAG, "[updateRadarMapOverlay] error: ", e);
                        }

                        if (icon != null && this.map != null) {
                            newarkMap.image(icon);
                            this.map.clear();

                            this.map.addGroundOverlay(newarkMap);
                            addOutsideMask();
                        }

                        notifyLoadingFinished();
                    } else {
                        // There is no cached bitmap, lets fetch one
                        try {
                            requestCounter++;
                            new RadarFragment.FetchRadarImageTask(getContext(), newarkMap, this.map, requestCounter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, peser);

                        } catch (RejectedExecutionException ignored) {
                            // too many requests, ignore
                        }
                    }

                    // Every draw also queues any remaining uncached frames for download.
                    preloadFrames();
                }
            } else {
                // We don't have a weather map we can use, so clear it and notify loading finished
                map.clear();
                notifyLoadingFinished();
            }
        }
    }

    /**
     * Only forwards the button index to the host and logs the choice. The fragment's own type
     * changes through setPictureType.
     */
    @Override
    public void onOptionSelected(int buttonIndex, RadarPictureTypeEnum radarType) {
        radarListener.onTypeIndexSelected(buttonIndex);
        Analytics.logItemWithType(R.string.event_radar_selection, radarType.name());
    }
}
