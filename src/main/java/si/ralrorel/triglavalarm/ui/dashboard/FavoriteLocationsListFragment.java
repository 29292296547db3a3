/*
 * Lists the user's favourite locations for a region. The list starts with the country and
 * current-location entries taken from the first two dashboard locations, followed by each
 * favourite id that matches a loaded dashboard location. loadData starts two provider requests in
 * parallel, one for favourite ids and one for dashboard locations. Each clears its loading flag on
 * return and calls updateAdapter, which builds the list only once both flags are false. Adding a
 * favourite, from an event bus event or from a sticky event found when the screen becomes active,
 * calls the provider and reloads on success.
 */
package si.ralrorel.triglavalarm.ui.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callbacks.DataCallback;
import callbacks.SuccessCallback;

import app.net.Analytics;
import stickyheaders.StickyHeaderDecoration;
import measurements.Measurement;
import app.navigation.ContentSource;
import app.navigation.ScreenType;
import app.navigation.ToolbarTheme;
import events.AddFavoriteLocationEvent;
import events.LocationEvent;
import listeners.FavoriteLocationListener;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.DataProvider;
import si.ralrorel.triglavalarm.data.enums.DashboardLocationTypeEnum;
import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardLocation;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardLocationList;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteOutput;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;
import si.ralrorel.triglavalarm.ui.dashboard.adapter.FavoriteLocationListRecyclerViewAdapter;

public class FavoriteLocationsListFragment extends ScreenFragment implements FavoriteLocationListener {

    @BindView(R.id.favorite_locations_recycler_view)
    RecyclerView favoritesRecyclerView;

    @BindView(R.id.locations_search_text_view)
    TextView locationsSearchTextView;

    private Unbinder unbinder;
    /**
     * Null when no location is current. It is set in onViewCreated from
     * LocationEvent.getCurrent(), changed by onLocationChanged, and passed to the locations
     * request.
     */
    private Integer selectedRegionId;
    private FavoriteLocationListRecyclerViewAdapter adapter;

    /**
     * Filled from the favourites response; the order of these ids decides the order of favourite
     * rows after the fixed entries.
     */
    private final List<String> favoriteIds = new ArrayList<>();
    /**
     * A null response or a missing list leaves the previous contents in place, since both lists
     * are cleared only when new data arrives.
     */
    private final List<DashboardLocation> dashboardLocations = new ArrayList<>();
    /**
     * True while the matching request is outstanding. Both flags are cleared before the isAdded
     * check, so even a late response releases updateAdapter's wait.
     */
    private boolean favoritesLoading;
    private boolean locationsLoading;
    private FavoritesFragmentListener fragmentListener;

    /**
     * Sends the id as a string. On success the whole list is reloaded rather than patched, so the
     * new row comes from a fresh favourites response.
     */
    private void addFavoriteLocation(int locationId) {
        app.getDataProvider().addFavorite(locationId + "", UserFavoriteTypeEnum.LOCATIONS, new SuccessCallback() {
            @Override
            public void onSuccess() {

                if(!isAdded()){ return; }

                loadData();
            }

            @Override
            public void onFailure(Throwable e) {

                if(!isAdded()){ return; }

                handleError(e);
            }
        });
    }

    @NonNull
    private Measurement createLocationItem(DashboardLocation l) {

        Measurement item = new Measurement();
        if(l.getDashboardLocationTypeEnum() == DashboardLocationTypeEnum.SLOVENIA){
            item.setLabel(getContext().getString(R.string.dashboard_country_title));
        }
        else if(app.getDataProvider().getLocationLinkedHashMap().containsKey(l.getLocationId())){
            item.setLabel(app.getDataProvider().getLocationLinkedHashMap().get(l.getLocationId()).getLocationName());
        }

        // onLocationClicked reads the location id back to report the chosen location.
        item.setLocationId(l.getLocationId());
        item.setWeatherTypeId(l.getWeatherTypeId());
        item.setCurrentTemperature(l.getCurrentTemperature());
        item.setLowTemperature(l.getLowTemperature());
        item.setHighTemperature(l.getHighTemperature());
        item.setFlagged(true);
        return item;
    }

    /**
     * Tells the host listener that loading started, then sets each loading flag before its request
     * so that updateAdapter cannot run with only one side loaded.
     */
    private void loadData() {

        if(listener != null){
            listener.onLoadingStarted();
        }

        // load the favorites

        favoritesLoading = true;

        app.getDataProvider().getFavoritesIdsData(UserFavoriteTypeEnum.LOCATIONS, new DataCallback<UserFavoriteOutput>() {

            @Override
            public void onSuccess(UserFavoriteOutput result) {

                favoritesLoading = false;

                if(!isAdded()){ return; }

                if(result != null && result.getFavorites() != null){
                    favoriteIds.clear();
                    favoriteIds.addAll(result.getFavorites());
                }

                updateAdapter();
            }

            @Override
            public void onFailure(Throwable t) {
                // Failure clears the flag but keeps the old ids, so a success on the other request
                // still rebuilds the list from the previous favourites.
                favoritesLoading = false;
                handleError(t);
            }
        });

        // load the locations

        locationsLoading = true;

        app.getDataProvider().getDashboardLocationsData(selectedRegionId, true, new DataCallback<DashboardLocationList>() {
            @Override
            public void onSuccess(DashboardLocationList result) {

                locationsLoading = false;

                if(!isAdded()){ return; }

                if(result != null && result.getFavoriteLocationsList() != null){
                    dashboardLocations.clear();
                    dashboardLocations.addAll(result.getFavoriteLocationsList());
                }

                updateAdapter();
            }

            @Override
            public void onFailure(Throwable t) {
                locationsLoading = false;
                handleError(t);
            }
        });
    }

