/*
 * Shows hail warnings per region as a tinted map image and a list of rows, and lets the user tap
 * regions to filter both. loadWarnings starts two data-provider requests at once, one for the last
 * refresh date and one for the warning list. The warnings callback rebuilds warningTypesByRegion,
 * redraws the map in a MapBitmapTask and rebuilds the list. The two pending flags decide when the
 * swipe-to-refresh spinner stops. Region shapes loaded by the map task are reused by the tap
 * handler, and the selected region ID is shared by the map drawing and the list filter.
 */
package si.ralrorel.triglavalarm.ui.warnings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import regions.RegionArea;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callbacks.DataCallback;

import app.net.DateFormatter;
import app.net.WarningViews;
import app.net.Analytics;
import app.net.BitmapTinter;
import app.collections.CollectionUtils;

import mapconfig.MapSize;
import regions.RegionUtils;
import regionmap.RegionMapLoader;
import org.greenrobot.eventbus.EventBus;
import app.navigation.ContentSource;
import app.navigation.ScreenType;
import app.navigation.ToolbarTheme;
import events.LocationEvent;
import gestures.GestureListener;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.Region;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.warning.HailRegionWarning;
import si.ralrorel.triglavalarm.data.model.warning.WarningList;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;

public class HailWarningsFragment extends ScreenFragment {
    private static final String TAG = HailWarningsFragment.class.getSimpleName();

    /**
     * Region shapes keyed by region ID, written by each MapBitmapTask in the background; null
     * until the first map task has run, and the tap handler ignores taps until then.
     */
    private Map<Integer, RegionArea> regionPolygons;
    // map of warnings by region ID
    private Map<Integer, WarningType> warningTypesByRegion;
    /**
     * Region the user tapped, or null for no selection; tapping the same region again clears it.
     * It is passed to the map task and narrows the list to that one region.
     */
    private Integer selectedRegionId;
    /**
     * True while the last-refresh-date request started by loadWarnings is unanswered.
     */
    private boolean lastRefreshPending;
    /**
     * Set once a map task has finished, even if it produced no bitmap; notifyMapReady checks it.
     */
    private boolean mapReady;
    /**
     * True while the warning list request is unanswered; with lastRefreshPending it keeps the
     * refresh spinner running until both requests finish.
     */
    private boolean warningsPending;

    private Unbinder unbinder;

    @BindView(R.id.hail_map_image)
    ImageView hailMapImage;

    @BindView(R.id.warnings_forecast_title)
    TextView warningsForecastTitleTextView;

    @BindView(R.id.last_refreshed_text)
    TextView lastRefreshedTextView;

