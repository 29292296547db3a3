/*
 * Shows the user's favorite hydro stations as a list with level and flow column hints, and lets
 * the user open search or pick a station through the host activity. Favorites are fetched from the
 * app data provider, joined with the station code map into HydroStationItem rows, and handed to
 * the adapter; the hint labels are hidden while the list is empty. New favorites arrive as
 * AddFavoriteHydroEvent, either live on the EventBus while the fragment is started or as a sticky
 * event picked up when the screen becomes active. Each one is stored first, then the whole list is
 * reloaded.
 */
package si.ralrorel.triglavalarm.ui.hydro;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callbacks.DataCallback;
import callbacks.SuccessCallback;

import events.AddFavoriteHydroEvent;
import model.HydroStationItem;
import app.net.Analytics;
import app.navigation.ContentSource;
import app.navigation.ScreenType;
import app.navigation.ToolbarTheme;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.PurposeEnum;
import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.data.model.codes.HydroStation;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationDetails;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationDetailsList;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;
import si.ralrorel.triglavalarm.ui.hydro.adapter.HydroListRecyclerViewAdapter;

public class HydroFavoriteListFragment extends ScreenFragment implements HydroListRecyclerViewAdapter.OnItemClickListener{

  @BindView(R.id.search_hydro_station_text_view) TextView searchTextView;
  @BindView(R.id.favorite_hydro_recycler_view) RecyclerView favoritesRecyclerView;
  @BindView(R.id.hydro_water_flux_hint_text) TextView waterFluxHintTextView;
  @BindView(R.id.hydro_water_level_hint_text) TextView waterLevelHintTextView;
  private Unbinder unbinder;

  private HydroListRecyclerViewAdapter adapter;
  /**
   * Host activity, set in onAttach and cleared in onDetach; the search click and onItemSelected
   * call it without a null check, so they rely on running only while attached.
   */
  private HydroFavoriteListener favoriteListener;