    /**
     * Accepts only positive ids that are present in the provider's location map; 0 or -1 is
     * rejected before the map is consulted.
     */
    private boolean isKnownLocation(int locationId) {
        return locationId > 0 && app.getDataProvider().getLocationLinkedHashMap().containsKey(locationId);
    }

    public static FavoriteLocationsListFragment newInstance() {
        return new FavoriteLocationsListFragment();
    }

    /**
     * Does nothing while either request is pending. Favourites are matched by comparing each
     * dashboard location id as a string with the favourite id, and a favourite with no matching
     * dashboard location is dropped. For example, favourites ["12","7"] with dashboard locations
     * for 7 and 12 give rows 12 then 7, after any country or current-location rows.
     */
    private void updateAdapter() {

        if(favoritesLoading || locationsLoading){ return; }

        LinkedList<Measurement> items = new LinkedList<>();
        // the country and current location entries can only be among the first two dashboard locations
        for(int i = 0; i < Math.min(dashboardLocations.size(), 2); i++){

            DashboardLocation dashLoc = dashboardLocations.get(i);

            // Only the SLOVENIA and current-location types are added here; any other type among
            // the first two appears only if it is also a favourite.
            if(dashLoc.getDashboardLocationTypeEnum() == DashboardLocationTypeEnum.SLOVENIA || dashLoc.getDashboardLocationTypeEnum().isCurrentLocation()) {

                Measurement item = createLocationItem(dashLoc);
                if(dashLoc.getDashboardLocationTypeEnum().isCurrentLocation()) {
                    item.setCurrentLocation(true);
                }

                items.add(item);
            }
        }

        for(String favId : favoriteIds){

            DashboardLocation itemToAdd = null;
            for(DashboardLocation loc : dashboardLocations){
                if(String.valueOf(loc.getLocationId()).equals(favId)){
                    itemToAdd = loc;
                    break;
                }
            }

            if(itemToAdd != null){
                items.add(createLocationItem(itemToAdd));
            }
        }

        // The adapter is created in onViewCreated; without it the items are not shown, but the
        // host is still told that loading finished.
        if(adapter != null) {
            adapter.replaceItems(items);
        }

        if(listener != null){
            listener.onLoadingFinished();
        }
    }

    @Override
    public void onLocationClicked(int position){
        // isValidPosition guards positions outside the list, such as a header row.
        if(adapter.isValidPosition(position)){

            // The item was built by createLocationItem, so its location id identifies the chosen
            // location for the host.
            Measurement m = adapter.getItem(position);
            fragmentListener.onFavoriteLocationSelected(m.getLocationId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFavoriteLocationEvent(AddFavoriteLocationEvent event){
        // Clearing the sticky copy keeps onScreenActive from adding the same location a second
        // time.
        EventBus.getDefault().removeStickyEvent(event);
        if(isKnownLocation(event.getLocationId())){
            addFavoriteLocation(event.getLocationId());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host without FavoritesFragmentListener fails at attach time, before any selection or
        // search click reaches it.
        if (!(getActivity() instanceof FavoritesFragmentListener)) {
            throw new ClassCastException("The underlying activity must implement the FavoritesFragmentListener interface!");
        } else {
            fragmentListener = (FavoritesFragmentListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Analytics.logScreen(R.string.screen_favorite_locations);

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the list layout into the base class's contentContainer and binds the fields
        // against it, while the base root view is what is returned.
        unbinder = ButterKnife.bind(this, inflater.inflate(R.layout.fragment_favorite_locations_list, this.contentContainer, true));

        return rootView;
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

        this.fragmentListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent event) {

        // The event's location id becomes the region that the locations request uses.
        selectedRegionId = event.getLocationId();

        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; a sticky AddFavoriteLocationEvent
        // left while the fragment was stopped is picked up in onScreenActive instead.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setup the recycler view

        favoritesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // setup the toolbar search

        locationsSearchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Location search is handed to the host activity rather than opened here.
                fragmentListener.openLocationSearch();
            }
        });

        // Read before the adapter is built, because whether it is null decides if the header row
        // is shown.
        selectedRegionId = LocationEvent.getCurrent();

        // set up the adapter
        adapter = new FavoriteLocationListRecyclerViewAdapter((AppCompatActivity)getActivity(), this);
        adapter.setShowHeader(selectedRegionId != null);

        favoritesRecyclerView.setAdapter(adapter);

        // The decoration takes its header rows from the adapter.
        favoritesRecyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.DASHBOARD_LIST;
    }

    @Override
    public void onScreenActive(boolean wasMinimized) {

        if(listener != null) {
            listener.setSelectedTab(ContentSource.Dashboard);
            listener.onSearchRequested(getString(R.string.dashboard_location_subtitle), null, ToolbarTheme.DARK, true, true);
        }

        // Takes and clears any stored event. When a known location is added, loadData is skipped
        // here because the add's success callback reloads.
        AddFavoriteLocationEvent lastEvent = EventBus.getDefault().removeStickyEvent(AddFavoriteLocationEvent.class);
        if(lastEvent != null && isKnownLocation(lastEvent.getLocationId())) {
            addFavoriteLocation(lastEvent.getLocationId());
            return;
        }

        loadData();
    }

    /**
     * Implemented by the host activity; onAttach enforces this.
     */
    public interface FavoritesFragmentListener {

        void onFavoriteLocationSelected(int locationId);
        void openLocationSearch();
    }
}
