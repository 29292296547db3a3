/*
 * Hosts the hydro screen: a two-page pager of HydroFragment pages (water level, then flow) with an
 * icon indicator and an empty-state layout. The starting page and optional station come from the
 * arguments, and each page change stores its mode in currentPage and refreshes the toolbar title.
 * While the fragment is started, it receives LocationEvents on the main thread and loads that
 * location's favorite stations. It then shows either the pager or the empty screen, recording the
 * choice in noFavorites, which also selects the title.
 */
package si.ralrorel.triglavalarm.ui.hydro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

import app.collections.CollectionUtils;

import app.net.Analytics;

import org.greenrobot.eventbus.EventBus;

import app.navigation.ContentSource;
import app.navigation.ScreenType;
import app.navigation.ToolbarTheme;

import events.LocationEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callbacks.DataCallback;

import pager.PageItem;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.PurposeEnum;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationDetailsList;
import si.ralrorel.triglavalarm.ui.common.adapter.MainPagerAdapter;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;
import si.ralrorel.triglavalarm.ui.common.view.EmptyScreenRelativeLayout;

import display.DisplayMode;

public class HydroBaseFragment extends ScreenFragment {

    @BindView(R.id.main_view_pager)
    ViewPager viewPager;
    @BindView(R.id.view_pager_indicator)
    IconPageIndicator viewPagerIndicator;
    @BindView(R.id.empty_screen_layout)
    EmptyScreenRelativeLayout emptyScreenRelativeLayout;
    private Unbinder unbinder;
    private MainPagerAdapter pagerAdapter;

    /**
     * Read from the arguments in onCreate and updated on every page change. setupPager and
     * updateTitle both rely on it being set.
     */
    private DisplayMode currentPage;

    /**
     * Given to both pages; stays null when newInstance received no station.
     */
    private Integer selectedStationId = null;
    /**
     * True while the last favorites result was empty. A later non-empty result uses it to know
     * that the pager must be shown again.
     */
    private boolean noFavorites;

    private void setupPager() {
        // Setup pager
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The page is selected again after setItems below, once the adapter actually holds pages.
        viewPager.setCurrentItem(currentPage.getIndex(), false);
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                DisplayMode mode = DisplayMode.fromIndex(position);
                HydroBaseFragment.this.currentPage = mode;
                updateTitle(mode);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        // The listener is added to the pager and also handed to the indicator, so a page change
        // may reach onPageSelected by both routes. The listener only stores the mode and resets
        // the title.
        viewPager.addOnPageChangeListener(pageListener);
        viewPagerIndicator.setViewPager(viewPager);
        viewPagerIndicator.setOnPageChangeListener(pageListener);

        // Position 0 is the LEVEL page and position 1 is the FLOW page; this order is what
        // fromIndex has to map positions back to.
        List<PageItem> items = new ArrayList<>();
        items.add(new PageItem(HydroFragment.class, DisplayMode.LEVEL, selectedStationId));
        items.add(new PageItem(HydroFragment.class, DisplayMode.FLOW, selectedStationId));
        pagerAdapter.setItems(items);
        viewPager.setCurrentItem(currentPage.getIndex(), false);
        viewPagerIndicator.notifyDataSetChanged();
    }

    /**
     * With favorites, the mode's text goes first and the hydro title second. Without favorites,
     * the hydro title goes first with an empty second text. Nothing is sent when listener is null,
     * or for a mode outside LEVEL and FLOW while favorites exist.
     */
    private void updateTitle(DisplayMode mode) {
        if (!noFavorites && listener != null) {
            switch (mode) {
                case LEVEL:
                    listener.onSearchRequested(getString(R.string.hydro_level), getString(R.string.hydro_title), ToolbarTheme.DARK, true, true);
                    break;
                case FLOW:
                    listener.onSearchRequested(getString(R.string.hydro_flow), getString(R.string.hydro_title), ToolbarTheme.DARK, true, true);
                    break;
            }
        } else if (listener != null) {
            listener.onSearchRequested(getString(R.string.hydro_title), "", ToolbarTheme.DARK, true, true);
        }
    }

    /**
     * currentPage must be non-null because its index is always stored. The station id key is
     * written only for a non-null id, so otherwise onCreate leaves selectedStationId null.
     */
    public static HydroBaseFragment newInstance(DisplayMode currentPage, Integer selectedStationId) {
        HydroBaseFragment f = new HydroBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("hydro.currentPageIndex", currentPage.getIndex());
        if (selectedStationId != null) {
            bundle.putInt("hydro.selectedHydroStationId", selectedStationId);
        }
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Check if we were passed in parameters
        if (getArguments() != null) {
            if (getArguments().containsKey("hydro.currentPageIndex")) {
                currentPage = DisplayMode.fromIndex(getArguments().getInt("hydro.currentPageIndex"));
            }
            if (getArguments().containsKey("hydro.selectedHydroStationId")) {
                selectedStationId = getArguments().getInt("hydro.selectedHydroStationId");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, so returning from the back stack logs the screen again.
        Analytics.logScreen(R.string.screen_hydro);

        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        unbinder = ButterKnife.bind(this, inflater.inflate(R.layout.hydro_station_pager_fragment, contentContainer, true));

        noFavorites = false;
        setupPager();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Because the subscription is sticky, the last posted LocationEvent is delivered as soon as
     * onStart registers, so favorites load without waiting for a new event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLocationChanged(LocationEvent locationEvent) {
        app.getDataProvider().getHydroStationsDetailsData(locationEvent.getLocationId(), PurposeEnum.FAVORITES, new DataCallback<HydroStationDetailsList>() {
            @Override
            public void onSuccess(HydroStationDetailsList data) {
                // The result may arrive after the fragment was removed; returning early keeps it
                // from touching views or resources without a host.
                if (!isAdded()) return;
                if (data == null || CollectionUtils.isEmpty(data.getHydroStationDetailsList())) {
                    noFavorites = true;
                    updateTitle(currentPage);
                    viewPagerIndicator.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    emptyScreenRelativeLayout.setContent(R.string.hydro_favorite_add, R.drawable.hydro_icon_big, R.string.hydro_favorite_empty);
                    emptyScreenRelativeLayout.setVisibility(View.VISIBLE);
                } else if (noFavorites) {
                    noFavorites = false;
                    updateTitle(currentPage);
                    emptyScreenRelativeLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    viewPagerIndicator.setVisibility(View.VISIBLE);
                }
                // Loading is reported finished for both empty and non-empty results; the failure
                // path only calls handleError.
                if (listener != null) {
                    listener.onLoadingFinished();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (!isAdded()) return;
                handleError(error);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so location events are handled
        // only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.HYDRO_STATIONS;
    }

    @Override
    public void onScreenActive(boolean isFragmentOnTop) {
        if (listener != null) {
            listener.setSelectedTab(ContentSource.Hydro);
            updateTitle(currentPage);
        }
    }
}