  public static HydroFavoriteListFragment newInstance() {
    HydroFavoriteListFragment fragment = new HydroFavoriteListFragment();
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Fails at attach time if the host cannot handle search and selection, instead of failing
    // later on a click.
    if(getActivity() instanceof HydroFavoriteListener) {
      favoriteListener= (HydroFavoriteListener) getActivity();
    } else {
      throw new ClassCastException("The underlying activity must implement the HydroListFragmentListener interface!");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Analytics.logScreen(R.string.screen_hydro_list);
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // The layout is inflated into the container from the base screen view; the unbinder is kept so
    // onDestroyView can clear the bound fields.
    View childContentView = inflater.inflate(R.layout.hydro_station_favorites_fragment, contentContainer, true);
    unbinder = ButterKnife.bind(this, childContentView);

    waterLevelHintTextView.setText(getString(R.string.hydro_level) + " [cm]");

    // Html.fromHtml renders the sup and small tags, so the unit shows as a raised 3 in cubic
    // metres per second.
    waterFluxHintTextView.setText(Html.fromHtml(getString(R.string.hydro_flow) + " [m<sup><small>3</small></sup>/s]"));

    adapter = new HydroListRecyclerViewAdapter((AppCompatActivity) getActivity(), this);
    // The observer reacts only to inserts and removals, so loadFavorites also calls
    // updateHintVisibility directly after replacing the items.
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        updateHintVisibility();
      }


      @Override
      public void onItemRangeRemoved(int positionStart,
          int itemCount) {
        updateHintVisibility();
      }
    });

    favoritesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    favoritesRecyclerView.setAdapter(adapter);

    searchTextView.setText(getString(R.string.hydro_search));
    searchTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        favoriteListener.openSearch();
      }
    });

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // The unbinder stays null if onCreateView never ran, so unbinding is skipped then.
    if(unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();

    favoriteListener= null;
  }

  @Override
  public void onStart() {
    super.onStart();

    // Events are received only between onStart and onStop, so onScreenActive also drains a sticky
    // event posted outside that window.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);

    super.onStop();
  }

  @Override
  public ScreenType getLocation() {
    return ScreenType.HYDRO_STATIONS_LIST;
  }

  @Override
  public void onScreenActive(boolean isNewScreen) {
    // Tab and toolbar are set only when the inherited listener is present; loading goes ahead
    // either way.
    if(listener != null) {
      listener.setSelectedTab(ContentSource.Hydro);
      listener.onSearchRequested(getString(R.string.hydro_favorites_title), null, ToolbarTheme.DARK, true, true);
    }

    // A sticky event posted while this fragment was stopped is taken off the bus here. Its station
    // id is added before reloading; ids of zero or below are ignored and only trigger a plain
    // reload.
    AddFavoriteHydroEvent appResumeData = EventBus.getDefault().removeStickyEvent(AddFavoriteHydroEvent.class);
    if(appResumeData != null && appResumeData.getHydroStationId() > 0) {
      addFavorite(appResumeData.getHydroStationId());
    } else {
      loadFavorites();
    }

  }

  /**
   * The id is stored as a string favorite of hydro type. On success the full list is reloaded
   * instead of one row being inserted, so rows and readings always come from the server response.
   */
  private void addFavorite(int hydroStationId) {
    app.getDataProvider().addFavorite(String.valueOf(hydroStationId), UserFavoriteTypeEnum.HYDRO_STATIONS, new SuccessCallback() {
      @Override
      public void onFailure(Throwable throwable) {
        if(!isAdded()) return;

        handleError(throwable);
      }

      @Override
      public void onSuccess() {
        if(!isAdded()) return;

        loadFavorites();
      }
    });
  }

  private void loadFavorites() {
    // The loading indicator is finished only in onSuccess; onFailure hands the error to
    // handleError instead.
    if(listener != null) {
      listener.onLoadingStarted();
    }
    app.getDataProvider().getHydroStationsDetailsData(null, PurposeEnum.FAVORITES, new DataCallback<HydroStationDetailsList>() {
      @Override
      public void onFailure(Throwable throwable) {
        if(!isAdded()) return;

        handleError(throwable);
      }

      @Override
      public void onSuccess(HydroStationDetailsList hydroStationListHeaderDetailsList) {
        if(!isAdded()) return;

        // A null response or a null station list leaves the current rows as they are, but loading
        // is still finished below.
        if(hydroStationListHeaderDetailsList != null && hydroStationListHeaderDetailsList.getHydroStationDetailsList() != null) {
          List<HydroStationItem> items = new ArrayList<>();
          for(HydroStationDetails station : hydroStationListHeaderDetailsList.getHydroStationDetailsList()) {
            // Stations missing from the code map are dropped because the row needs river name,
            // point name and coordinates from the code entry; for example, three returned details
            // with one unknown id give two rows.
            if(app.getDataProvider().getHydroStationLinkedHashMap().containsKey(station.getHydroStationId())) {
              HydroStation hydroStation = app.getDataProvider().getHydroStationLinkedHashMap().get(station.getHydroStationId());
              HydroStationItem item = new HydroStationItem(station.getHydroStationId(), hydroStation.getRiverName(), hydroStation.getMeasuringPointName(), hydroStation.getLatitude(), hydroStation.getLongitude(), station.getCurrentWaterLevel(), station.getCurrentFluxHeight(), station.getCurrentTemperature(), station.getCurrentWaterLevelEnum(), station.getCurrentFluxLevelEnum(), station.getHydroStationHistoryList());
              items.add(item);
            }
          }
          adapter.replaceItems(items);

          // Update hint visibility
          updateHintVisibility();
        }

        if(listener != null) {
          listener.onLoadingFinished();
        }
      }
    });
  }

  private void updateHintVisibility() {
    // The hint views are null after unbind, so a late adapter notification does nothing.
    if(waterFluxHintTextView == null || waterLevelHintTextView == null) return;
    // INVISIBLE rather than GONE keeps the space of the hints in the layout.
    int visibility = this.adapter.getItemCount() == 0 ? View.INVISIBLE : View.VISIBLE;
    waterFluxHintTextView.setVisibility(visibility);
    waterLevelHintTextView.setVisibility(visibility);
  }

  /* Favorites interaction listener. */
  public interface HydroFavoriteListener {
    void openSearch();
    void selectStation(int hydroStationId);
  }

  @Override
  public void onItemSelected(HydroStationItem item) {
    // A null item is ignored, so no selection or analytics event is sent.
    if(item == null) return;

    favoriteListener.selectStation(item.getHydroStationId());
    Analytics.logEvent(R.string.event_hydro_selection, item.getRiverName());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddFavoriteHydroEvent(AddFavoriteHydroEvent event) {
    // Ids of zero or below are ignored here; unlike onScreenActive, they do not trigger a reload.
    if(event.getHydroStationId() > 0) {
      addFavorite(event.getHydroStationId());
    }
  }

}
