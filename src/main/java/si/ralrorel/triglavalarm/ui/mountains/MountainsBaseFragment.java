/*
 * Shows one pager page per mountain range, each page getting the range and a shared DayData. It
 * starts two data requests when the view is created and builds the pages only after both have
 * succeeded. The selected page index starts from the fragment arguments and is kept in
 * selectedIndex. Page changes are reported to the host activity through MountainsListener and
 * update the toolbar title. The host activity must implement that interface, or attaching fails.
 */
package si.ralrorel.triglavalarm.ui.mountains;

import android.content.Context;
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

import transformers.PageTransformer;

import app.navigation.ContentSource;
import app.navigation.ScreenType;
import app.navigation.ToolbarTheme;

import callbacks.DataCallback;

import pager.PageItem;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.dayData.DayData;
import si.ralrorel.triglavalarm.data.model.mountains.MountainRange;
import si.ralrorel.triglavalarm.data.model.mountains.MountainRangeList;
import si.ralrorel.triglavalarm.ui.common.adapter.MainPagerAdapter;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;
import si.ralrorel.triglavalarm.data.utils.ReusableConsts;

public class MountainsBaseFragment extends ScreenFragment {
    public interface MountainsListener {
        void onMountainsPageSelected(final int i);
    }

    private MountainsListener mountainsListener;

    private int selectedIndex = 0;
    private Unbinder unbinder;
    @BindView(R.id.main_view_pager)
    ViewPager viewPager;
    @BindView(R.id.view_pager_indicator)
    IconPageIndicator viewPagerIndicator;

    private MainPagerAdapter pagerAdapter;

    /**
     * Set by the two success callbacks, which can arrive in either order. updatePages waits until
     * both are true.
     */
    private boolean dataLoaded;
    private boolean dayDataLoaded;
    private List<MountainRange> mountainRanges;
    private DayData dayData;

