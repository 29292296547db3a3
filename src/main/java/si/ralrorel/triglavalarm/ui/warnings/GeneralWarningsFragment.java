/*
 * Shows the current weather warnings and the coming days' forecast for one selected region, above
 * a region map that highlights that region and carries a label with its name. loadWarnings fetches
 * a WarningList through the data provider and rebuilds warningTypesById and forecastsByRegion. It
 * then starts a RegionMapTask and calls refreshWarnings, which looks up the selected region's
 * group and rebuilds both icon areas from it. A tap on the map selects the touched region and
 * repeats the map task and the refresh; a swipe calls loadWarnings with forceLoad set.
 * RegionMapTask assigns regionMap off the UI thread, and the tap handler ignores taps while
 * regionMap is null. Once the region names arrive, the task positions the label, sets mapReady and
 * notifies the parent fragment listener.
 */
package si.ralrorel.triglavalarm.ui.warnings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import regions.RegionArea;
import regions.RegionDayForecast;
import regions.RegionWarningGroup;

import regionmap.RegionMapLoader;

import mapconfig.MapSize;

import app.collections.CollectionUtils;
import app.net.Analytics;
import app.net.BitmapTinter;
import app.net.DateFormatter;
import app.net.WarningViews;

import gestures.GestureListener;

import callbacks.DataCallback;

import app.navigation.ContentSource;
import app.navigation.ScreenType;
import app.navigation.ToolbarTheme;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import warnings.WarningsListener;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.Region;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.warning.RegionForecast;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;
import si.ralrorel.triglavalarm.data.model.warning.WarningForecast;
import si.ralrorel.triglavalarm.data.model.warning.WarningList;
import si.ralrorel.triglavalarm.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;
import si.ralrorel.triglavalarm.ui.warnings.view.WarningClockView;
import si.ralrorel.triglavalarm.data.utils.ReusableConsts;

/**
 * General weather warnings screen containing two areas:
 * - current warnings for the selected region,
 * - warning forecast for the following days.
 */
public class GeneralWarningsFragment extends ScreenFragment {

    //<editor-fold desc="Variables">
    private static final String PREFERENCES = "GeneralWarningsFragmentPreferences";
    /**
     * Counts how many times the screen's view has been created; the about popup is shown while the
     * stored count is at most POPUP_SHOWN_LIMIT, so with a limit of 3 it appears for counts 0 to 3
     * (four openings) and the count then rests at 4.
     */
    private static final String PREF_SCREEN_OPEN_COUNT = "ScreenOpenCount";
    private static final int POPUP_SHOWN_LIMIT = 3;

    /**
     * Label centre positions as percentages of the map's width and height, indexed by region id
     * minus one, so only region ids 1 to 5 get a position; region 2 reads index 1, giving 60%
     * across and 35% down.
     */
    private static final float[] labelXPercents = new float[]{20f, 60f, 41f, 27f, 50f};
    private static final float[] labelYPercents = new float[]{43f, 35f, 57f, 78f, 78f};

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by the binding's unbind in
     * onDestroyView, so they are only usable while the view exists.
     */
    @BindView(R.id.warnings_linear_layout) LinearLayout regionWarningsLinearLayout;
    @BindView(R.id.warnings_forecast_linear_layout) LinearLayout forecastLinearLayout;
    @BindView(R.id.last_refreshed_text) TextView lastRefreshedTextView;
    @BindView(R.id.region_name_text) TextView regionNameTextView;
    @BindView(R.id.general_map_image) ImageView generalMapImage;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

    private Unbinder unbinder;
    /**
     * Set in onAttach and cleared in onDetach; the icon click handlers pass the selected warnings
     * to it.
     */
    private WarningsListener listener;

    /**
     * Region whose warnings and forecast are shown; it is set from the arguments, falling back to
     * 3 when the key is missing, and is replaced on each map tap.
     */
    private int selectedRegionId;
    /**
     * Whether both region and map are ready to be displayed.
     */
    private boolean mapReady;

    /**
     * Filled by WarningViews.fillRegionWarnings and passed to RegionMapLoader.drawMap for tinting;
     * null until the first successful load.
     */
    private Map<Integer, WarningType> warningTypesById;
    /**
     * Replaced by a new map on every successful load; each group holds the current warnings added
     * by fillRegionWarnings plus the day forecasts added in loadWarnings.
     */
    private Map<Integer, RegionWarningGroup> forecastsByRegion; // Warnings mapped by region ID
    /**
     * Assigned in RegionMapTask.doInBackground on a background thread; the map tap handler reads
     * it to find which region shape was touched.
     */
    private Map<Integer, RegionArea> regionMap; // Region areas
    //</editor-fold>

