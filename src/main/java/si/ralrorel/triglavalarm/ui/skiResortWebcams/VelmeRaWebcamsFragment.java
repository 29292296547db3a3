/*
 * Shows ski resort webcams as a list with one row per ski center, grouped under sticky country
 * headers, and passes a tapped webcam to the host activity. Each load starts two requests at once
 * through the app data provider: one for each ski center's webcams, and one for the ski center
 * details that give each row its country. Each callback marks its half as answered and stores its
 * data. Only when both halves have answered does the adapter get both lists, the refresh spinner
 * stop and the list scroll to the center that holds the camera passed in at creation.
 * Pull-to-refresh repeats the same two requests.
 */
package si.ralrorel.triglavalarm.ui.skiResortWebcams;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import webcams.WebcamsFragmentListener;
import webcams.WebcamsScrollListener;
import webcams.WebcamSelectionListener;

import app.collections.CollectionUtils;
import callbacks.DataCallback;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import stickyheaders.StickyHeaderDecoration;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.enums.PurposeEnum;
import si.ralrorel.triglavalarm.data.enums.WebcamTypeEnum;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenterList;
import si.ralrorel.triglavalarm.data.model.webcams.SkiCenterWebcamList;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamLocationList;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamSkiCenterList;
import si.ralrorel.triglavalarm.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavalarm.ui.skiResortWebcams.adapter.VelmeRaWebcamsRecyclerViewAdapter;
import webcammodel.SkiCenterWebcams;
import webcammodel.WebcamItem;

