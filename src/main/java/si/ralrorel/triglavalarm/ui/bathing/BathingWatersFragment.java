/*
 * Shows bathing-water temperatures as a swipe-refreshable list with sticky headers and favourites.
 * Loading is a chain of three asynchronous calls: hydro station codes, then swimming station
 * readings, then the user's favourite ids. Each call is started from the previous success
 * callback, and the chain ends in showStations, which joins readings to their station codes for
 * the adapter. onStart runs the chain without forcing a refresh, while a swipe runs it with
 * forceRefresh true; every callback returns early once the fragment is no longer added.
 */
package si.ralrorel.triglavalarm.ui.bathing;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import app.collections.CollectionUtils;

import app.net.Analytics;
import app.net.DateFormatter;

import stickyheaders.StickyHeaderDecoration;

import bathing.BathingWater;

import app.navigation.ScreenType;
import app.navigation.ToolbarTheme;

import callbacks.DataCallback;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.data.model.codes.HydroStation;
import si.ralrorel.triglavalarm.data.model.hydro.SwimmingHydroStation;
import si.ralrorel.triglavalarm.data.model.hydro.SwimmingHydroStationList;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteOutput;
import si.ralrorel.triglavalarm.ui.bathing.adapter.BathingWatersAdapter;
import si.ralrorel.triglavalarm.ui.common.adapter.BaseFavoriteAdapter;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;

public class BathingWatersFragment extends ScreenFragment implements BaseFavoriteAdapter.DragStateListener {

    @BindView(R.id.last_refreshed_text)
    TextView lastRefreshedTextView;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created once in onCreate and reused when the view is recreated; it receives this fragment as
     * its drag listener.
     */
    private BathingWatersAdapter adapter;
    /**
     * Latest favourite ids from the last successful load; an empty or missing result becomes an
     * empty list, so it is not null after a load.
     */
    private List<String> favoriteIds;
    /**
     * Kept so the previous sticky header decoration can be removed before a new one is added.
     */
    private StickyHeaderDecoration decoration;
    private Unbinder unbinder;

    /**
     * Last step of the load chain: fetches favourite swimming station ids, then renders the codes
     * and readings passed through from the earlier steps.
     */
    private void loadFavorites(final LinkedHashMap<Integer, HydroStation> stationCodes,
                               final SwimmingHydroStationList stations) {
        app.getDataProvider().getFavoritesIdsData(
                UserFavoriteTypeEnum.SWIMMING_HYDRO_STATIONS,
                new DataCallback<UserFavoriteOutput>() {

                    @Override
                    public void onSuccess(UserFavoriteOutput data) {
                        // The callback can arrive after the fragment was detached, when its views
                        // and context may no longer be usable.
                        if (!isAdded()) {
                            return;
                        }

                        if (data == null || CollectionUtils.isEmpty(data.getFavorites())) {
                            favoriteIds = new ArrayList<>();
                        }
                        else {
                            favoriteIds = data.getFavorites();
                        }

                        showStations(stationCodes, stations, favoriteIds);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (!isAdded()) {
                            return;
                        }

                        stopRefreshing();
                        handleError(error);
                    }
                }
        );
    }

