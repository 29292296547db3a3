/*
 * When the view is created, a load starts three requests in parallel. Each callback writes its
 * result to a field and sets its own flag, and the content and spinner steps act only once all
 * three flags are set. The location callback also starts the background lookup, which picks an
 * image from the location's weather type and from the day data. onAttach takes the forecast and
 * warnings listeners that the adapter needs from the host activity, so it must succeed before
 * onCreateView. A swipe runs the same load again with refresh set.
 */
package si.ralrorel.triglavalarm.ui.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.LinkedHashMap;

import events.LocationEvent;

import callbacks.DataCallback;

import listeners.DashboardActionListener;
import warnings.WarningsListener;

import app.net.DateUtils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.PurposeEnum;
import si.ralrorel.triglavalarm.data.enums.SkyStatusEnum;
import si.ralrorel.triglavalarm.data.enums.WeatherEventEnum;
import si.ralrorel.triglavalarm.data.model.codes.WeatherType;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardLocation;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardLocationList;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationDetailsList;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenterList;
import si.ralrorel.triglavalarm.ui.common.fragment.MainRecyclerViewFragment;
import si.ralrorel.triglavalarm.ui.dashboard.adapter.DashboardLocationAdapter;

/**
 * Shows one dashboard location by combining three independent loads (locations, ski centers, hydro
 * stations); content is pushed to the adapter only after all three have reported back.
 */
public class DashboardLocationFragment extends MainRecyclerViewFragment {

    /**
     * Bound in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Created in onCreateView; updateContentIfReady expects it to exist by the time all three
     * loads have reported.
     */
    private DashboardLocationAdapter adapter;
    /**
     * Stays 0 when no argument was given. It then matches a favorite only if one has id 0, and the
     * ski center and hydro requests are made with 0.
     */
    private int locationId;
    private WarningsListener warningsListener;
    private DashboardActionListener forecastListener;
    /**
     * The favorite whose id equals locationId. It is null until a load finds it and is not cleared
     * when a later load finds none.
     */
    private DashboardLocation location;
    /**
     * Kept exactly as delivered, null included, and passed to the adapter as is.
     */
    private HydroStationDetailsList hydroStationDetailsList;
    /**
     * Like the hydro list, it is not reset between loads, so it keeps the last successful value
     * when a later request fails.
     */
    private SkiCenterList skiCenterList;
    /**
     * One completion flag per request. Each is set on success and on failure alike and reset at
     * the start of every load.
     */
    private boolean locationsLoaded;
    private boolean skiCentersLoaded;
    private boolean hydroLoaded;

    /**
     * All three flags are reset before any request starts, so a callback from an earlier load
     * cannot complete the new round early. Each callback returns early when the fragment is no
     * longer added.
     */
    private void loadData(final boolean isRefresh) {
        locationsLoaded = false;
        skiCentersLoaded = false;
        hydroLoaded = false;

        // This request is not filtered by locationId; the matching favorite is picked from the
        // returned list below.
        app.getDataProvider().getDashboardLocationsData(LocationEvent.getCurrent(), true, isRefresh, new DataCallback<DashboardLocationList>() {
            @Override
            public void onSuccess(@Nullable DashboardLocationList dashboardLocationList) {
                if (!isAdded()) {
                    return;
                }
                // The list or its favorites may be null, and then no location is picked from this
                // response.
                if (dashboardLocationList != null && dashboardLocationList.getFavoriteLocationsList() != null) {
                    for (DashboardLocation dashboardLocation : dashboardLocationList.getFavoriteLocationsList()) {
                        if (dashboardLocation.getLocationId() == locationId) {
                            location = dashboardLocation;
                            // The shown refresh time comes from the response header, so it is the
                            // time of the whole list, not of this location alone.
                            location.setLastRefreshedDate(dashboardLocationList.getOutputHeader().getLastRefreshDateDate());
                            break;
                        }
                    }
                }
                // Set even when no favorite matches locationId, so location may stay null or keep
                // its value from the previous load.
                locationsLoaded = true;
                // Runs before updateContentIfReady so the background lookup starts as soon as the
                // location is known.
                loadWeatherTypes();
                updateContentIfReady();
            }

            @Override
            public void onFailure(@Nullable Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                // A failure still counts as finished so the other two loads can end the refresh;
                // the adapter is not updated from this path.
                locationsLoaded = true;
                // Failure paths never call updateContentIfReady, so if this is the last request to
                // finish, the spinner is stopped only here.
                hideRefreshingIfReady();
                handleError(throwable);
            }
        });

        // Ski centers and hydro stations are requested by locationId directly, so they do not wait
        // for the location list. Here isRefresh is the last argument, unlike in the locations
        // call.
        app.getDataProvider().getSkiCentersData(locationId, PurposeEnum.DASHBOARD_LOCATION, new DataCallback<SkiCenterList>() {
            @Override
            public void onSuccess(@Nullable SkiCenterList skiCenterList) {
                if (!isAdded()) {
                    return;
                }
                // The outer class is named explicitly because the parameter shadows the field. A
                // null result is stored as is.
                DashboardLocationFragment.this.skiCenterList = skiCenterList;
                skiCentersLoaded = true;
                updateContentIfReady();
            }

            @Override
            public void onFailure(@Nullable Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                skiCentersLoaded = true;
                hideRefreshingIfReady();
                handleError(throwable);
            }
        }, isRefresh);

        app.getDataProvider().getHydroStationsDetailsData(locationId, PurposeEnum.DASHBOARD_LOCATION, new DataCallback<HydroStationDetailsList>() {
            @Override
            public void onSuccess(HydroStationDetailsList hydroStationDetailsList) {
                if (!isAdded()) {
                    return;
                }
                // The parameter carries no null annotation, but a null result is stored as is, the
                // same as for ski centers.
                DashboardLocationFragment.this.hydroStationDetailsList = hydroStationDetailsList;
                hydroLoaded = true;
                updateContentIfReady();
            }

            @Override
            public void onFailure(@Nullable Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                hydroLoaded = true;
                hideRefreshingIfReady();
                handleError(throwable);
            }
        }, isRefresh);
    }