    //<editor-fold desc="Lifecycle methods">

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement WarningsListener; otherwise attaching fails with
        // ClassCastException, because the icon click handlers call the listener without a null
        // check.
        if (getActivity() instanceof WarningsListener) {
            listener = (WarningsListener) getActivity();
        } else {
            throw new ClassCastException("The underlying activity must implement the WarningsListener interface!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key is absent when newInstance got a null region id; if there are no arguments
            // at all, the field keeps its default of 0.
            selectedRegionId = getArguments().getInt("selectedRegionId", 3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containerView, Bundle savedInstanceState) {
        Analytics.logScreen(R.string.screen_opozorila);
        View rootView = super.onCreateView(inflater, containerView, savedInstanceState);
        // With attachToRoot true, inflate returns contentContainer itself, so ButterKnife binds
        // against the container that now holds the screen layout; the base class's rootView is
        // still the view returned.
        View retView = inflater.inflate(R.layout.fragment_general_warnings, contentContainer, true);
        unbinder = ButterKnife.bind(this, retView);

        setupSwipeRefresh();

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Makes the map's height a fixed fraction of the screen width; for example, a 1080 px wide
        // screen with a factor of 0.5 gives a 540 px tall map.
        generalMapImage.getLayoutParams().height = (int) (metrics.widthPixels * ReusableConsts.MAP_IMAGE_HEIGHT_PERCENTAGE);

        // Load warnings
        loadWarnings(false);

        // Each region area whose shape contains the tapped pixel becomes the selection, triggers a
        // map redraw with that region highlighted and rebuilds the warning lists; returning true
        // consumes the tap even when no region matched.
        generalMapImage.setOnTouchListener(new GestureListener(getContext()) {
            @Override
            public boolean onSingleTapUp(MotionEvent ev) {
                if (regionMap != null) {
                    for (RegionArea region : regionMap.values()) {
                        if (BitmapTinter.isPixelTouched(region.getShape(), generalMapImage, ev)) {
                            Log.d("GeneralWarningsFrag", "region clicked " + String.valueOf(region.getRegionId()));
                            Analytics.logItemWithType(R.string.event_warnings_region_selection, String.valueOf(region.getRegionId()));
                            selectedRegionId = region.getRegionId();
                            new RegionMapTask(getContext(), generalMapImage, regionNameTextView).execute(selectedRegionId);
                            refreshWarnings();
                        }
                    }
                }
                return true;
            }
        });

        // Show the info popup on the first few openings of the screen
        SharedPreferences p = getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        int openCount = p.getInt(PREF_SCREEN_OPEN_COUNT, 0);

        // Shows the popup and stores the incremented count; once the count passes the limit,
        // neither the popup nor the store runs again.
        if (openCount <= POPUP_SHOWN_LIMIT) {
            showAboutPopup();
            // Increase
            p.edit().putInt(PREF_SCREEN_OPEN_COUNT, openCount + 1).apply();
        }

        // Returns the base class's root view, not the inflated content, since the content was
        // already attached inside it.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // After unbind the bound views are null, which is why each asynchronous callback
            // checks isAdded before touching them.
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
    //</editor-fold>

    //<editor-fold desc="Methods">
    private void loadWarnings(final boolean forceLoad) {

        // forceLoad is passed to the data provider unchanged: false on first creation and true
        // from swipe to refresh.
        app.getDataProvider().getWarningsData(new DataCallback<WarningList>() {
            @Override
            public void onSuccess(WarningList warningList) {

                // Ignore the result once the fragment is no longer added
                if (!isAdded()) {
                    // A response can arrive after the fragment is removed, when its views and
                    // context are gone.
                    return;
                }

                // A null list skips parsing, but the map task and refreshWarnings below still run
                // with whatever maps already exist.
                if (warningList != null) {

                    // The last refresh text changes only when both the header and its date are
                    // present; otherwise the previous text stays.
                    if (warningList.getOutputHeader() != null && warningList.getOutputHeader().getLastRefreshDateDate() != null) {
                        lastRefreshedTextView.setText(DateFormatter.formatUpdateTime(getContext(), warningList.getOutputHeader().getLastRefreshDateDate()));
                    }

                    // Rebuild the warning type and region maps
                    warningTypesById = new HashMap<>();
                    // Both maps are replaced before parsing, so regions from an earlier load
                    // disappear even if the new lists turn out empty.
                    forecastsByRegion = new HashMap<>();
                    // Forecasts are parsed as well when no region has current warnings.
                    if (!CollectionUtils.isEmpty(warningList.getRegionWarnings()) || !CollectionUtils.isEmpty(warningList.getRegionForecasts())) {
                        // fillRegionWarnings fills both maps from the list; the forecast loop
                        // below adds day forecasts to those groups or creates missing ones.
                        WarningViews.fillRegionWarnings(
                            app,
                            warningTypesById,
                            forecastsByRegion,
                            warningList);

                        // Parse forecast data
                        if (!CollectionUtils.isEmpty(warningList.getRegionForecasts())) {
                            for (RegionForecast regionItem : warningList.getRegionForecasts()) {
                                // A region that has forecasts but no current warnings gets an
                                // empty group here, so its forecast can still be shown.
                                if (!forecastsByRegion.containsKey(regionItem.getRegionId())) {
                                    forecastsByRegion.put(regionItem.getRegionId(), new RegionWarningGroup(regionItem.getRegionId()));
                                }
                                RegionWarningGroup rwg = forecastsByRegion.get(regionItem.getRegionId());
                                if (!CollectionUtils.isEmpty(regionItem.getForecasts())) {
                                    for (WarningForecast warningForecast : regionItem.getForecasts()) {
                                        // The RegionDayForecast takes the forecast's Date, while
                                        // the same-day check below reads its time in milliseconds.
                                        RegionDayForecast forecast = new RegionDayForecast(warningForecast.getDateDate());

                                        // Skip forecasts for the current day of month
                                        Calendar today = Calendar.getInstance();
                                        Calendar forecastTime = Calendar.getInstance();
                                        forecastTime.setTimeInMillis(warningForecast.getDate());

                                        // Only the day of the month is compared, not the month or
                                        // year; with today on the 5th, any forecast dated on a 5th
                                        // is skipped.
                                        if (forecastTime.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
                                            continue;
                                        }

                                        if (!CollectionUtils.isEmpty(warningForecast.getWarningDetailsList())) {
                                            for (WarningDetails warningDetails : warningForecast.getWarningDetailsList()) {
                                                forecast.addWarning(warningDetails);
                                            }
                                        }

                                        // A day is added even with no warning details;
                                        // showForecast then draws an empty icon for it.
                                        rwg.addForecast(forecast);
                                    }
                                }
                            }
                        }
                    }
                }

                // Display region map and the label with region name and position it properly once it loads
                new RegionMapTask(getContext(), generalMapImage, regionNameTextView).execute(selectedRegionId);

                // Show the alerts and forecast for the selected region
                refreshWarnings();

                // Stops the swipe spinner only after the map task has started and both lists are
                // rebuilt.
                hideRefreshing();
            }

            @Override
            public void onFailure(Throwable t) {
                // Ignore the result once the fragment is no longer added
                if (!isAdded()) {
                    return;
                }

                hideRefreshing();
                // Failures still stop the spinner; the error is then handed to the base fragment's
                // handleError.
                handleError(t);
            }
        }, forceLoad);
    }

    /**
     * Notifies the fragment listener once the region map is ready.
     */
    private void notifyRegionReady() {
        // mapReady is only set to true after the region names load; nothing here resets it, so
        // later calls always reach the parent.
        if (mapReady) {
            BaseFragment.BaseFragmentListener parent = fragmentListener;
            if (parent != null) {
                parent.onLoadingFinished();
            }
        }
    }

    /**
     * Groups warnings by WarningType.
     * @return Multimap in which the ordering of keys is determined by the order in which the keys are inserted
     */
    @NonNull
    private LinkedHashMap<WarningType, LinkedList<WarningDetails>> groupByWarningType(@NonNull List<WarningDetails> list) {
        // Keys keep first-appearance order; for example, [wind1, rain1, wind2] becomes {wind:
        // [wind1, wind2], rain: [rain1]}. A type id missing from the provider's map yields a null
        // key, and LinkedHashMap groups all such items under it.
        LinkedHashMap<WarningType, LinkedList<WarningDetails>> map = new LinkedHashMap<>();
        for (WarningDetails wi : list) {
            // Find the warning type
            WarningType warningType = app.getDataProvider().getWarningTypeLinkedHashMap().get(wi.getWarningTypeId());
            // map.get() can be null since we add entries only as needed
            LinkedList<WarningDetails> subList = map.get(warningType);
            if (subList == null) {
                subList = new LinkedList<>();
                map.put(warningType, subList);
            }
            subList.add(wi);
        }
        return map;
    }

    /**
     * A null regionId leaves the bundle without the key, so onCreate falls back to region 3.
     */
    public static GeneralWarningsFragment newInstance(Integer regionId) {
        GeneralWarningsFragment fragment = new GeneralWarningsFragment();
        Bundle args = new Bundle();
        if (regionId != null) {
            args.putInt("selectedRegionId", regionId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.red);
        // A pull gesture forces a new load, and hideRefreshing stops the spinner when the load
        // succeeds or fails.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWarnings(true);
            }
        });
    }

    private void hideRefreshing() {
        // setRefreshing(false) is only called when the spinner is actually showing.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Show latest warnings for the selected region at the top of the screen.
     */
    private void showRegionWarnings(final RegionWarningGroup regionGroup) {
        // Clearing first keeps repeated refreshes from stacking old icons under the new ones.
        regionWarningsLinearLayout.removeAllViews();

        // Either no group exists for the selected region (including before any load) or it holds
        // no current warnings, so a centred bold message replaces the icons.
        if (regionGroup == null || CollectionUtils.isEmpty(regionGroup.getWarnings())) {

            TextView emptyTextView = new TextView(getContext());
            emptyTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptyTextView.setText(R.string.warnings_no_warnings);
            emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
            emptyTextView.setTypeface(Typeface.DEFAULT_BOLD);
            emptyTextView.setGravity(Gravity.CENTER);

            regionWarningsLinearLayout.addView(emptyTextView);

        } else {
            // Group warning items by type
            final LinkedHashMap<WarningType, LinkedList<WarningDetails>> groupByWarningType = groupByWarningType(regionGroup.getWarnings());

            // Show each warning type
            final int itemsPerRow = 4; // Icons per row
            int numDisplayed = 0; // Number of items rendered
            ViewGroup parent = null;

            for (WarningType warningType : groupByWarningType.keySet()) {

                final List<WarningDetails> warningForThisType = groupByWarningType.get(warningType);

                // groupByWarningType never produces an empty list, so this only guards against an
                // empty group.
                if (CollectionUtils.isEmpty(warningForThisType)) {
                    // No warnings for this warning type
                    continue;
                }

                // Each icon has zero width and weight 1, so icons in the same row share the row's
                // width equally.
                final WarningClockView view = new WarningClockView(getContext(), WarningClockView.WarningClockSize.BIG);
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1.0f));

                // Passes all of the region's current warnings together with the first warning of
                // the tapped type, which marks which type was chosen.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.logItemWithType(
                                R.string.event_top_warning_details_show,
                                String.format("region '%s' warning type: '%s'", GeneralWarningsFragment.this.selectedRegionId, warningForThisType.get(0).getWarningTypeId()));

                        listener.onWarningsSelected(
                            regionGroup.getWarnings(),
                            warningForThisType.get(0),
                            false);
                    }
                });

                // Set initial view state
                view.setWarnings(
                    Calendar.getInstance().getTime(),
                    warningType,
                    warningForThisType);

                // Starts a new row before the first icon and after every fourth; five warning
                // types give one row of four icons and a second row of one.
                if (parent == null || numDisplayed % itemsPerRow == 0) {
                    // Inflated without attaching so the row gets its layout params from the
                    // container, then added explicitly below.
                    parent = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.partial_warnings_row, regionWarningsLinearLayout, false);

                    regionWarningsLinearLayout.addView(parent);
                }

                parent.addView(view);
                numDisplayed++;
            }
        }
    }

    /**
     * Builds one equal-width column per forecast day, titled with the abbreviated weekday ("EEE"),
     * holding a small clock for each warning type of that day.
     */
    private void showForecast(final RegionWarningGroup regionGroup) {
        forecastLinearLayout.removeAllViews();

        // With no group or no forecasts, the forecast area stays empty after the clear above.
        if (regionGroup == null || CollectionUtils.isEmpty(regionGroup.getForecasts())) {
            // No forecast for this region so skip
        } else {
            for (final RegionDayForecast dayItem : regionGroup.getForecasts()) {

                // Inflated with a null parent, so the layout params have to be set by hand on the
                // next line.
                final LinearLayout linearLayout = (LinearLayout) View.inflate(getContext(), R.layout.warnings_forecast_item, null);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f));

                ((TextView) linearLayout.findViewById(R.id.warnings_forecast_item_title)).setText(DateFormatter.formatDateWithPattern(getContext(), dayItem.getDate(), "EEE", true));

                final LinearLayout iconsLayout = linearLayout.findViewById(R.id.warnings_forecast_icons_layout);

                // Group warning items by type
                if (!CollectionUtils.isEmpty(dayItem.getWarnings())) {
                    final LinkedHashMap<WarningType, LinkedList<WarningDetails>> groupByWarningType = groupByWarningType(dayItem.getWarnings());
                    // Show each warning type
                    for (WarningType warningType : groupByWarningType.keySet()) {
                        final List<WarningDetails> warningForThisType = groupByWarningType.get(warningType);

                        if (CollectionUtils.isEmpty(warningForThisType)) {
                            // No warnings for this warning type
                            continue;
                        }

                        final WarningClockView warningTypeView = new WarningClockView(getContext(), WarningClockView.WarningClockSize.SMALL);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        // Adds a bottom margin under each icon so icons stacked in a day's column
                        // do not touch.
                        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.warnings_forecast_icon_bottom_margin);
                        params.setMargins(0, 0, 0, bottomMargin);
                        warningTypeView.setLayoutParams(params);

                        // Set initial view state
                        warningTypeView.setWarnings(
                            dayItem.getDate(),
                            warningType,
                            warningForThisType);

                        // Unlike the top icons, this passes only that day's warnings to the
                        // listener.
                        warningTypeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analytics.logItemWithType(
                                        R.string.event_warning_forecast,
                                        String.format("region '%s' warning type: '%s'", GeneralWarningsFragment.this.selectedRegionId, warningForThisType.get(0).getWarningTypeId()));

                                listener.onWarningsSelected(
                                        dayItem.getWarnings(),
                                        warningForThisType.get(0),
                                        false);
                            }
                        });

                        iconsLayout.addView(warningTypeView);
                    }
                } else {
                    // No warnings: show empty icon
                    final WarningClockView warningTypeView = new WarningClockView(getContext(), WarningClockView.WarningClockSize.SMALL);

                    // Days without warnings get a small clock with no warnings and no click
                    // handler, so every column still shows an icon.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    warningTypeView.setLayoutParams(params);
                    iconsLayout.addView(warningTypeView);
                }

                forecastLinearLayout.addView(linearLayout);
            }
        }
    }

    private void refreshWarnings() {

        // Before the first load the map is null, and an unknown region id also yields null; both
        // show the no-warnings message and an empty forecast.
        final RegionWarningGroup rwg = forecastsByRegion != null ? forecastsByRegion.get(selectedRegionId) : null;
        showRegionWarnings(rwg);
        showForecast(rwg);
    }

    //</editor-fold>

    //<editor-fold desc="BaseFragment methods">

    @Override
    public ScreenType getLocation() {
        return ScreenType.GENERAL_WARNINGS;
    }

    @Override
    public void onScreenActive(boolean fromTab) {
        // Marks the warnings tab as selected and sets the toolbar titles and dark theme, only
        // while a fragment listener is attached.
        BaseFragment.BaseFragmentListener parent = fragmentListener;
        if (parent != null) {
            parent.setSelectedTab(ContentSource.GeneralWarnings);
            fragmentListener.onSearchRequested(getString(R.string.warnings_alerts_title), getString(R.string.warnings_weather_events), ToolbarTheme.DARK, false, true);
        }
    }
    //</editor-fold>

    //<editor-fold desc="OnClick">

    @OnClick(R.id.current_warnings_info_button)
    protected void showAboutPopup() {
        // Runs both from the info button, through the binding, and automatically in onCreateView
        // for the first few openings.
        AboutWarningDialogFragment dialogFragment = AboutWarningDialogFragment.newInstance();
        dialogFragment.show(getFragmentManager(), null);
        Analytics.logItem(R.string.event_alerts_show_info);
    }
    //</editor-fold>

    /**
     * Task for displaying the region map with the selected region.
     * Takes care for displaying region label (with its name) at the correct label position.
     */
    private class RegionMapTask extends AsyncTask<Integer, Void, Bitmap> {

        /**
         * Keeps references to the views and context passed in, because onPostExecute runs later on
         * the UI thread.
         */
        private ImageView mapImage;
        private TextView regionNameView;
        private Context context;

        public RegionMapTask(Context context, ImageView mapImage, TextView regionNameView) {
            this.mapImage = mapImage;
            this.regionNameView = regionNameView;
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(Integer... selectedRegion) {

            // Reloads the large region shapes on every run and stores them in the fragment, making
            // map taps possible once this first finishes.
            regionMap = RegionMapLoader.loadRegionAreas(context, MapSize.LARGE);

            Integer integer = selectedRegion != null && selectedRegion.length > 0 ? selectedRegion[0] : null;
            // Draws the map tinted using warningTypesById, with the given region as the selection;
            // a missing parameter passes null as the region.
            return RegionMapLoader.drawMap(context, regionMap, warningTypesById, integer);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // Ignore the result once the fragment is no longer added
            if (!isAdded()) {
                return;
            }

            // A null bitmap leaves the old image and the label untouched, and mapReady is not set.
            if (bitmap != null) {
                // Set bitmap to image
                mapImage.setImageBitmap(bitmap);

                // Get region details for name (needed for label text)
                app.getDataProvider().loadRegionsDataCallback(new DataCallback<LinkedHashMap<Integer, Region>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<Integer, Region> regionItems) {

                        // Ignore the result once the fragment is no longer added
                        if (!isAdded()) {
                            return;
                        }

                        // Reads selectedRegionId when the callback fires, not the id the task was
                        // started with, so a tap made in between wins.
                        final Region selectedRegion = regionItems.get(selectedRegionId);
                        // A missing or empty name leaves the label text and position unchanged,
                        // but mapReady is still set below.
                        if (selectedRegion != null && selectedRegion.getRegionName() != null && selectedRegion.getRegionName().length() > 0) {
                            regionNameView.setText(selectedRegion.getRegionName());

                            // After loaded must be positioned
                            mapImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Queued with post so the widths and heights, including the
                                    // label's size for its new text, are read once the UI loop has
                                    // processed the pending layout.
                                    final float mapWidth = mapImage.getWidth();
                                    final float mapHeight = mapImage.getHeight();
                                    // Obtain coordinates of container holding the map (top-left coordinates)
                                    float mapX = mapImage.getX();
                                    float mapY = mapImage.getY();
                                    // Obtain label dimensions
                                    float labelWidth = regionNameView.getWidth();
                                    float labelHeight = regionNameView.getHeight();

                                    // Calculate label position:
                                    // Make sure region id is >=0 because it is used as array index and must have >=1 predefined coordinates
                                    final int regionId = selectedRegion.getRegionId() - 1; // 1 offset
                                    // Ids below 1 or beyond the arrays' length leave the label
                                    // where it was.
                                    if (regionId >= 0 && // Edge case
                                            labelXPercents != null && labelYPercents != null && // Failure tolerance
                                            labelXPercents.length > regionId && labelYPercents.length > regionId) {

                                        // Centres the label on the percentage point; for a
                                        // 1000×600 map at (0, 100), a 200×50 label and region 1: x
                                        // = 10×20 − 100 + 0 = 100 and y = 6×43 − 25 + 100 = 333.
                                        float labelX = (mapWidth / 100 * labelXPercents[regionId]) - (labelWidth / 2) + mapX;
                                        float labelY = (mapHeight / 100 * labelYPercents[regionId]) - (labelHeight / 2) + mapY;

                                        // Set the calculated position
                                        regionNameView.setX(labelX);
                                        regionNameView.setY(labelY);
                                    }
                                }
                            });
                        }

                        // Notify parent
                        mapReady = true;
                        // Reports loading as finished only after the map image and region names
                        // have both loaded.
                        notifyRegionReady();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Ignore the result once the fragment is no longer added
                        if (!isAdded()) {
                            return;
                        }
                        // A failure to load region names leaves mapReady false, so the parent is
                        // not told that loading finished.
                        handleError(t);
                    }
                });
            }
        }
    }
}