    /**
     * First step of the chain; forceRefresh is not used for the station codes and is only carried
     * through to the swimming station request.
     */
    private void loadStations(final boolean forceRefresh) {
        app.getDataProvider().loadHydroStationsCodesDataCallback(
                new DataCallback<LinkedHashMap<Integer, HydroStation>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<Integer, HydroStation> data) {

                        if (!isAdded()) {
                            return;
                        }

                        loadSwimmingStations(data, forceRefresh);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (!isAdded()) {
                            return;
                        }

                        if (listener == null) {
                            return;
                        }

                        stopRefreshing();
                        listener.onLoadingFinished();
                        handleError(error);
                    }
                });
    }

    /**
     * Second step: passes forceRefresh to the data provider for the readings, then hands the
     * readings and the station codes on to loadFavorites.
     */
    private void loadSwimmingStations(final LinkedHashMap<Integer, HydroStation> stationCodes, boolean forceRefresh) {
        app.getDataProvider().getSwimmingHydroStations(
                forceRefresh,
                new DataCallback<SwimmingHydroStationList>() {

                    @Override
                    public void onSuccess(SwimmingHydroStationList data) {

                        if (!isAdded()) {
                            return;
                        }

                        loadFavorites(stationCodes, data);
                    }

                    @Override
                    public void onFailure(Throwable error) {

                        if (!isAdded()) {
                            return;
                        }

                        if (listener == null) {
                            return;
                        }

                        stopRefreshing();
                        listener.onLoadingFinished();
                        handleError(error);
                    }
                }
        );
    }

    public static BathingWatersFragment newInstance() {
        return new BathingWatersFragment();
    }

    private void showLastRefreshed(Date lastRefreshed) {
        if (lastRefreshed != null) {
            lastRefreshedTextView.setText(DateFormatter.format(getContext(), lastRefreshed, false));
        }
    }

    /**
     * Joins readings to station codes by hydro station id and rebuilds the list; a null station
     * list still resets the adapter to an empty list.
     */
    private void showStations(
            LinkedHashMap<Integer, HydroStation> stationCodes,
            SwimmingHydroStationList stations,
            List<String> favoriteIds) {

        List<BathingWater> waters = new ArrayList<>();

        if (stations != null) {
            showLastRefreshed(stations.getOutputHeader().getLastRefreshDateDate());

            for (SwimmingHydroStation station : stations.getSwimmingHydroStationList()) {

                if (station == null) {
                    continue;
                }

                // Readings whose station id has no code entry are dropped, since river and
                // measuring point names come from the code table; for example, readings for ids 1,
                // 2 and 3 with codes only for 1 and 3 give two rows.
                if (!stationCodes.containsKey(station.getHydroStationId())) {
                    continue;
                }

                HydroStation stationCode = stationCodes.get(station.getHydroStationId());

                waters.add(
                        new BathingWater(
                                station.getHydroStationId(),
                                stationCode.getRiverName(),
                                stationCode.getMeasuringPointName(),
                                station.getCurrentTemperature()));
            }
        }

        adapter.updateItems(waters, favoriteIds);
        recycler.setAdapter(adapter);

        // Only one sticky header decoration should be attached; adding a new one without removing
        // the old would draw the headers twice.
        if (decoration != null) {
            recycler.removeItemDecoration(decoration);
        }

        decoration = new StickyHeaderDecoration(adapter);
        recycler.addItemDecoration(decoration);

        if (listener != null) {
            stopRefreshing();
            listener.onLoadingFinished();
        }
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.red);

        // The 50 dp are converted to pixels with the screen density; at density 2.0 the indicator
        // ends 100 px below the toolbar height.
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // The progress indicator starts below the toolbar and ends 50 dp further down.
        swipeRefreshLayout.setProgressViewOffset(
                false,
                getResources().getDimensionPixelSize(R.dimen.toolbar_height_page_indicator),
                getResources().getDimensionPixelSize(R.dimen.toolbar_height_page_indicator) +
                        (int) (50 * metrics.density));

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A manual pull restarts the whole chain with forceRefresh true.
                        loadStations(true);
                    }
                });
    }

    private void stopRefreshing() {
        // Only turns the indicator off when it is showing, so it can be called on every finish
        // path however the load was started.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDragEnded() {
        // Swipe refresh is disabled between onDragStarted and onDragEnded so that a vertical drag
        // in the list does not start a refresh.
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onDragStarted() {
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be an AppCompatActivity, or this cast throws.
        adapter = new BathingWatersAdapter((AppCompatActivity) getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Analytics.logScreen(R.string.screen_bathing_waters);

        // The base class creates the outer view and contentContainer; this screen's layout is
        // inflated into that container.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        View fragment = inflater.inflate(R.layout.fragment_bathing_waters, contentContainer, true);
        // With attachToRoot true, inflate returns the container, so the views are bound by
        // searching from it.
        unbinder = ButterKnife.bind(this, fragment);

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupSwipeRefresh();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the three bound view fields; it throws if called twice, and a later
        // onCreateView binds them again.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads on every start, not only the first, without forcing a refresh.
        loadStations(false);
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.BATHING_WATERS;
    }

    @Override
    protected void onScreenActive(boolean refreshData) {
        if (listener == null) {
            return;
        }

        listener.onSearchRequested(
                getString(R.string.hydro_favourites_bathing_water_subtitle),
                null,
                ToolbarTheme.DARK,
                true,
                true);
    }
}
