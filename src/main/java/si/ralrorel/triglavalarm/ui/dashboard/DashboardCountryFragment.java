/*
 * Shows a country-level dashboard in a recycler view by fetching three data sets in parallel from
 * the data provider: the country summary, the ski centers and the hydro stations. Each request
 * sets its own loaded flag when it returns, whether it succeeds or fails. updateViewIfReady and
 * stopRefreshIfReady act only once all three flags are true, so the adapter is filled and the
 * swipe spinner stopped after the last response. The region id comes from the arguments written by
 * newInstance, and the hosting activity must implement both listener interfaces, which are handed
 * on to the adapter.
 */
package si.ralrorel.triglavalarm.ui.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import callbacks.DataCallback;

import listeners.DashboardActionListener;
import warnings.WarningsListener;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.DataProvider;
import si.ralrorel.triglavalarm.data.enums.PurposeEnum;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardCountry;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationDetailsList;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenterList;
import si.ralrorel.triglavalarm.ui.common.fragment.MainRecyclerViewFragment;
import si.ralrorel.triglavalarm.ui.dashboard.adapter.DashboardCountryAdapter;

public class DashboardCountryFragment extends MainRecyclerViewFragment {

    /**
     * Created in onCreateView just before the first loadData call, so it exists by the time any
     * response is handled.
     */
    private DashboardCountryAdapter adapter;

    /**
     * Latest results; a failed request leaves the previous value in place, because the failure
     * handlers never overwrite these fields.
     */
    private DashboardCountry country;
    private SkiCenterList skiCenters;
    private HydroStationDetailsList hydroStations;

    /**
     * One flag per request, reset at the start of every load. A failure also sets its flag, so a
     * failed request does not keep the other two waiting.
     */
    private boolean countryLoaded;
    private boolean hydroStationsLoaded;
    private boolean skiCentersLoaded;
    private Unbinder viewUnbinder;

    private DashboardActionListener forecastListener;
    private WarningsListener warningsListener;

    /**
     * Fallback region used when no argument was passed; onCreate reads the argument with the same
     * fallback of 3.
     */
    private int selectedRegionId = 3;

    /**
     * Resets all three flags before starting the requests, and passes isRefreshing through to each
     * provider call. Each callback returns early when the fragment is no longer added, so a late
     * response does not touch this fragment's state.
     */
    private void loadData(boolean isRefreshing) {

        countryLoaded = false;
        skiCentersLoaded = false;
        hydroStationsLoaded = false;

        app.getDataProvider().getDashboardCountryData(new DataCallback<DashboardCountry>() {
            @Override
            public void onSuccess(DashboardCountry result) {

                if(!isAdded()) {
                    return;
                }

                country = result;
                countryLoaded = true;
                updateViewIfReady();
            }

            @Override
            public void onFailure(Throwable error) {

                if(!isAdded()) {
                    return;
                }

                // Marking the request done on failure lets the spinner stop once the other two are
                // finished; this path does not update the adapter.
                countryLoaded = true;
                stopRefreshIfReady();
                handleError(error);
            }
        }, isRefreshing);

        app.getDataProvider().getSkiCentersData(null, PurposeEnum.DASHBOARD_COUNTRY, new DataCallback<SkiCenterList>() {

            @Override
            public void onSuccess(SkiCenterList result) {

                if(!isAdded()) {
                    return;
                }

                skiCenters = result;
                skiCentersLoaded = true;
                updateViewIfReady();
            }

            @Override
            public void onFailure(Throwable error) {

                if(!isAdded()) {
                    return;
                }

                skiCentersLoaded = true;
                stopRefreshIfReady();
                handleError(error);
            }
        }, isRefreshing);

        app.getDataProvider().getHydroStationsDetailsData(null, PurposeEnum.DASHBOARD_COUNTRY, new DataCallback<HydroStationDetailsList>() {
            @Override
            public void onSuccess(HydroStationDetailsList result) {

                if(!isAdded()) {
                    return;
                }

                hydroStations = result;
                hydroStationsLoaded = true;
                updateViewIfReady();
            }

            @Override
            public void onFailure(Throwable error) {

                if(!isAdded()) {
                    return;
                }

                hydroStationsLoaded = true;
                stopRefreshIfReady();
                handleError(error);
            }
        }, isRefreshing);
    }

    /**
     * A null regionId leaves the bundle empty, so onCreate falls back to 3; newInstance(5) stores
     * 5 under "selectedRegionId".
     */
    public static DashboardCountryFragment newInstance(Integer regionId) {

        DashboardCountryFragment fragment = new DashboardCountryFragment();
        Bundle arguments = new Bundle();
        if (regionId != null) {
            arguments.putInt("selectedRegionId", regionId);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Called after each successful response, but it proceeds only when the last of the three has
     * reported. For example, if the country and ski center data arrive first, the hydro station
     * response is the one that fills the adapter. The host listener is told that loading finished
     * only on this path, not when a request fails.
     */
    private void updateViewIfReady() {

        if(!countryLoaded || !hydroStationsLoaded || !skiCentersLoaded){
            return;
        }

        adapter.update(selectedRegionId, country, skiCenters, hydroStations);

        stopRefreshIfReady();

        if (listener != null) {
            listener.onLoadingFinished();
        }
    }

    /**
     * Stops the swipe spinner only after all three requests have finished; the isRefreshing check
     * avoids changing the state when no pull-to-refresh is in progress.
     */
    private void stopRefreshIfReady(){

        if(!countryLoaded || !hydroStationsLoaded || !skiCentersLoaded){
            return;
        }

        if(getSwipeView().isRefreshing()){
            getSwipeView().setRefreshing(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both interfaces are checked at attach time, so a host missing either one fails here
        // rather than later when the adapter calls back.
        if (!(getActivity() instanceof DashboardActionListener)) {
            throw new ClassCastException("The underlying activity must implement the DashboardForecastListener interface!");
        }
        else {
            forecastListener = (DashboardActionListener) getActivity();
        }

        if (!(getActivity() instanceof WarningsListener)) {
            throw new ClassCastException("The underlying activity must implement the WarningsListener interface!");
        }
        else {
            warningsListener = (WarningsListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same key and fallback as newInstance, so a missing key keeps region 3.
        if(getArguments() != null) {
            selectedRegionId = getArguments().getInt("selectedRegionId", 3);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Log.d("DashboardCountryFrag", "onCreateView");

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The returned Unbinder is released in onDestroyView.
        viewUnbinder = ButterKnife.bind(this, rootView);

        super.loadBackground(R.drawable.country_background);

        adapter = new DashboardCountryAdapter(getContext(), forecastListener, warningsListener);

        this.getRecyclerView().setAdapter(adapter);
        // Turns off RecyclerView item animations for the adapter's updates.
        this.getRecyclerView().setItemAnimator(null);

        // The first load passes false; a pull-to-refresh reaches loadData through
        // onRefreshRequested with true.
        loadData(false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(viewUnbinder != null) {
            viewUnbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the activity references on detach; onAttach sets them again on the next attach.
        this.forecastListener = null;
        this.warningsListener = null;
    }

    @Override
    protected void onRefreshRequested() {
        loadData(true);
    }
}
