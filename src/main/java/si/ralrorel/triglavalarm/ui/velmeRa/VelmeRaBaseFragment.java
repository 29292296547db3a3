/*
 * Pages through the user's favorite ski centers in a ViewPager with an icon indicator, one
 * SkiResortDetailFragment page per center. onViewCreated sets up the pager and requests the
 * favorites. On success, populatePages builds the pages and moves to the center whose id came in
 * the arguments; on an empty result, the pager is hidden and an empty-screen prompt is shown. Page
 * changes update selectedSkiResortId, notify the host VelmeRaListener and retitle the toolbar. The
 * loading flag stops onScreenActive from setting a title while the request is still pending.
 */
package si.ralrorel.triglavalarm.ui.velmeRa;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ToolbarTheme;
import app.collections.CollectionUtils;
import callbacks.DataCallback;
import app.net.Analytics;
import app.navigation.ContentSource;
import app.navigation.ScreenType;
import pager.PageItem;
import transformers.PageTransformer;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.PurposeEnum;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenterList;
import si.ralrorel.triglavalarm.ui.common.adapter.MainPagerAdapter;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;
import si.ralrorel.triglavalarm.ui.common.view.EmptyScreenRelativeLayout;
import si.ralrorel.triglavalarm.data.utils.ReusableConsts;

public class VelmeRaBaseFragment extends ScreenFragment {

    public interface VelmeRaListener {
        void onSkiResortPageSelected(int skiResortId);
    }

    /**
     * Argument key that newInstance writes and onCreate reads.
     */
    private static final String SELECTED_SKI_RESORT_ID = "velmeRa.selectedSkiResortId";

    @BindView(R.id.main_view_pager)
    ViewPager viewPager;
    @BindView(R.id.view_pager_indicator)
    IconPageIndicator viewPagerIndicator;
    @BindView(R.id.empty_screen_layout)
    EmptyScreenRelativeLayout emptyScreenRelativeLayout;

    private Unbinder unbinder;
    /**
     * Starts as the argument value (0 if there is none) and then follows the page the user
     * selects.
     */
    private int selectedSkiResortId = 0;
    /**
     * The last position handled by onPageSelected; updateTitle reads it.
     */
    private int currentPage = 0;
    private VelmeRaListener listener;
    /**
     * Index-aligned with the pages, so a pager position maps directly to a center.
     */
    private List<SkiCenter> skiCenters;
    private MainPagerAdapter pagerAdapter;
    /**
     * True from the start of the favorites request until either of its callbacks runs.
     */
    private boolean loading;

