/*
 * Shows the forecast for one mountain range, picked by its position in the ordered mountain list,
 * inside the recycler view that the parent fragment sets up. The position comes from the arguments
 * read in onCreate. onCreateView then either uses data already handed in through setData or starts
 * two independent requests, one for the range list and one for the day data. Each request sets its
 * own loaded flag, and updateContent passes data to the detail adapter only once both flags are
 * true. The hosting activity must implement WarningsListener, which is handed on to the adapter.
 */
package si.ralrorel.triglavalarm.ui.mountains;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;

import app.collections.CollectionUtils;

import callbacks.DataCallback;

import warnings.WarningsListener;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.dayData.DayData;
import si.ralrorel.triglavalarm.data.model.mountains.MountainRange;
import si.ralrorel.triglavalarm.data.model.mountains.MountainRangeList;
import si.ralrorel.triglavalarm.ui.common.fragment.MainRecyclerViewFragment;
import si.ralrorel.triglavalarm.ui.mountains.adapter.MountainDetailAdapter;

public class MountainsFragment extends MainRecyclerViewFragment {

    /**
     * Range taken from the loaded list. It stays null until setData or the first successful
     * non-empty load; while it is null, the default background is used.
     */
    private MountainRange range;
    private DayData dayData;
    private MountainDetailAdapter adapter;
    private WarningsListener warningsListener;
    /**
     * Position in the ordered range list, read from the "selectedMountainsIndex" argument; 0 when
     * that key is absent.
     */
    private int selectedIndex = 0;

    /**
     * These flags only ever change from false to true. After the first load, a refresh finds them
     * already set, so each callback updates the adapter as soon as its own data arrives.
     */
    private boolean rangeLoaded = false;
    private boolean dayDataLoaded = false;

    public static MountainsFragment newInstance(int selectedIndex) {
        MountainsFragment fragment = new MountainsFragment();
        Bundle args = new Bundle();
        args.putInt("selectedMountainsIndex", selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRefreshRequested() {
        loadData(true);
    }

    /**
     * discardCaches is passed unchanged to both requests: true for a pull-to-refresh and false for
     * the first load from onCreateView.
     */
    private void loadData(boolean discardCaches) {
        app.getDataProvider().getMountainsDataOrdered(new DataCallback<MountainRangeList>() {
            @Override
            public void onSuccess(MountainRangeList data) {
                // The flag is set before the isAdded check, so a response that arrives after
                // detaching still counts as finished.
                rangeLoaded = true;
                if (!isAdded()) {
                    return;
                }

                // An empty list keeps the range shown before.
                if (data != null && !CollectionUtils.isEmpty(data.getMountainRangeList())) {
                    // Example: with three ranges and selectedIndex 5, the size check fails and the
                    // range at index 0 is used.
                    if (data.getMountainRangeList().size() > selectedIndex) {
                        range = data.getMountainRangeList().get(selectedIndex);
                    } else {
                        // index out of range: fall back to the first mountain range
                        range = data.getMountainRangeList().get(0);
                    }
                    // The list header's refresh time is copied onto the chosen range, so the
                    // adapter can show it without needing the list itself.
                    range.setLastRefreshDate(data.getOutputHeader().getLastRefreshDateDate());
                }
                updateContent();
            }

            @Override
            public void onFailure(Throwable t) {
                rangeLoaded = true;
                if (!isAdded()) {
                    return;
                }

                // A failed request skips updateContent, so the adapter keeps what it showed
                // before; the spinner stops only if the other request has also reported.
                hideRefreshIfDone();
                handleError(t);
            }
        }, discardCaches);

        app.getDataProvider().getDayData(new DataCallback<DayData>() {
            @Override
            public void onSuccess(DayData dayData) {
                dayDataLoaded = true;
                if (!isAdded()) {
                    return;
                }

                // A null result keeps the day data loaded earlier.
                if (dayData != null) {
                    MountainsFragment.this.dayData = dayData;
                }

                updateContent();
            }

            @Override
            public void onFailure(Throwable t) {
                dayDataLoaded = true;
                if (!isAdded()) {
                    return;
                }

                hideRefreshIfDone();
                handleError(t);
            }
        }, discardCaches);
    }

    /**
     * Only stores the values. onCreateView uses them when both are non-null, marking both loads as
     * done and skipping the requests; otherwise both requests are still made.
     */
    public void setData(MountainRange data, DayData dayData) {
        this.range = data;
        this.dayData = dayData;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws when the activity lacks WarningsListener, so the listener is set by the time
        // onCreateView builds the adapter.
        if (!(getActivity() instanceof WarningsListener)) {
            throw new ClassCastException("The underlying activity must implement the WarningsListener interface!");
        }

        warningsListener = (WarningsListener) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        warningsListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("selectedMountainsIndex")) {
            selectedIndex = getArguments().getInt("selectedMountainsIndex");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // range is often still null here, which gives the default image; updateContent loads the
        // range's own image once it is known.
        super.loadBackground(getRangeImageRes(range));

        adapter = new MountainDetailAdapter(getContext(), warningsListener);
        getRecyclerView().setItemAnimator(null);
        getRecyclerView().setAdapter(adapter);

        if (range != null && dayData != null) {
            rangeLoaded = true;
            dayDataLoaded = true;
            updateContent();
        } else {
            loadData(false);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The background is reloaded on every callback, even before both loads finish, because it
     * depends only on range.
     */
    private void updateContent() {
        super.loadBackground(getRangeImageRes(range));

        if (rangeLoaded && dayDataLoaded) {
            adapter.setData(range, dayData);
            if (listener != null) {
                listener.onLoadingFinished();
            }

            hideRefreshIfDone();
        }
    }

    private void hideRefreshIfDone() {
        // Stops the spinner only after both requests have reported, whether they succeeded or
        // failed.
        if (rangeLoaded && dayDataLoaded && getSwipeView().isRefreshing()) {
            getSwipeView().setRefreshing(false);
        }
    }


    @DrawableRes
    private int getRangeImageRes(MountainRange range) {

        // A null range and any unknown meteo id both fall back to gore_skofjelosko_hribovje; for
        // example, "SI_POHORJE_" gives gore_pohorje.
        if (range == null) {
            return R.drawable.gore_skofjelosko_hribovje;
        }

        switch (range.getMeteoId()) {
            case "SI_KAMNIK-SAVINJA-ALPS_":
                return R.drawable.gore_kamnisko_savinjske_alpe;
            case "SI_POHORJE_":
                return R.drawable.gore_pohorje;
            case "SI_KARAVANKE-ALPS_":
                return R.drawable.gore_karavanke;
            case "SI_SNEZNIK_":
                return R.drawable.gore_sneznik;
            case "SI_JULIAN-ALPS_":
                return R.drawable.gore_juliske_alpe;
            case "SI_EAST-MOUNTAINS_":
                return R.drawable.gore_posavsko_hribovje;
            case "SI_SKOFJELOSKO-HRIBOVJE_":
            default:
                return R.drawable.gore_skofjelosko_hribovje;
        }
    }
}