    @BindView(R.id.warnings_hail_regions_layout)
    LinearLayout warningsLinearLayout;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.radar_button_layout)
    LinearLayout radarButtonLinearLayout;

    /**
     * User position from the latest LocationEvent; both stay null until a location arrives, and
     * the GPS marker is drawn only when both are set.
     */
    private Double userLatitude = null;
    private Double userLongitude = null;

    private HailWarningsFragmentListener listener;

    public HailWarningsFragment() { }

    public static HailWarningsFragment newInstance() {
        return new HailWarningsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time when the host activity cannot receive openRadar, so the radar
        // button never calls a null listener while attached.
        if (!(getActivity() instanceof HailWarningsFragment.HailWarningsFragmentListener))
            throw new ClassCastException("The underlying activity must implement the " +
                    HailWarningsFragment.HailWarningsFragmentListener.class.getSimpleName()  + " interface!");
        else
            this.listener = (HailWarningsFragment.HailWarningsFragmentListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Analytics.logScreen(R.string.screen_hail);
        // The base screen inflates the outer view; this fragment's layout goes into its
        // contentContainer, and the base view is what gets returned.
        View baseView = super.onCreateView(inflater, container, savedInstanceState);

        View contentView = inflater.inflate(R.layout.fragment_hail_warnings, contentContainer, true);
        // Binding must come before setupRefresh and setupMapTouch, which use the bound views.
        unbinder = ButterKnife.bind(this, contentView);

        setupRefresh();
        setupMapTouch();

        // A new view has no map yet, so loading-finished is not reported until a MapBitmapTask
        // completes for it.
        mapReady = false;

        radarButtonLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logItem(R.string.event_hail_show_radar);
                listener.openRadar();
            }
        });

        lastRefreshedTextView.setText("");

        return baseView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bound view fields so the fragment holds no views after its view is
        // destroyed.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        this.listener = null;
    }

    /**
     * Sticky, so registering in onStart delivers the last posted location at once. A null location
     * still reloads warnings and keeps any earlier coordinates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLocationChanged(LocationEvent event) {
        if (event.getLocation() != null) {
            userLongitude = event.getLocation().getLongitude();
            userLatitude = event.getLocation().getLatitude();
        }
        // Each location update reloads without forcing, which also redraws the map with the marker
        // at the new position.
        loadWarnings(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only between onStart and onStop, so location events and the reloads they
        // start happen only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.HAIL_WARNINGS;
    }

    @Override
    public void onScreenActive(boolean refresh) {
        // Nothing happens without a fragment listener; the refresh flag is not used here.
        if (this.fragmentListener != null) {
            this.fragmentListener.setSelectedTab(ContentSource.HailWarnings);
            this.fragmentListener.onSearchRequested(getString(R.string.warnings_hail_title), getString(R.string.warnings_alerts_title),
                    ToolbarTheme.DARK, false, true);
        }
    }

    /**
     * Builds the map bitmap off the main thread. It reloads the region shapes, draws the map
     * tinted by warning type, passing the optional region ID to drawMap, and overlays the GPS
     * marker. The result is shown on the main thread.
     */
    private class MapBitmapTask extends AsyncTask<Integer, Void, Bitmap> {
        private Context context;
        private ImageView imageView;
        private Map<Integer, WarningType> warningTypes;

        /**
         * Copies the given warning map so later changes to the caller's map do not affect this
         * drawing; a null map gives an empty one.
         */
        MapBitmapTask(Context context, ImageView imageView, Map<Integer, WarningType> warningTypes) {
            this.imageView = imageView;
            this.context = context;

            if (this.warningTypes == null)
                this.warningTypes = new HashMap<>();
            this.warningTypes.clear();
            if (warningTypes != null)
                this.warningTypes.putAll(warningTypes);
        }

        @Override
        protected Bitmap doInBackground(Integer... integers) {
            try {
                // Shapes are reloaded on every run and stored in the fragment field that the tap
                // handler reads.
                regionPolygons = RegionMapLoader.loadRegionAreas(context, MapSize.SMALL);

                // The first argument is the selected region ID; no argument or a null one means no
                // selection.
                Integer regionId = integers != null && integers.length > 0 ? integers[0] : null;
                Bitmap base = RegionMapLoader.drawMap(context, HailWarningsFragment.this.regionPolygons,
                        this.warningTypes, regionId);

                if (userLatitude != null && userLongitude != null) {
                    Canvas canvas = new Canvas(base);
                    // Latitude maps linearly onto height: a latitude equal to the first constant
                    // gives y = 0, and y grows as latitude falls. E.g. a latitude half the span
                    // below it (about 46.149166) gives half the height. Longitude maps onto width
                    // the same way, but the negative divisor makes x grow as longitude rises. The
                    // marker's top-left corner goes at that point.
                    float y = (float) (canvas.getHeight() * (46.876659 - userLatitude) / 1.4549859999999981);
                    float x = (float) (canvas.getWidth() * (13.375335 - userLongitude) / -3.2213509999999985);
                    Bitmap gps_marker = BitmapFactory.decodeResource(context.getResources(), R.drawable.gps_marker);
                    canvas.drawBitmap(gps_marker, x, y, null);
                }
                return base;

            } catch (OutOfMemoryError e) {
                // Out of memory is caught so the task returns null; onPostExecute then keeps the
                // previous image.
                System.gc();
                Log.d(TAG, "[DrawBitmapsTask] Error: " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // The fragment may have been detached while drawing; its views are not touched then.
            if (!isAdded()) return;

            if (bitmap != null)
                this.imageView.setImageBitmap(bitmap);

            // The map counts as ready even after a failed draw, so loading can still be reported
            // as finished.
            mapReady = true;
            notifyMapReady();
        }
    }

    /**
     * Sizes the map view and installs the tap handler that toggles the region selection.
     */
    private void setupMapTouch() {
        // Get device's display metrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // Set ImageView height relative to the screen width
        int windowWidth = displayMetrics.widthPixels;
        float aspectRatio = 0.65F;
        // Height is 0.65 of the screen width, e.g. 1080 px wide gives 702 px high.
        int height = (int) (windowWidth * aspectRatio);
        hailMapImage.getLayoutParams().height = height;

        hailMapImage.setOnTouchListener(new GestureListener(getContext()) {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Shapes exist only after the first map task has run; taps before then are
                // consumed and ignored.
                if (regionPolygons == null)
                    return true;
                // Each region whose shape contains the tapped pixel is handled. A tap on the
                // selected region clears the selection, and a tap on any other region selects it.
                for (RegionArea regionPolygon : regionPolygons.values()) {
                    if (BitmapTinter.isPixelTouched(regionPolygon.getShape(), hailMapImage, event)) {
                        Log.d(TAG, "region clicked " + regionPolygon.getRegionId());
                        Analytics.logItemWithType(R.string.event_hail_region_selection, String.valueOf(regionPolygon.getRegionId()));

                        if (selectedRegionId != null && selectedRegionId.equals(regionPolygon.getRegionId()))
                            selectedRegionId = null;
                        else
                            selectedRegionId = regionPolygon.getRegionId();

                        // Redraws the map with the new selection and filters the list to match.
                        new MapBitmapTask(getContext(), hailMapImage, warningTypesByRegion).execute(selectedRegionId);
                        rebuildWarningsList();
                    }
                }
                return true;
            }
        });
    }

    private void setupRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWarnings(true);
            }
        });
    }

    private void updateRefreshing(boolean errorOccurred) {
        // The spinner is stopped only if it is showing, and only once both requests are answered
        // or at once on an error. E.g. if the date arrives first, warningsPending is still true,
        // so it keeps spinning until the warnings arrive.
        if (swipeRefreshLayout.isRefreshing() && ((!lastRefreshPending && !warningsPending) || errorOccurred))
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Starts both requests together. force is passed only to the warnings request, and it is true
     * only for a swipe refresh.
     */
    private void loadWarnings(boolean force) {
        // Both flags are set before either request starts, so an early answer cannot stop the
        // spinner while the other request is still open.
        lastRefreshPending = true;
        warningsPending = true;

        app.getDataProvider().getHailLastRefreshedDate(new DataCallback<Date>() {
            @Override
            public void onSuccess(Date date) {
                // A callback can arrive after the fragment is detached; it then does nothing and
                // leaves the pending flags as they are.
                if (!isAdded()) return;

                lastRefreshedTextView.setText(DateFormatter.formatUpdateTimeWithRes(getContext(), date,
                        false, R.string.general_update_time_hail));

                lastRefreshPending = false;
                updateRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isAdded()) return;

                // The flag is cleared before updateRefreshing, and the error flag stops the
                // spinner even if the other request is still open.
                lastRefreshPending = false;
                updateRefreshing(true);
                handleError(t);
            }
        });
        app.getDataProvider().getWarningsData(new DataCallback<WarningList>() {
            @Override
            public void onSuccess(WarningList warnings) {
                if (!isAdded()) return;
                // Get warning types as a map for easy access
                if (warnings != null) {
                    // A fresh map replaces the old one, so regions whose warnings have gone lose
                    // their colour. Warning type IDs missing from the provider's type map are
                    // skipped, and a repeated region ID keeps the last entry. A null list leaves
                    // the previous map in place.
                    warningTypesByRegion = new HashMap<>();
                    if (!CollectionUtils.isEmpty(warnings.getHailRegionWarnings())) {
                        for (HailRegionWarning hw : warnings.getHailRegionWarnings()) {
                            if (app.getDataProvider().getWarningTypeLinkedHashMap().containsKey(hw.getWarningTypeId()))
                                warningTypesByRegion.put(hw.getRegionId(),
                                        app.getDataProvider().getWarningTypeLinkedHashMap().get(hw.getWarningTypeId()));
                        }
                    }
                }
                // Redraws even when the list was null, using the previous map and the current
                // selection.
                new MapBitmapTask(getContext(), hailMapImage, warningTypesByRegion).execute(selectedRegionId);
                rebuildWarningsList();

                warningsPending = false;
                updateRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isAdded()) return;

                warningsPending = false;
                updateRefreshing(true);
                handleError(t);
            }
        }, force);
    }

    /**
     * Rows are rebuilt from scratch, in the order of the provider's region map.
     */
    private void rebuildWarningsList() {
        warningsLinearLayout.removeAllViews();
        if (app.getDataProvider().getRegionLinkedHashMap() != null) {
            for (Region region : app.getDataProvider().getRegionLinkedHashMap().values()) {
                WarningType warningType = warningTypesByRegion != null && warningTypesByRegion.containsKey(region.getRegionId()) ?
                        warningTypesByRegion.get(region.getRegionId()) : null;

                // Without a selection, only supported regions whose warning intensity exceeds 1
                // are listed. With a selection, only that region is listed, even with a low
                // warning or none, in which case its icon gets a null type. E.g. selecting region
                // 5 at intensity 1 shows region 5 alone.
                if ((selectedRegionId != null || (warningType != null && warningType.getIntensity() > 1)) &&
                        RegionUtils.isSupportedRegion(region.getRegionId())) {
                    // Show only the selected region (if one has been selected)
                    if (selectedRegionId == null || selectedRegionId.equals(region.getRegionId()))
                        addRegionItem(region.getRegionName(), warningType);
                }
            }
        }
        // If nothing qualifies, one country-wide row with no warning type is shown, so the list
        // always has at least one row.
        if (warningsLinearLayout.getChildCount() == 0)
            addRegionItem(getString(R.string.dashboard_country_title), null);
    }

    private void addRegionItem(@NonNull String regionName, @Nullable WarningType warningType) {
        LinearLayout containerLinearLayout =
                (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.warnings_hail_region_item,
                        warningsLinearLayout, false);
        // The first row hides its separator, so only the rows after it get a divider.
        if (warningsLinearLayout.getChildCount() == 0)
            containerLinearLayout.findViewById(R.id.list_separator).setVisibility(View.GONE);
        ((TextView) containerLinearLayout.findViewById(R.id.warning_hail_region_title)).setText(regionName);
        applyWarningIcon((RelativeLayout) containerLinearLayout.findViewById(R.id.warning_icon_layout), warningType);

        warningsLinearLayout.addView(containerLinearLayout);
    }

    private void applyWarningIcon(RelativeLayout warningRelativeLayout, @Nullable WarningType warningType) {
        // Icon size and bottom margin come from dimension resources, and the icon is aligned to
        // the parent's right edge.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.warnings_icon_size),
                        (int) getResources().getDimension(R.dimen.warnings_icon_size));
        layoutParams.setMargins(0, 0, 0,
                (int) getResources().getDimension(R.dimen.warnings_forecast_icon_bottom_margin));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        warningRelativeLayout.setLayoutParams(layoutParams);

        ImageView warningIconBackgroundImageView =
                warningRelativeLayout.findViewById(R.id.warning_icon_background_image);
        // A null warning type is passed on to WarningViews for rows without a warning.
        warningIconBackgroundImageView.setBackground(WarningViews.getWarningCircleDrawable(getContext(), warningType));
    }

    private void notifyMapReady() {
        // Reports loading finished only after a map task has completed and while a fragment
        // listener exists.
        if (mapReady && this.fragmentListener != null)
            fragmentListener.onLoadingFinished();
    }

    /**
     * The host activity must implement this, as checked in onAttach, to open the radar screen from
     * the radar button.
     */
    public interface HailWarningsFragmentListener {
        void openRadar();
    }
}