    /**
     * The id travels in the arguments Bundle so it survives fragment recreation; onCreate reads it
     * back under the same "locationId" key.
     */
    public static DashboardLocationFragment newInstance(int locationId) {
        DashboardLocationFragment fragment = new DashboardLocationFragment();

        Bundle args = new Bundle();
        args.putInt("locationId", locationId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Needs all three flags. Without an attached listener nothing is updated and the refresh
     * spinner is left as it is.
     */
    private void updateContentIfReady() {
        // Whichever request finishes last decides whether this passes. If ski centers fail and the
        // other two succeed, the last success still updates the adapter, and skiCenterList then
        // holds the previous round's value or null.
        if (locationsLoaded && hydroLoaded && skiCentersLoaded) {

            if (listener != null) {
                // The inherited host listener supplies the day data, which goes to the adapter
                // together with the three results.
                adapter.update(location,
                        listener.getDayData(),
                        skiCenterList,
                        hydroStationDetailsList);
                if (!(listener == null)) {
                    listener.onLoadingFinished();
                }
                hideRefreshingIfReady();
            }
        }
    }

    /**
     * Stops the swipe spinner only after all three loads have finished, whether they succeeded or
     * failed.
     */
    private void hideRefreshingIfReady() {
        if (locationsLoaded && hydroLoaded && skiCentersLoaded) {
            // Only ever turns the spinner off, so a load from onCreateView that never showed it
            // leaves it as it is.
            if (getSwipeView().isRefreshing()) {
                getSwipeView().setRefreshing(false);
            }
        }
    }

    /**
     * Uses the cached weather-type map when it already holds this location's type; otherwise it
     * asks for a fresh load through the same callback.
     */
    private void loadWeatherTypes() {
        // Without a location there is no weather type id, and loadBackground is not called, so the
        // background stays as it was.
        if (location == null) {
            return;
        }
        LinkedHashMap<Integer, WeatherType> weatherTypes = app.getDataProvider().getWeatherTypeLinkedHashMap();
        // The cached map is used only if it holds this location's type id; if the id is missing, a
        // reload is requested even when the cache is not empty.
        if (weatherTypes != null && weatherTypes.containsKey(location.getWeatherTypeId())) {
            // The callback runs synchronously with the cached map, so loadBackground runs before
            // updateContentIfReady in the locations callback.
            weatherTypeCallback.onSuccess(app.getDataProvider().getWeatherTypeLinkedHashMap());
        } else {
            app.getDataProvider().loadWeatherTypesDataCallback(weatherTypeCallback);
        }
    }

    /**
     * Reads the location field when it runs, not when the request was made, so a location replaced
     * in the meantime decides the background.
     */
    private DataCallback<LinkedHashMap<Integer, WeatherType>> weatherTypeCallback = new DataCallback<LinkedHashMap<Integer, WeatherType>>() {
        @Override
        public void onSuccess(@Nullable LinkedHashMap<Integer, WeatherType> weatherTypes) {
            // Without a location or a map no background is set; a missing type id yields null and
            // falls back to the day or night image.
            if (location == null || weatherTypes == null) {
                return;
            }

            WeatherType weatherType = weatherTypes.get(location.getWeatherTypeId());
            loadBackground(getWeatherIcon(weatherType));
        }

        @Override
        public void onFailure(@Nullable Throwable throwable) {
            // Even when the load fails, the background is set to the day or night default.
            loadBackground(getWeatherIcon(null));
        }
    };

    /**
     * Event backgrounds (rain, snow, storm) are checked after sky status, so they override fog or
     * cloud; for example, cloudy with rain gives dashboard_dez.
     */
    @DrawableRes
    private int getWeatherIcon(@Nullable WeatherType weatherType) {
        // Night background only when the day data says it is not daytime
        int imageRes = listener == null || DateUtils.isDaytime(listener.getDayData()) ? R.drawable.dashboard_sonce : R.drawable.dashboard_nocna;

        // For example, sky CLOUDY with event SNOW first gives dashboard_oblacno and then
        // dashboard_sneg. A known type with no listed sky status or event keeps the day or night
        // image.
        if (weatherType != null) {
            if (weatherType.getSkyStatusEnum() == SkyStatusEnum.FOG) {
                imageRes = R.drawable.dashboard_megla;
            } else if (weatherType.getSkyStatusEnum() == SkyStatusEnum.CLOUDY) {
                imageRes = R.drawable.dashboard_oblacno;
            } else if (weatherType.getSkyStatusEnum() == SkyStatusEnum.PART_CLOUDY
                    || weatherType.getSkyStatusEnum() == SkyStatusEnum.MOD_CLOUDY) {
                imageRes = R.drawable.dashboard_delno_oblacno;
            }

            if (weatherType.getWeatherEventEnum() == WeatherEventEnum.RAIN) {
                imageRes = R.drawable.dashboard_dez;
            } else if (weatherType.getWeatherEventEnum() == WeatherEventEnum.SNOW
                    || weatherType.getWeatherEventEnum() == WeatherEventEnum.SNOW_RAIN) {
                imageRes = R.drawable.dashboard_sneg;
            } else if (weatherType.getWeatherEventEnum() == WeatherEventEnum.HAIL
                    || weatherType.getWeatherEventEnum() == WeatherEventEnum.STORM
                    || weatherType.getWeatherEventEnum() == WeatherEventEnum.STORM_RAIN
                    || weatherType.getWeatherEventEnum() == WeatherEventEnum.STORM_SNOW) {
                imageRes = R.drawable.dashboard_nevihta;
            }
        }
        return imageRes;
    }

    /**
     * Fails fast if the host activity does not implement both listener interfaces, because the
     * adapter built in onCreateView needs them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both checks run on every attach, so the listeners cleared in onDetach are set again when
        // the fragment is attached again.
        if (getActivity() instanceof DashboardActionListener) {
            forecastListener = (DashboardActionListener) getActivity();
        } else {
            throw new ClassCastException("The underlying activity must implement the DashboardForecastListener interface!");
        }
        if (getActivity() instanceof WarningsListener) {
            warningsListener = (WarningsListener) getActivity();
        } else {
            throw new ClassCastException("The underlying activity must implement the WarningsListener interface!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the argument, locationId stays 0.
        if (getArguments() != null && getArguments().containsKey("locationId")) {
            locationId = getArguments().getInt("locationId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The listeners come from onAttach, which runs before onCreateView, so they are set by
        // this point.
        adapter = new DashboardLocationAdapter(getContext(), forecastListener, warningsListener);
        getRecyclerView().setAdapter(adapter);
        // Item animations are turned off, so replacing the content does not animate.
        getRecyclerView().setItemAnimator(null);
        // Every new view starts a load without forcing a refresh; a swipe triggers loadData(true)
        // instead.
        loadData(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in onCreateView, so it is null if no view was ever created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onRefreshRequested() {
        // This is the only path that loads with refresh set; the initial load passes false.
        loadData(true);
    }

    @Override
    public void onDetach() {
        // Drops the activity references so the detached fragment does not keep the activity.
        super.onDetach();
        forecastListener = null;
        warningsListener = null;
    }
}
