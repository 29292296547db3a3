/*
 * Shows one favorite ski center and its webcams in a pull-to-refresh list. It reads the center id
 * from its arguments, then starts two requests through the data provider without waiting on
 * either: one for the favorites list and one for all webcam groups. Each callback marks its own
 * side as loaded, and only when both flags are set does publishIfLoaded set the background, fill
 * the adapter and stop the refresh spinner. A failure also marks its side as loaded, so the
 * spinner can still stop once the other request finishes.
 */
package si.ralrorel.triglavalarm.ui.velmeRa;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import app.collections.CollectionUtils;
import app.collections.Predicate;

import velmera.adapter.SkiResortDetailAdapter;

import si.ralrorel.triglavalarm.data.enums.PurposeEnum;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenterList;
import si.ralrorel.triglavalarm.data.model.webcams.SkiCenterWebcamList;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamLocationList;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamSkiCenterList;
import si.ralrorel.triglavalarm.ui.common.fragment.MainRecyclerViewFragment;
import callbacks.DataCallback;

public class SkiResortDetailFragment extends MainRecyclerViewFragment {

    /**
     * The host activity must implement this; onAttach takes it from the activity and onCreateView
     * passes it to the adapter.
     */
    public interface SkiResortDetailListener {

        void onSkiCenterChanged(int skiCenterId);
    }

    /**
     * Argument key that newInstance writes and onCreate reads.
     */
    private static final String SKI_RESORT_ID = "skiResortId";

    /**
     * Stays 0 when the fragment has no arguments; both responses are filtered by this id.
     */
    private int skiCenterId;
    /**
     * Keeps its earlier value (null at first) when the webcam response has no group for this id.
     */
    private List<WebcamLocationList> webcamLocations;
    /**
     * Either supplied through setSkiCenter or found in the favorites response; a null value gives
     * the default background drawable.
     */
    private SkiCenter skiCenter;

    private SkiResortDetailListener listener;

    private SkiResortDetailAdapter adapter;
    private Unbinder unbinder;

    /**
     * Both flags are reset at the start of each load and set when their request ends, whether it
     * succeeds or fails.
     */
    private boolean detailsLoaded;
    private boolean webcamsLoaded;

    @Override
    protected void onRefreshRequested() {
        // A pull-to-refresh passes true to both requests, while the first load from onCreateView
        // passes false.
        loadSkiCenterData(true);
    }

    /**
     * Each success callback calls this, and only the one that finishes second gets past the check.
     * For example, if webcams arrive first, the flags are (false, true) and nothing happens; when
     * the details arrive, both are true and the adapter is filled.
     */
    private void publishIfLoaded() {
        if (detailsLoaded && webcamsLoaded) {
            loadBackground(SkiResortIcons.getIconRes(skiCenter));
            adapter.setData(skiCenter, webcamLocations);
            if (fragmentListener != null) {
                fragmentListener.onLoadingFinished();
            }
            hideRefresh();
        }
    }

    private void hideRefresh() {
        // Same guard as publishIfLoaded, so after an early failure the spinner keeps running until
        // the other request also returns.
        if (detailsLoaded && webcamsLoaded) {
            if (getSwipeView().isRefreshing()) {
                getSwipeView().setRefreshing(false);
            }
        }
    }

    private void loadSkiCenterData(boolean refresh) {
        // Clearing the flags before the requests stops results from a previous load from counting
        // as already loaded.
        detailsLoaded = false;
        webcamsLoaded = false;

        app.getDataProvider().getSkiCentersData(null, PurposeEnum.FAVORITES, new DataCallback<SkiCenterList>() {
            @Override
            public void onSuccess(SkiCenterList data) {
                // Set before the isAdded check, so the flag records that the request finished even
                // when the result is thrown away.
                detailsLoaded = true;

                // A detached fragment must not touch views or resources, so the result is dropped.
                if (!isAdded()) return;

                // The lookup fails if the favorites no longer contain this id, for example after it
                // was unfavorited, or if data is null; that is reported like a failed request.
                try {
                    skiCenter = CollectionUtils.findOrThrow(data.getSkiCenterList(), new Predicate<SkiCenter>() {
                        @Override
                        public boolean apply(SkiCenter skiCenter) {
                            return skiCenter.getSkiCenterId() == skiCenterId;
                        }
                    });
                } catch (RuntimeException e) {
                    hideRefresh();
                    handleError(e);
                    return;
                }

                publishIfLoaded();
            }

            @Override
            public void onFailure(Throwable error) {
                detailsLoaded = true;

                if (!isAdded()) return;

                hideRefresh();
                handleError(error);
            }
        }, refresh);

        // Fetches the webcam groups for every ski center; the matching group is picked out on the
        // client.
        app.getDataProvider().getSkiCentersWebcamsData(new DataCallback<SkiCenterWebcamList>() {
            @Override
            public void onSuccess(SkiCenterWebcamList data) {
                webcamsLoaded = true;
                if (!isAdded()) {
                    return;
                }
                // A null response counts as no webcams, and publishing still goes ahead.
                if (data != null) {
                    // The loop does not stop at a match, so if several groups share the id, the
                    // last one wins.
                    for (WebcamSkiCenterList webcamSkiCenterList : data.getWebcamSkiCenterList()) {
                        if (webcamSkiCenterList.getSkiCenterId() == skiCenterId) {
                            webcamLocations = webcamSkiCenterList.getWebcamList();
                        }
                    }
                }
                publishIfLoaded();
            }

            @Override
            public void onFailure(Throwable error) {
                webcamsLoaded = true;
                if (!isAdded()) return;
                hideRefresh();
                handleError(error);
            }
        }, refresh);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param skiResortId Ski resort id.
     * @return A new instance of fragment SkiResortDetailFragment.
     */
    public static SkiResortDetailFragment newInstance(int skiResortId) {
        SkiResortDetailFragment fragment = new SkiResortDetailFragment();
        Bundle args = new Bundle();
        // onCreate reads this value back into skiCenterId.
        args.putInt(SKI_RESORT_ID, skiResortId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A center set here gives onCreateView its first background before any data arrives; the
     * favorites lookup replaces it.
     */
    public void setSkiCenter(SkiCenter skiCenter) {
        this.skiCenter = skiCenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is taken from getActivity rather than the context; a host that lacks the
        // interface fails at attach time.
        if (getActivity() instanceof SkiResortDetailListener) {
            listener = (SkiResortDetailListener) getActivity();
        } else {
            throw new ClassCastException("The underlying activity must implement the SkiResortListener interface!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            skiCenterId = getArguments().getInt(SKI_RESORT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        // skiCenter is usually still null here, so the default drawable is shown until
        // publishIfLoaded runs.
        loadBackground(SkiResortIcons.getIconRes(skiCenter));

        // The adapter must exist before loadSkiCenterData, because publishIfLoaded writes into it.
        adapter = new SkiResortDetailAdapter(getContext(), listener);
        getRecyclerView().setAdapter(adapter);
        loadSkiCenterData(false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if the view was never bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