public class VelmeRaWebcamsFragment extends BaseFragment implements WebcamSelectionListener {
    @BindView(R.id.webcams_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private VelmeRaWebcamsRecyclerViewAdapter adapter;

    /**
     * Rows for the adapter, rebuilt from the webcams response. They are cleared only when a
     * response holds at least one ski center, so an empty or failed load leaves the previous rows
     * in place.
     */
    private final List<SkiCenterWebcams> webcamCenters = new ArrayList<>();
    /**
     * Ski center details, replaced under the same rule as webcamCenters; the adapter searches them
     * by ski center id to find each row's country.
     */
    private final List<SkiCenter> skiCenters = new ArrayList<>();

    private Unbinder unbinder;
    private WebcamsFragmentListener webcamsFragmentListener;

    /**
     * Both flags are reset at the start of every load and set by either callback of their request,
     * success or failure, so the view updates once both requests have answered in any combination.
     */
    private boolean webcamsLoaded = false;
    private boolean skiCentersLoaded = false;

    /**
     * Camera to preselect, read from the arguments; it stays 0 when none was given.
     */
    private int selectedCameraId;
    /**
     * Ski center that contains selectedCameraId, found while the webcams response is parsed.
     */
    private int selectedSkiCenterId;
    /**
     * Adapter position of that ski center; 0 leaves the list where it is.
     */
    private int scrollPosition;

    /**
     * The camera id goes into the arguments only when non-null, and onCreate reads it only when
     * the key is present.
     */
    public static VelmeRaWebcamsFragment newInstance(Integer selectedCameraId) {
        final VelmeRaWebcamsFragment fragment = new VelmeRaWebcamsFragment();
        final Bundle args = new Bundle();
        if (selectedCameraId!=null)
            args.putInt("selectedCameraId", selectedCameraId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onWebcamSelected(int cameraId, CardinalDirectionEnum cardinalDirection) {
        Log.d("VelmeRaWebcamsFrag", MessageFormat.format("webcam clicked: {0}", cameraId));
        // The type tells the activity the camera comes from the ski resort list; the adapter
        // passes a null direction for its clicks.
        webcamsFragmentListener.openWebcam(WebcamTypeEnum.SKI_RESORT, cameraId, cardinalDirection);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement the listener, so attaching fails at once instead of on
        // the first webcam click.
        if (getActivity() instanceof WebcamsFragmentListener) {
            webcamsFragmentListener = (WebcamsFragmentListener) getActivity();
        }
        else {
            throw new ClassCastException("The underlying activity must implement the WebcamsFragmentListener interface!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments()!=null && getArguments().containsKey("selectedCameraId")){
            selectedCameraId = getArguments().getInt("selectedCameraId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated into contentContainer and attached there; the returned unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(VelmeRaWebcamsFragment.this, inflater.inflate(R.layout.fragment_ski_resorts_webcams, contentContainer, true));

        adapter = new VelmeRaWebcamsRecyclerViewAdapter(getContext(), VelmeRaWebcamsFragment.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The adapter is passed in as the header source because it implements getHeaderId and the
        // header view holder methods.
        recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
        recyclerView.addOnScrollListener(new WebcamsScrollListener(VelmeRaWebcamsFragment.this));

        swipeRefreshLayout.setColorSchemeResources(R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe passes true to the data provider, while the first load from onCreateView
                // passes false.
                loadData(true);
            }
        });

        // Runs only after the adapter and recycler view exist, because both callbacks write into
        // them.
        loadData(false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check covers a destroy that happens without a completed bind.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so no activity reference is held after detach; onWebcamSelected relies on
        // onAttach having set it.
        webcamsFragmentListener = null;
    }

    private void loadData(final boolean refresh) {
        // Reset before the new requests so an answer from only one of them cannot update the view.
        webcamsLoaded = false;
        skiCentersLoaded = false;

        app.getDataProvider().getSkiCentersWebcamsData(new DataCallback<SkiCenterWebcamList>() {
            @Override
            public void onSuccess(SkiCenterWebcamList skiCenterWebcamList) {
                // The flag is set before the isAdded check, so it is updated even when the
                // fragment has been removed; in that case the data itself is dropped.
                webcamsLoaded = true;
                if (!isAdded())
                    return;

                if (skiCenterWebcamList!=null && !CollectionUtils.isEmpty(skiCenterWebcamList.getWebcamSkiCenterList()))
                {
                    webcamCenters.clear();
                    // i counts every ski center in the response, including ones without usable
                    // cameras, so it equals that center's row position in the adapter.
                    int i=0;
                    for (final WebcamSkiCenterList item : skiCenterWebcamList.getWebcamSkiCenterList()) {
                        final List<WebcamItem> webcams = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(item.getWebcamList()))
                        {
                            for (final WebcamLocationList webcamLocation : item.getWebcamList()) {
                                // Only locations with at least one image become items, and each
                                // item keeps only the first image.
                                if (!CollectionUtils.isEmpty(webcamLocation.getWebcamList()))
                                {
                                    WebcamItem webcamItem = new WebcamItem(webcamLocation.getCameraId(), webcamLocation.getDescription(), webcamLocation.getWebcamList().get(0));
                                    // A match records which ski center holds the requested camera,
                                    // so the check just below marks that center.
                                    if (webcamItem.getCameraId() == selectedCameraId)
                                        selectedSkiCenterId = webcamLocation.getSkiCenterId();
                                    webcams.add(webcamItem);
                                }
                            }
                        }

                        SkiCenterWebcams skiCenterWebcams = new SkiCenterWebcams(item.getSkiCenterId(), item.getSkiCenterTitle(), webcams);

                        // Example: if camera 57 was requested and sits in the third center,
                        // selectedSkiCenterId becomes that center's id, the center gets 57 as its
                        // selected camera, and scrollPosition becomes 2.
                        if (skiCenterWebcams.getSkiCenterId() == selectedSkiCenterId) {
                            skiCenterWebcams.setSelectedCameraId(selectedCameraId);
                            scrollPosition = i;
                        }
                        i++;

                        webcamCenters.add(skiCenterWebcams);
                    }
                }

                updateViewIfLoaded();
            }

            @Override
            public void onFailure(Throwable error) {
                webcamsLoaded = true;
                if (!isAdded())
                    return;

                // On failure the view is still updated, so the other request's data shows and the
                // spinner stops; the error is reported afterwards.
                updateViewIfLoaded();
                handleError(error);
            }
        }, refresh);

        // This request runs alongside the webcams request, and the two answers may arrive in
        // either order.
        app.getDataProvider().getSkiCentersData(null, PurposeEnum.ALL, new DataCallback<SkiCenterList>() {
            @Override
            public void onSuccess(SkiCenterList skiCenterList) {
                skiCentersLoaded=true;
                if (!isAdded())
                    return;

                if (skiCenterList!=null && !CollectionUtils.isEmpty(skiCenterList.getSkiCenterList()))
                {
                    skiCenters.clear();
                    skiCenters.addAll(skiCenterList.getSkiCenterList());
                }
                updateViewIfLoaded();
            }

            @Override
            public void onFailure(Throwable error) {
                skiCentersLoaded=true;
                if (!isAdded())
                    return;

                updateViewIfLoaded();
                handleError(error);
            }
        }, refresh);
    }

    /**
     * Whichever callback arrives second passes the check; the earlier one returns false and leaves
     * the view as it is. Returns whether the adapter received data.
     */
    private boolean updateViewIfLoaded() {
        //updates view only if both data parts are already loaded
        if (skiCentersLoaded && webcamsLoaded) {
            adapter.setData(skiCenters, webcamCenters);
            hideRefreshIndicator();
            // Position 0 is already the top, so no scroll is needed.
            if (scrollPosition>0)
                recyclerView.scrollToPosition(scrollPosition);
            // The listener inherited from BaseFragment is notified after every completed load,
            // refreshes included.
            if (listener != null)
                listener.onLoadingFinished();
            return true;
        }
        return false;
    }

    private void hideRefreshIndicator() {
        // isRefreshing is true only while a swipe refresh is showing its indicator, so the first
        // load does not touch the spinner.
        if (skiCentersLoaded && webcamsLoaded && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