    public static MountainsBaseFragment newInstance(final int selectedMountainsIndex) {
        MountainsBaseFragment fragment = new MountainsBaseFragment();
        Bundle args = new Bundle();
        args.putInt("mountainsBase.selectedMountainsIndex", selectedMountainsIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both success callbacks call this method, so only the second one to arrive gets past the
     * first check. If there are no ranges or no day data, no pages are built, but the title is
     * still refreshed.
     */
    private void updatePages() {
        if (!dayDataLoaded || !dataLoaded) {
            return;
        }

        if (!CollectionUtils.isEmpty(this.mountainRanges) && this.dayData != null) {
            final List<PageItem> items = new ArrayList<>();
            int i = 0;
            for (MountainRange mountainRange : this.mountainRanges) {
                // The running index becomes each page's position, and every page shares the same
                // dayData instance.
                items.add(new PageItem(MountainsFragment.class, i, null, mountainRange, this.dayData));
                i++;
            }

            // These are null after onDestroyView unbinds, so a late callback updates only the
            // title.
            if (pagerAdapter != null && viewPager != null) {
                pagerAdapter.setItems(items);
                viewPager.setOffscreenPageLimit(ReusableConsts.VIEW_PAGER_OF_SCREEN_LIMIT);
                // An index from the arguments can exceed the page count. With 3 ranges and index
                // 5, the pager falls back to page 0.
                if (viewPager.getAdapter().getCount() <= selectedIndex) selectedIndex = 0;
                viewPager.setCurrentItem(selectedIndex, false);
                viewPagerIndicator.notifyDataSetChanged();
            }
        }
        updateTitle(selectedIndex);
    }

    private void setupViewPager() {
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The same listener is attached to both the pager and the indicator, and
                // updatePages also sets the page itself. This guard makes a repeat report of the
                // current page do nothing.
                if (position == selectedIndex) {
                    return;
                }
                selectedIndex = position;
                // mountainsListener is cleared in onDetach, so this relies on page events arriving
                // only while the fragment is attached.
                mountainsListener.onMountainsPageSelected(position);
                updateTitle(selectedIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setPageTransformer(true, new PageTransformer());

        viewPagerIndicator.setViewPager(viewPager);
        viewPagerIndicator.setOnPageChangeListener(pageChangeListener);
    }

    private void updateTitle(final int selectedIndex) {
        if (listener == null) {
            return;
        }


        // The title falls back to the generic mountains title when the ranges have not loaded yet
        // or the index is past the end.
        if (CollectionUtils.isEmpty(this.mountainRanges) || this.mountainRanges.size() <= selectedIndex) {
            listener.onSearchRequested("", getString(R.string.mountains_title),
                    ToolbarTheme.LIGHT, true, false);
        } else {
            MountainRange selectedMountain = this.mountainRanges.get(selectedIndex);

            listener.onSearchRequested(selectedMountain.getMountainRangeTitle(), getString(R.string.mountains_title),
                    ToolbarTheme.LIGHT, true, false);
            // The event is logged on every call, including each time the screen becomes active
            // again.
            Analytics.logEvent(R.string.event_mountains_select, selectedMountain.getMountainRangeTitle());
        }

        // Loading is reported finished only after both requests have succeeded. A failed request
        // leaves its flag false.
        if (dayDataLoaded && dataLoaded) {
            listener.onLoadingFinished();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Verify that the host activity implements the callback interface
        if (!(getActivity() instanceof MountainsListener)) {
            throw new ClassCastException("The underlying activity must implement the MountainsListener interface!");
        }

        mountainsListener = (MountainsListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must match the one written in newInstance. Without it, the index stays 0.
        if (getArguments() != null && getArguments().containsKey("mountainsBase.selectedMountainsIndex")) {
            this.selectedIndex = getArguments().getInt("mountainsBase.selectedMountainsIndex");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Analytics.logScreen(R.string.screen_mountains);

        // Inflate the layout for this fragment
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is attached into the container created by the superclass's onCreateView.
        // Views are bound from it before setupViewPager uses viewPager and viewPagerIndicator.
        final View baseView = inflater.inflate(R.layout.fragment_mountains_base, contentContainer, true);
        unbinder = ButterKnife.bind(this, baseView);
        setupViewPager();

        // Both flags are reset before the requests, so every new view waits for fresh data again.
        dataLoaded = false;
        dayDataLoaded = false;
        app.getDataProvider().getMountainsDataOrdered(new DataCallback<MountainRangeList>() {
            @Override
            public void onSuccess(MountainRangeList mountains) {
                // Results that arrive after the fragment has left its activity are dropped,
                // because getString and the listener need an attached fragment.
                if (!MountainsBaseFragment.this.isAdded()) {
                    return;
                }
                dataLoaded = true;

                // A null or empty result keeps any earlier mountainRanges. The flag is still set,
                // so updatePages proceeds.
                if (mountains != null && !CollectionUtils.isEmpty(mountains.getMountainRangeList())) {
                    mountainRanges = mountains.getMountainRangeList();
                }

                updatePages();
            }

            @Override
            public void onFailure(Throwable t) {
                if (!MountainsBaseFragment.this.isAdded()) {
                    return;
                }

                // On failure the flag stays false, so a later success of the other request still
                // returns early in updatePages.
                handleError(t);
            }
        });

        app.getDataProvider().getDayData(new DataCallback<DayData>() {
            @Override
            public void onSuccess(DayData data) {
                if (!MountainsBaseFragment.this.isAdded()) {
                    return;
                }

                dayDataLoaded = true;
                dayData = data;

                updatePages();
            }

            @Override
            public void onFailure(Throwable t) {
                if (!MountainsBaseFragment.this.isAdded()) {
                    return;
                }
                handleError(t);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which the null checks in updatePages depend on.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mountainsListener = null;
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.MOUNTAINS;
    }

    @Override
    public void onScreenActive(boolean forcedUpdate) {
        if (this.listener != null) {
            this.listener.setSelectedTab(ContentSource.Mountains);
        }
        // The title and loading state are re-sent whenever the screen becomes active, because the
        // toolbar is shared with other screens.
        updateTitle(this.selectedIndex);

    }
}
