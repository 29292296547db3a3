/*
 * Lists location webcams in a swipe-to-refresh RecyclerView and can open scrolled to a given
 * camera, with a given direction selected. The factory stores an optional camera id and direction;
 * onCreate reads them and builds the adapter. onViewCreated sets up the list and loads the data,
 * and a swipe reloads it with forceRefresh. A tap on a webcam goes to the host activity, which
 * onAttach requires to implement WebcamsFragmentListener and which onDetach drops.
 */
package si.ralrorel.triglavalarm.ui.webcams;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import webcams.WebcamsFragmentListener;
import webcams.WebcamsScrollListener;
import webcams.WebcamSelectionListener;


import callbacks.DataCallback;

import app.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.enums.WebcamTypeEnum;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamList;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamLocationList;
import si.ralrorel.triglavalarm.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavalarm.ui.webcams.adapter.LocationsWebcamsRecyclerViewAdapter;

public class LocationsWebcamsFragment extends BaseFragment implements WebcamSelectionListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.webcams_recycler_view)
    RecyclerView recyclerView;

    /**
     * The host activity. It is set in onAttach and becomes null after onDetach.
     */
    private WebcamsFragmentListener webcamsListener;
    /**
     * The last non-empty list from the provider. A later empty result keeps it, so the screen goes
     * on showing the older data.
     */
    private List<WebcamLocationList> webcamLocations;
    private Unbinder unbinder;
    private LocationsWebcamsRecyclerViewAdapter adapter;

    /**
     * Null when no camera is to be preselected; the boxed type lets null mean absent.
     */
    private Integer webcamId;
    private CardinalDirectionEnum direction;

    /**
     * Either argument may be null; a null value is left out of the bundle, and onCreate then
     * leaves its field null. The direction travels as an ordinal, so the enum order must be the
     * same when it is written and when it is read.
     */
    public static LocationsWebcamsFragment newInstance(Integer id, CardinalDirectionEnum direction) {
        LocationsWebcamsFragment fragment = new LocationsWebcamsFragment();
        Bundle args = new Bundle();
        if (id != null) {
            args.putInt("webcamId", id);
        }
        if (direction != null) {
            args.putInt("directionEnum", direction.ordinal());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onWebcamSelected(int webcamId, CardinalDirectionEnum direction) {
        Log.d("LocationWebcamFragment", "webcam clicked");
        webcamsListener.openWebcam(WebcamTypeEnum.LOCATION, webcamId, direction);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time, not at the first tap, when the host activity lacks the listener
        // interface.
        if (!(getActivity() instanceof WebcamsFragmentListener))
            throw new ClassCastException("The underlying activity must implement the WebcamsFragmentListener interface!");

        webcamsListener = (WebcamsFragmentListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey("webcamId")) {
                webcamId = getArguments().getInt("webcamId");
            }
            if (getArguments().containsKey("directionEnum")) {
                direction = CardinalDirectionEnum.values()[getArguments().getInt("directionEnum")];
            }
        }
        // The adapter is created once per fragment instance, so it survives view recreation and is
        // attached again in setupRecyclerView.
        adapter = new LocationsWebcamsRecyclerViewAdapter(getContext(), app, this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View parent = super.onCreateView(inflater, container, savedInstanceState);
        // Views are inflated into the base class's contentContainer, while the base class's view
        // is what this method returns.
        final View view = inflater.inflate(R.layout.fragment_locations_webcams, contentContainer, true);
        unbinder = ButterKnife.bind(this, view);
        return parent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Clears the bound view fields when the view is destroyed; unbinder is null only if no
            // view was ever created.
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        webcamsListener = null;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();
        setupSwipeRefresh();

        // The first load lets the provider use what it already has; only the swipe gesture forces
        // a refresh.
        loadWebcams(false);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new WebcamsScrollListener(this));
        recyclerView.setAdapter(adapter);
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWebcams(true);
            }
        });
    }

    private void hideRefreshIndicator() {
        // Does nothing when no refresh spinner is showing, as after the first load.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void loadWebcams(boolean forceRefresh) {
        app.getDataProvider().getWebcamsData(new DataCallback<WebcamList>() {
            @Override
            public void onSuccess(@Nullable WebcamList result) {
                // Drops results that arrive after the fragment was detached, before any view is
                // touched.
                if (!isAdded()) return;

                if (result != null && !CollectionUtils.isEmpty(result.getWebcamList())) {
                    webcamLocations = result.getWebcamList();
                }
                List<WebcamLocationList> items = new ArrayList<>();
                // Stays 0 when no camera was requested or it is not in the list, so the list then
                // starts at the top.
                int position = 0;

                if (!CollectionUtils.isEmpty(webcamLocations)) {
                    for (int i = 0; i < webcamLocations.size(); i++) {
                        WebcamLocationList item = webcamLocations.get(i);
                        // Each location is rebuilt as a new object from its fields, and the
                        // selected direction is set only on that new object.
                        WebcamLocationList webcams = new WebcamLocationList(item.getLocationId(), item.getSkiCenterId(), item.getCameraId(), item.getDescription(), item.getWebcamList());
                        // For cameras [5, 9, 12] and webcamId 9, position becomes 1 and only the
                        // second entry gets the direction. If the id appeared twice, the later
                        // index would win.
                        if (webcamId != null  && item.getCameraId() == webcamId) {
                            position = i;
                            if (direction != null) {
                                webcams.setSelectedDirection(direction);
                            }
                        }
                        if (webcams.getWebcamList() != null) {
                            // Sorts the webcams of this entry in place, by Webcam's natural order.
                            Collections.sort(webcams.getWebcamList());
                        }
                        items.add(webcams);
                    }
                }
                // An empty list is passed when there is no data, so the adapter is updated on
                // every success.
                adapter.setLocations(items);
                recyclerView.scrollToPosition(position);

                hideRefreshIndicator();

                if (listener != null) {
                    // Only a successful load tells the base-class listener that loading has
                    // finished.
                    listener.onLoadingFinished();
                }
            }

            @Override
            public void onFailure(@Nullable Throwable t) {
                if (!isAdded()) return;
                hideRefreshIndicator();
                // A failed load leaves the current list and scroll position as they were.
                handleError(t);
            }
        }, forceRefresh);
    }
}
