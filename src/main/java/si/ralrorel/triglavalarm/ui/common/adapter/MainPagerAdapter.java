/*
 * Turns a list of page descriptors into pager fragments and page-indicator drawables, choosing
 * both by each descriptor's fragment class. setItems must run before any page appears: until then
 * the count is zero and getPageItem returns null. Each descriptor's argument, extra and data are
 * cast to the types that the chosen fragment's factory expects. setPrimaryItem tracks the page on
 * screen so that the list on the page being left can be scrolled back to the top.
 */
package si.ralrorel.triglavalarm.ui.common.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import pager.PageItem;
import ui.PageIndicatorProvider;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.model.dayData.DayData;
import si.ralrorel.triglavalarm.data.model.mountains.MountainRange;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;
import si.ralrorel.triglavalarm.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavalarm.ui.common.fragment.MainRecyclerViewFragment;
import si.ralrorel.triglavalarm.ui.dashboard.DashboardCountryFragment;
import si.ralrorel.triglavalarm.ui.dashboard.DashboardLocationFragment;
import si.ralrorel.triglavalarm.ui.hydro.HydroFragment;
import si.ralrorel.triglavalarm.ui.mountains.MountainsFragment;
import si.ralrorel.triglavalarm.ui.velmeRa.SkiResortDetailFragment;
import si.ralrorel.triglavalarm.ui.skiResortWebcams.VelmeRaWebcamsFragment;
import si.ralrorel.triglavalarm.ui.webcams.LocationsWebcamsFragment;

import display.DisplayMode;

public class MainPagerAdapter extends FragmentPagerAdapter implements PageIndicatorProvider {

    /**
     * Stays null until the first setItems call.
     */
    private List<PageItem> items;

    /**
     * The fragment last recorded as the visible page, set by setPrimaryItem.
     */
    BaseFragment primaryFragment;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Only a location dashboard at position 1 whose extra is Boolean true gets the GPS indicator.
     * The same page at position 2, or with a non-Boolean extra, falls back to the plain oval. The
     * hydro page and both webcam pages use the black oval, and any other class uses the plain
     * oval.
     */
    @Override
    public int getIndicatorResource(int position) {
        PageItem pageItem = items.get(position);
        if (pageItem.getFragmentClass() == DashboardCountryFragment.class)
            return R.drawable.page_indicator_slovenia;
        else if (pageItem.getFragmentClass() == DashboardLocationFragment.class) {
            boolean isCurrentLocation = position == 1 && pageItem.getExtra() instanceof Boolean && (boolean) pageItem.getExtra();
            return isCurrentLocation ? R.drawable.page_indicator_gps : R.drawable.page_indicator_oval;
        } else if (pageItem.getFragmentClass() == HydroFragment.class || pageItem.getFragmentClass() == LocationsWebcamsFragment.class || pageItem.getFragmentClass() == VelmeRaWebcamsFragment.class)
            return R.drawable.page_indicator_oval_black;
        else
            return R.drawable.page_indicator_oval;
    }

    @Nullable
    public PageItem getPageItem(int position) {
        // Returns null when no items have been set yet or the position is past the end.
        if (items == null || position >= items.size())
            return null;
        return items.get(position);
    }

    /**
     * Copies the entries into a list owned by this adapter, so later changes to the caller's list
     * don't reach the pager until setItems runs again.
     */
    public void setItems(List<PageItem> items) {
        if (this.items == null)
            this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Builds a new fragment for the page's class. The ski and mountain pages also get their data
     * through setters after creation, and VelmeRaWebcamsFragment is created with a null argument.
     */
    @Override
    public Fragment getItem(int position) {
        PageItem pageItem = this.items.get(position);
        Log.d("FragViewPagerAdapter", "getItem: " + position);
        if (pageItem.getFragmentClass() == DashboardCountryFragment.class) {
            return DashboardCountryFragment.newInstance((Integer) pageItem.getArgument());
        }

        if (pageItem.getFragmentClass() == DashboardLocationFragment.class) {
            return DashboardLocationFragment.newInstance((Integer) pageItem.getArgument());
        }


        if (pageItem.getFragmentClass() == SkiResortDetailFragment.class) {
            SkiResortDetailFragment fragment = SkiResortDetailFragment.newInstance((Integer) pageItem.getArgument());
            fragment.setSkiCenter((SkiCenter) pageItem.getData());
            return fragment;
        }

        if (pageItem.getFragmentClass() == MountainsFragment.class) {
            MountainsFragment fragment = MountainsFragment.newInstance((Integer) pageItem.getArgument());
            fragment.setData((MountainRange) pageItem.getData(), (DayData) pageItem.getDayData());
            return fragment;
        }

        if (pageItem.getFragmentClass() == HydroFragment.class)
            return HydroFragment.newInstance((DisplayMode) pageItem.getArgument(), (Integer) pageItem.getExtra());

        if (pageItem.getFragmentClass() == LocationsWebcamsFragment.class)
            return LocationsWebcamsFragment.newInstance((Integer) pageItem.getArgument(), (CardinalDirectionEnum) pageItem.getExtra());

        if (pageItem.getFragmentClass() == VelmeRaWebcamsFragment.class)
            return VelmeRaWebcamsFragment.newInstance(null);


        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // Only BaseFragment pages are tracked; the first one seen becomes the baseline without any
        // scrolling.
        if (object instanceof BaseFragment) {
            if (primaryFragment == null) {
                primaryFragment = (BaseFragment) object;
            }

            // When the page changes, the previous list is scrolled back to the top
            if (!primaryFragment.equals(object)) {
                if (primaryFragment instanceof MainRecyclerViewFragment) {
                    ((MainRecyclerViewFragment) primaryFragment).scrollToTop();
                    // The new page becomes the tracked one only after the old list has been
                    // scrolled, so the next page switch scrolls this page.
                    primaryFragment = (BaseFragment) object;
                }
            }
        }
    }

}