    public VelmeRaBaseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param selectedSkiResortId Selected ski resort
     * @return A new instance of fragment VelmeRaBaseFragment.
     */
    public static VelmeRaBaseFragment newInstance(int selectedSkiResortId) {
        VelmeRaBaseFragment fragment = new VelmeRaBaseFragment();
        Bundle args = new Bundle();
        args.putInt(SELECTED_SKI_RESORT_ID, selectedSkiResortId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Chooses the start page by id. For example, with ids [5, 9, 12] and selectedSkiResortId 9,
     * index is 1; with no match, index stays 0. If ids repeat, the last match wins.
     */
    private void populatePages() {
        List<PageItem> pages = new ArrayList<>();
        int index = 0;

        for (int i = 0; i < skiCenters.size(); i++) {
            SkiCenter skiCenter = skiCenters.get(i);
            if (skiCenter.getSkiCenterId() == selectedSkiResortId) {
                index = i;
            }
            pages.add(new PageItem(SkiResortDetailFragment.class, skiCenter.getSkiCenterId(), null, skiCenter, null));
        }
        pagerAdapter.setItems(pages);

        // Falls back to the first page if the adapter holds fewer pages than the chosen index.
        if (viewPager.getAdapter().getCount() <= index) {
            index = 0;
        }

        // ViewPager reports a changed position to the page listener, which updates currentPage and
        // tells the host.
        viewPager.setCurrentItem(index, false);
        // The indicator rebuilds its icons from the adapter that setItems just changed.
        viewPagerIndicator.notifyDataSetChanged();
    }

    /**
     * Must run before any data arrives, because populatePages works through the pager's adapter.
     */
    private void setupPager() {
        viewPager.setAdapter(pagerAdapter);
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position that was already handled is ignored, so a repeated report does not
                // notify the host or retitle again.
                if (currentPage == position)
                    return;

                currentPage = position;

                // A position past the list keeps the earlier id, but the host is still notified.
                if (skiCenters.size() > position) {
                    selectedSkiResortId = skiCenters.get(position).getSkiCenterId();
                }
                listener.onSkiResortPageSelected(selectedSkiResortId);

                updateTitle(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setPageTransformer(true, new PageTransformer());
        // Controls how many detail pages stay alive on each side of the current one.
        viewPager.setOffscreenPageLimit(ReusableConsts.VIEW_PAGER_OF_SCREEN_LIMIT);
        viewPagerIndicator.setViewPager(viewPager);
        // The same listener instance is given to the indicator as well as the pager.
        viewPagerIndicator.setOnPageChangeListener(pageListener);
    }

    /**
     * Builds one of two toolbar states. With no center at position, it shows the generic ski
     * resorts title on a dark theme with highlightedMore set; otherwise it shows the center's
     * title, with the generic title as the second line, on a light theme.
     */
    private void updateTitle(int position) {
        if (fragmentListener == null)
            return;

        String primaryTitle;
        String secondaryTitle = "";
        ToolbarTheme theme;

        boolean highlightedMore;

        // For example, position 0 with an empty list takes the generic branch.
        if (CollectionUtils.isEmpty(skiCenters) || skiCenters.size() <= position) {
            primaryTitle = getString(R.string.general_ski_resorts_title);
            theme = ToolbarTheme.DARK;
            highlightedMore = true;
        } else {
            SkiCenter center = skiCenters.get(position);
            primaryTitle = center.getSkiCenterTitle();
            secondaryTitle = getString(R.string.general_ski_resorts_title);
            theme = ToolbarTheme.LIGHT;
            highlightedMore = false;
        }
        fragmentListener.onSearchRequested(primaryTitle, secondaryTitle, theme, true, highlightedMore);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() instanceof VelmeRaListener) {
            listener = (VelmeRaListener) getActivity();
        } else {
            throw new ClassCastException("The underlying activity must implement the VelmeRaListener interface!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey(SELECTED_SKI_RESORT_ID)) {
                selectedSkiResortId = getArguments().getInt(SELECTED_SKI_RESORT_ID);
            }
        }

        // Created once per fragment instance with the child fragment manager, so the detail pages
        // are nested fragments of this one.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Analytics.logScreen(R.string.screen_ski_resorts);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout goes into contentContainer from the base class and is bound there.
        View view = inflater.inflate(R.layout.fragment_ski_resorts_base, contentContainer, true);
        unbinder = ButterKnife.bind(this, view);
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager is set up before the request, so the success callback finds an adapter in
        // place.
        setupPager();

        loading = true;

        app.getDataProvider().getSkiCentersData(null, PurposeEnum.FAVORITES, new DataCallback<SkiCenterList>() {
            @Override
            public void onSuccess(SkiCenterList data) {
                // Cleared before the isAdded check, so onScreenActive can set titles again after
                // any result.
                loading = false;

                if (!isAdded()) {
                    return;
                }

                if (data != null && !CollectionUtils.isEmpty(data.getSkiCenterList())) {
                    skiCenters = data.getSkiCenterList();
                    // These fields are null after onDestroyView unbinds them, so the UI is only
                    // touched while the view exists.
                    if (viewPager != null && viewPagerIndicator != null) {
                        populatePages();
                    }
                } else {
                    if (viewPager != null && viewPagerIndicator != null) {
                        viewPagerIndicator.setVisibility(View.GONE);
                        viewPager.setVisibility(View.GONE);
                    }
                    if (emptyScreenRelativeLayout != null) {
                        emptyScreenRelativeLayout.setContent(R.string.velmera_favorites_add,
                                R.drawable.main_tab_ski_resorts_big,
                                R.string.velmera_favorites_empty);
                        emptyScreenRelativeLayout.setVisibility(View.VISIBLE);
                    }
                    // Clearing the list makes updateTitle take its generic branch for an empty
                    // result.
                    if (skiCenters != null) {
                        skiCenters.clear();
                    }
                }

                // Set after the pages are built, so the title matches the current position.
                updateTitle(currentPage);
                if (fragmentListener != null) {
                    fragmentListener.onLoadingFinished();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                loading = false;

                if (!isAdded()) return;

                // On failure the title is built from whatever list an earlier load left.
                updateTitle(currentPage);
                handleError(error);
            }
        });
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.SKIRESORT;
    }

    @Override
    public void onScreenActive(boolean forwardTransition) {
        if (fragmentListener != null) {
            fragmentListener.setSelectedTab(ContentSource.VelmeRa);
        }
        // While loading, the success or failure callback sets the title instead.
        if (!loading) {
            updateTitle(currentPage);
        }
    }
}
