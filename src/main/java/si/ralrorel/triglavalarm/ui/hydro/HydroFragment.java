/*
 * Shows graphs of the favorite hydro stations in a swipe-to-refresh list, optionally scrolled to a
 * preselected station, and reports graph clicks to the host activity. The display mode and
 * selected station id travel in the arguments bundle from newInstance, are read in onCreate, and
 * feed the adapter built in onCreateView. Stations load once when the view is created and again
 * with forceRefresh on each swipe. Results are joined with the station code map into
 * HydroStationItem rows, and the last refresh time from the response header is shown.
 */
package si.ralrorel.triglavalarm.ui.hydro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import callbacks.DataCallback;

import app.collections.CollectionUtils;
import display.DisplayMode;
import model.HydroStationItem;
import app.net.DateFormatter;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.PurposeEnum;
import si.ralrorel.triglavalarm.data.model.codes.HydroStation;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationDetails;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationDetailsList;
import si.ralrorel.triglavalarm.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavalarm.ui.hydro.adapter.HydroGraphsRecyclerViewAdapter;

public class HydroFragment extends BaseFragment implements HydroGraphsRecyclerViewAdapter.OnGraphClickListener {
  @BindView(R.id.graphs_recycler_view) RecyclerView graphsRecyclerView;
  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.hydro_last_refreshed_text) TextView lastRefreshedTextView;
  private Unbinder unbinder;

  private HydroFragmentListener fragmentListener;
  private HydroGraphsRecyclerViewAdapter adapter;
  /**
   * Rebuilt on each successful load that has a station list and a code map; stays null until then.
   */
  private List<HydroStationItem> stations;
  private DisplayMode page;
  private Integer selectedStationId;

  /**
   * page must not be null because its value is read unconditionally; a null station id is left out
   * of the bundle, so selectedStationId stays null.
   */
  public static HydroFragment newInstance(DisplayMode page, Integer selectedHydroStationId){
    HydroFragment fragment = new HydroFragment();

    Bundle args = new Bundle();
    args.putInt("si.ralrorel.triglavalarm.hydro.currentPage", page.getValue());
    if(selectedHydroStationId != null){
      args.putInt("hydro.selectedHydroStationId", selectedHydroStationId);
    }
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if(getActivity() instanceof HydroFragmentListener) {
      fragmentListener= (HydroFragmentListener) getActivity();
    } else {
      throw new ClassCastException("The underlying activity must implement the HydroFragmentListener interface!");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);

    // Each value is read only if its key is present; without the page key, page stays null and is
    // passed to the adapter that way.
    if(getArguments() != null){
      if(getArguments().containsKey("si.ralrorel.triglavalarm.hydro.currentPage")){
        page = DisplayMode.fromValue(getArguments().getInt("si.ralrorel.triglavalarm.hydro.currentPage"));
      }

      if(getArguments().containsKey("hydro.selectedHydroStationId")){
        selectedStationId= getArguments().getInt("hydro.selectedHydroStationId");
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    View childContentView = inflater.inflate(R.layout.hydro_station_graphs_fragment, contentContainer, true);
    unbinder = ButterKnife.bind(this, childContentView);

    setupGraphs();
    setupSwipeRefresh();
    // The first load runs without forceRefresh; only a swipe passes true.
    loadStations(false);

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if(unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();

    fragmentListener= null;
  }

  private void showLastRefreshed(Date lastRefreshed) {
    if(lastRefreshed != null) {
      lastRefreshedTextView.setText(DateFormatter.format(getContext(), lastRefreshed, false));
    }
  }

  private void setupGraphs() {
    graphsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new HydroGraphsRecyclerViewAdapter(getContext(), page, this);
    graphsRecyclerView.setAdapter(adapter);
  }

  private void setupSwipeRefresh() {
    swipeRefreshLayout.setColorSchemeResources(R.color.red);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadStations(true);
      }
    });
  }

  private void hideRefreshIndicator() {
    // Called on every result path, including the first load that did not start the spinner, so the
    // spinner is cleared only when showing.
    if(swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  private void loadStations(final boolean forceRefresh) {
    app.getDataProvider().getHydroStationsDetailsData(null, PurposeEnum.FAVORITES, new DataCallback<HydroStationDetailsList>() {
      @Override
      public void onFailure(Throwable throwable) {
        if(!isAdded()) return;

        hideRefreshIndicator();
        handleError(throwable);
      }

      @Override
      public void onSuccess(HydroStationDetailsList hydroStationListHeaderDetailsList) {
        if(!isAdded()) return;
        // selectedStationIndex starts at -1 and goes up once per kept row until the match, so it
        // ends as the row index of the selected station; for example, a match on the third kept
        // row steps -1, 0, 1, 2 and stops at 2.
        boolean selectedStationFound = false;
        int selectedStationIndex = -1;

        if(hydroStationListHeaderDetailsList != null && !CollectionUtils.isEmpty(hydroStationListHeaderDetailsList.getHydroStationDetailsList())) {
          if(app.getDataProvider().getHydroStationLinkedHashMap() != null) {
            stations = new ArrayList<>();
            for(HydroStationDetails station : hydroStationListHeaderDetailsList.getHydroStationDetailsList()) {
              if(app.getDataProvider().getHydroStationLinkedHashMap().containsKey(station.getHydroStationId())) {
                HydroStation hydroStation = app.getDataProvider().getHydroStationLinkedHashMap().get(station.getHydroStationId());

                HydroStationItem item = new HydroStationItem(station.getHydroStationId(), hydroStation.getRiverName(),
                    hydroStation.getMeasuringPointName(), hydroStation.getLatitude(),
                    hydroStation.getLongitude(), station.getCurrentWaterLevel(), station.getCurrentFluxHeight(),
                    station.getCurrentTemperature(), station.getCurrentWaterLevelEnum(),
                    station.getCurrentFluxLevelEnum(), station.getHydroStationHistoryList());

                stations.add(item);

                if(!selectedStationFound && selectedStationId != null){
                  selectedStationIndex++;
                  // selectedStationId is unboxed here; the null check above makes that possible.
                  if(hydroStation.getHydroStationId() == selectedStationId){
                    selectedStationFound= true;
                  }

                }
              }
            }
          }
          adapter.setItems(stations);
          // Index 0 and a station that is not found both scroll to position 0; when no row
          // matches, the index counts all kept rows but found stays false.
          if (selectedStationIndex > 0 && selectedStationFound) {
            graphsRecyclerView.scrollToPosition(selectedStationIndex);
          } else {
            graphsRecyclerView.scrollToPosition(0);
          }
        }

        // The refresh time is shown whenever the header is present, even if the station list was
        // empty.
        if(hydroStationListHeaderDetailsList!= null && hydroStationListHeaderDetailsList.getOutputHeader() != null) {
          showLastRefreshed(hydroStationListHeaderDetailsList.getOutputHeader().getLastRefreshDateDate());
        }
        hideRefreshIndicator();
      }
    }, forceRefresh);
  }

  /* Fragment click handler. */
  @Override
  public void onGraphClick(HydroStationItem item) {
    // A null item is ignored, so no selection reaches the host.
    if(item == null) return;

    fragmentListener.selectStation(item.getHydroStationId());
  }

  /* Fragment interaction listener. */
  public interface HydroFragmentListener {
    void selectStation(int hydroStationId);
  }
}
