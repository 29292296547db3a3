/*
 * Lists all ski centers, marked with the user's favorite ski center ids, in a RecyclerView with
 * sticky headers. Each time the screen becomes active, loadData starts two separate requests, one
 * for the favorite ids and one for the full center list. showContentIfReady runs after either
 * succeeds and fills the adapter only when favorite ids are known and the center list is
 * non-empty. Favorite clicks from the adapter are logged and passed to the host activity, which
 * must implement SkiResortListListener.
 */
package si.ralrorel.triglavalarm.ui.velmeRa;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ToolbarTheme;
import app.collections.CollectionUtils;
import callbacks.DataCallback;
import stickyheaders.StickyHeaderDecoration;
import app.net.Analytics;
import app.navigation.ContentSource;
import app.navigation.ScreenType;

import velmera.adapter.SkiResortListAdapter;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.PurposeEnum;
import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenterList;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteOutput;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;

public class SkiResortListFragment extends ScreenFragment implements SkiResortListAdapter.OnFavoriteClickListener {

    /**
     * The host activity gets the id of the center chosen in onFavoriteClick.
     */
    public interface SkiResortListListener {

        void onSkiResortSelected(int skiResortId);

    }

    /**
     * Argument key that newInstance writes.
     */
    private static final String SKI_RESORT_ID = "selectedSkiResortId";

    /**
     * Replaced only by a non-empty response, so an empty response keeps the earlier list (null the
     * first time).
     */
    private List<SkiCenter> skiCenters;
    private SkiResortListListener listener;
    private SkiResortListAdapter adapter;

    private Unbinder unbinder;
    /**
     * Null until the favorites request first succeeds; after that it is never null again.
     */
    private List<String> favoriteIds;

    @BindView(R.id.ski_resorts_recycler_view)
    RecyclerView recyclerView;

    public SkiResortListFragment() {
        // Required empty public constructor
    }

    private void loadData() {
        if (fragmentListener != null) {
            // The matching onLoadingFinished is sent only from showContentIfReady.
            fragmentListener.onLoadingStarted();
        }
        app.getDataProvider().getFavoritesIdsData(UserFavoriteTypeEnum.SKI_CENTERS, new DataCallback<UserFavoriteOutput>() {
            @Override
            public void onSuccess(UserFavoriteOutput data) {
                if (!isAdded()) return;

                // A null or empty favorites response becomes an empty list, so the center list can
                // still be shown, with no favorites marked.
                if (data != null && !CollectionUtils.isEmpty(data.getFavorites())) {
                    favoriteIds = data.getFavorites();
                } else {
                    favoriteIds = new ArrayList<>();
                }

                showContentIfReady();
            }

            @Override
            public void onFailure(Throwable error) {
                if (!isAdded()) return;

                // On failure favoriteIds keeps the value from an earlier load, null the first
                // time, and that null holds showContentIfReady back.
                handleError(error);
            }
        });
        app.getDataProvider().getSkiCentersData(null, PurposeEnum.ALL, new DataCallback<SkiCenterList>() {
            @Override
            public void onSuccess(SkiCenterList data) {
                if (!isAdded()) {
                    return;
                }

                // An empty center list is not stored, so the readiness check in showContentIfReady
                // fails on it.
                if (data != null && !CollectionUtils.isEmpty(data.getSkiCenterList())) {
                    skiCenters = data.getSkiCenterList();
                }

                showContentIfReady();
            }

            @Override
            public void onFailure(Throwable error) {
                if (!isAdded()) return;

                handleError(error);
            }
        });
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param skiResortId Ski resort id.
     * @return A new instance of fragment SkiResortListFragment.
     */
    public static SkiResortListFragment newInstance(int skiResortId) {
        SkiResortListFragment fragment = new SkiResortListFragment();
        Bundle args = new Bundle();
        args.putInt(SKI_RESORT_ID, skiResortId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * View population.
     */
    private void showContentIfReady() {
        // For example, if centers arrive first while favoriteIds is still null, this returns; when
        // the ids arrive, both are present and the adapter is filled. On a reload, both earlier
        // values are already present, so the first callback to return refreshes the adapter with
        // one new list and one older list.
        if (favoriteIds == null || CollectionUtils.isEmpty(skiCenters)) {
            return;
        }

        if (fragmentListener != null) {
            fragmentListener.onLoadingFinished();
        }
        // The adapter is created in onCreateView, so this relies on the view existing when a
        // callback arrives.
        adapter.setSkiCenters(skiCenters, favoriteIds);
    }

    @Override
    public void onFavoriteClick(SkiCenter skiCenter) {
        // A null center is ignored, with nothing logged or sent on.
        if (skiCenter == null) {
            return;
        }

        Analytics.logEvent(R.string.event_ski_resort_select, skiCenter.getSkiCenterTitle());

        // listener is set in onAttach and cleared in onDetach.
        listener.onSkiResortSelected(skiCenter.getSkiCenterId());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host activity that lacks the interface makes attach fail with a ClassCastException.
        if (getActivity() instanceof SkiResortListListener) {
            listener = (SkiResortListListener) getActivity();
        } else {
            throw new ClassCastException("The underlying activity must implement the SkiResortListListener interface!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int resortId = 0;
            if (getArguments().containsKey(SKI_RESORT_ID)) {
                resortId = getArguments().getInt(SKI_RESORT_ID);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Analytics.logScreen(R.string.screen_ski_resorts_list);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The list layout is inflated into contentContainer from the base class and bound there,
        // while the base root view is what gets returned.
        View view = inflater.inflate(R.layout.fragment_ski_resort_list, contentContainer, true);
        unbinder = ButterKnife.bind(this, view);

        // The cast throws if the host is not an AppCompatActivity.
        adapter = new SkiResortListAdapter(((AppCompatActivity) getActivity()), this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The decoration reads its header layout from the same adapter that holds the rows.
        recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));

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
        listener = null;
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.SKIRESORT_LIST;
    }

    @Override
    public void onScreenActive(boolean forwardTransition) {
        if (fragmentListener != null) {
            fragmentListener.setSelectedTab(ContentSource.VelmeRa);
            fragmentListener.onSearchRequested(getString(R.string.velmera_favorites_title), null, ToolbarTheme.DARK, true, true);
        }
        // Data is fetched again on every activation, not once per view.
        loadData();
    }

}
