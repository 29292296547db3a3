/*
 * Runs a search screen for locations or hydro stations. It collects the candidates from the app's
 * data provider into a filterable adapter, filters them as the user types, and reports the chosen
 * location to the host activity. The host must implement SearchFragmentListener, which is also
 * told when the search starts and stops and when back is pressed. The search type comes from the
 * arguments and is read in onCreate, before the view is built, because the hint and the candidate
 * list depend on it. The keyboard is shown in onStart and hidden in onStop.
 */
package si.ralrorel.triglavalarm.ui.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import app.navigation.ScreenType;
import app.navigation.SearchType;

import app.net.Analytics;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.HydroStation;
import si.ralrorel.triglavalarm.data.model.codes.Location;
import si.ralrorel.triglavalarm.ui.common.adapter.SearchRecyclerViewAdapter;

public class SearchFragment extends ScreenFragment implements SearchRecyclerViewAdapter.SearchResultListener {

    @BindView(R.id.search_edit_text)
    EditText searchEditText;

    @BindView(R.id.search_recycler_view)
    RecyclerView searchRecyclerView;

    @BindView(R.id.search_back_button)
    ImageButton searchBackButton;

    /**
     * Created anew in each onCreateView and given every candidate; the text watcher filters it.
     */
    private SearchRecyclerViewAdapter adapter;

    private InputMethodManager inputMethodManager;

    private SearchType searchType;

    /**
     * Appended to the search field in onStart when it is not empty.
     */
    private String pendingQuery = "";

    private SearchFragmentListener searchListener;

    private Unbinder unbinder;

    /**
     * Stores the type's code, which onCreate later uses as an index into SearchType.values().
     */
    public static SearchFragment newInstance(SearchType searchType) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("searchTypeEnum", searchType.getCode());
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface SearchFragmentListener {
        void onLocationAdded(SearchType searchType, int locationId);

        void onBackClicked(SearchType searchType);

        void onSearchStarted(SearchType searchType);

        void onSearchStopped(SearchType searchType);
    }

    @Override
    public void onLocationSelected(Location location) {
        if (location == null)
            return;

        // Called only while attached; searchListener is null after onDetach.
        searchListener.onLocationAdded(searchType, location.getLocationId());

        // Only hydro station choices are logged, together with the location's name.
        if (searchType == SearchType.HydroStations)
            Analytics.logEvent(R.string.event_hydro_add, location.getLocationName());
    }

    @Override
    public void onResultsPublished() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here stops the fragment at attach time rather than at the first callback.
        if (!(getActivity() instanceof SearchFragmentListener)) {
            throw new ClassCastException("The underlying activity must implement the SearchFragmentListener interface!");
        }
        searchListener = (SearchFragmentListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("searchTypeEnum")) {
            final int searchTypeEnum = getArguments().getInt("searchTypeEnum");
            // The code must equal the constant's ordinal; otherwise the lookup picks another type,
            // or throws for a code out of range. Without the argument, searchType stays null, and
            // neither the hint nor any candidates are set.
            searchType = SearchType.values()[searchTypeEnum];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        adapter = new SearchRecyclerViewAdapter(getContext(), this);
        searchRecyclerView.setAdapter(adapter);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Any other type keeps the hint from the layout.
        if (searchType == SearchType.HydroStations)
            searchEditText.setHint(getString(R.string.hydro_search));
        else if (searchType == SearchType.Locations)
            searchEditText.setHint(getString(R.string.location_search));

        List<Location> allLocations = new ArrayList<>();

        // Locations are used as stored, while each hydro station is turned into a Location from
        // its id, river name, measuring point and coordinates. A null map leaves the candidate
        // list empty.
        if (searchType == SearchType.Locations && app.getDataProvider().getLocationLinkedHashMap() != null) {
            for (Location poi : app.getDataProvider().getLocationLinkedHashMap().values()) {
                allLocations.add(poi);
            }
        } else if (searchType == SearchType.HydroStations && app.getDataProvider().getHydroStationLinkedHashMap() != null) {
            for (HydroStation station : app.getDataProvider().getHydroStationLinkedHashMap().values()) {
                Location location = new Location(station.getHydroStationId(), station.getRiverName(), station.getMeasuringPointName(), station.getLatitude(), station.getLongitude());
                // Lower-case name without diacritics, used for matching the search text
                String normalized = Normalizer.normalize(station.toString(), Normalizer.Form.NFD);
                // NFD splits a letter such as Č into C plus a combining caron, and this pattern
                // drops the mark, so ČA becomes CA and then ca after lowercasing.
                String normalizedWithoutDiacritics = normalized.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                location.setNormalizedName(normalizedWithoutDiacritics.toLowerCase());
                allLocations.add(location);
            }
        }

        adapter.setLocations(allLocations);

        searchBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchListener.onBackClicked(searchType);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    // Cleared text passes null to the filter rather than an empty sequence.
                    if (s.length() == 0)
                        adapter.getFilter().filter(null);
                    else
                        adapter.getFilter().filter(s);
                } else {
                    Log.d("SearchFragment", "[onTextChanged] locationsRecyclerViewAdapter filter is null");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Posting runs the focus request later on the UI thread, once the view is attached. By
        // then the fragment may have lost its activity, which is checked first.
        searchEditText.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;

                if (getActivity().getCurrentFocus() != searchEditText)
                    searchEditText.requestFocus();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        searchListener = null;
    }

    /**
     * Pairs with onStop: here the keyboard is forced open and the host is told that the search
     * started, and onStop hides the keyboard and reports the stop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!pendingQuery.isEmpty())
            searchEditText.append(pendingQuery);

        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        searchListener.onSearchStarted(searchType);
    }

    @Override
    public void onStop() {
        super.onStop();
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        searchListener.onSearchStopped(searchType);
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.SEARCH;
    }

    /**
     * Ends the host's loading state whether the screen becomes visible or not.
     */
    @Override
    public void onScreenActive(boolean isVisible) {
        if (listener != null)
            listener.onLoadingFinished();
    }

}
