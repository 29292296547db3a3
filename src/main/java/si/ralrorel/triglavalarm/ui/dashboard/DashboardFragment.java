/*
 * Hosts a swipeable dashboard with one country page followed by one page per favourite location,
 * an icon indicator, and a toolbar title that follows the visible page. Each time the screen
 * becomes active it asks the data provider for the dashboard locations. The callback then rebuilds
 * the pager pages, chooses the page to show and refreshes the toolbar. selectedLocationId is
 * shared state: the arguments and page changes set it, the rebuild reconciles it with the loaded
 * list, and updateLocationInfo reads it to pick the title.
 */
package si.ralrorel.triglavalarm.ui.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.viewpagerindicator.IconPageIndicator;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import app.navigation.ContentSource;
import app.navigation.ScreenType;
import app.navigation.ToolbarTheme;

import events.LocationEvent;

import transformers.PageTransformer;

import callbacks.DataCallback;

import pager.PageItem;

import app.net.Analytics;

import app.net.PermissionHelper;

import preferences.CurrentLocationPreference;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.DataProvider;
import si.ralrorel.triglavalarm.data.enums.DashboardLocationTypeEnum;
import si.ralrorel.triglavalarm.data.model.codes.Location;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardLocation;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardLocationList;
import si.ralrorel.triglavalarm.ui.common.adapter.MainPagerAdapter;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;
import si.ralrorel.triglavalarm.data.utils.ReusableConsts;

public class DashboardFragment extends ScreenFragment {
  private static final String TAG = "DashboardFragment";
  private static final String ARG_SELECTED_LOCATION_ID = "si.ralrorel.triglavalarm.dashboard.selectedLocationId";
  @BindView(R.id.main_view_pager)
  ViewPager viewPager;
  @BindView(R.id.view_pager_indicator)
  IconPageIndicator viewPagerIndicator;
  /**
   * Starts at the country id, so the country page is the default until the arguments or a loaded
   * location say otherwise.
   */
  private int selectedLocationId = ReusableConsts.COUNTRY_LOCATION_ID;
  /**
   * When true, the next rebuild selects the first location page it adds; onCreate sets it only
   * when no location id was passed.
   */
  private boolean awaitingDefaultLocation = false;
  /**
   * The last loaded favourite list, in the order the result gave it, kept so updateLocationInfo
   * can look up the selected entry.
   */
  private final LinkedList<DashboardLocation> locations =
    new LinkedList<DashboardLocation>();
  private Unbinder unbinder;
  private DashboardListener listener;
  private MainPagerAdapter pagerAdapter;
  private final DataCallback<DashboardLocationList> dataCallback = new DataCallback<DashboardLocationList>() {
    @Override
    public void onSuccess(final DashboardLocationList result) {
      // Results that arrive after the fragment has left its activity are dropped.
      if (!isAdded()) {
        return;
      }

      locations.clear();
      if (result != null && result.getFavoriteLocationsList() != null) {
        locations.addAll(result.getFavoriteLocationsList());
      }

      // Current-location pages are shown only when both the runtime permission and the user
      // preference allow them.
      final boolean isCurrentLocationAlowed = PermissionHelper.hasLocationPermission(getContext()) && CurrentLocationPreference.isEnabled(getContext());

      final LinkedList<PageItem> pages = new LinkedList<>();
      // Page 0 is always the country page, which carries no location argument.
      pages.add(new PageItem(DashboardCountryFragment.class));

      int activePageIndex = 0;

      for (DashboardLocation l : locations) {
        // The country itself is always the first page; the current location needs permission.
        if (!isCurrentLocationAlowed &&
          l.getDashboardLocationTypeEnum() == DashboardLocationTypeEnum.CURRENT_LOCATION ||
          l.getDashboardLocationTypeEnum() == DashboardLocationTypeEnum.SLOVENIA) {
          continue;
        }

        pages.add(new PageItem(DashboardLocationFragment.class,
          l.getLocationId(), l.getDashboardLocationTypeEnum().isCurrentLocation()));

        // With awaitingDefaultLocation set, the first page added wins and the flag clears, so
        // later pages are matched only by id. Example: with entries SLOVENIA, CURRENT_LOCATION id
        // 5 and location id 7, no permission, and selectedLocationId 7, the first two are skipped,
        // id 7 lands at page 1, and activePageIndex becomes 1.
        if (awaitingDefaultLocation || l.getLocationId() == selectedLocationId) {
          activePageIndex = pages.size() - 1;
          selectedLocationId = l.getLocationId();
          awaitingDefaultLocation = false;
        }
      }

      // No page matched, for example when the saved id is no longer among the favourites, so the
      // selection falls back to the country.
      if (activePageIndex == 0) {
        selectedLocationId = ReusableConsts.COUNTRY_LOCATION_ID;
      }

      pagerAdapter.setItems(pages);
      viewPager.setCurrentItem(activePageIndex, false);
      viewPagerIndicator.notifyDataSetChanged();

      updateLocationInfo();

      if (fragmentListener != null) {
        fragmentListener.onLoadingFinished();
      }
    }

    @Override
    public void onFailure(Throwable t) {
      if (!isAdded()) {
        return;
      }

      handleError(t);
    }
  };

  public static DashboardFragment create() {
    return new DashboardFragment();
  }

  /**
   * The id is stored in the arguments so it survives recreation of the fragment and is read back
   * in onCreate.
   */
  public static DashboardFragment createForLocation(final int selectedLocationId) {
    Log.d(TAG, "DashboardFragment.newInstance");

    DashboardFragment fragmnet = new DashboardFragment();

    Bundle args = new Bundle();
    args.putInt(ARG_SELECTED_LOCATION_ID, selectedLocationId);

    fragmnet.setArguments(args);

    return fragmnet;
  }

  private void updateLocationInfo() {
    DashboardLocation selectedLocation = null;

    // There is no break, so if an id appears twice the last entry is used.
    for (DashboardLocation l : locations) {
      if (l.getLocationId() == selectedLocationId) {
        selectedLocation = l;
      }
    }

    // An id with no loaded entry and the SLOVENIA entry both show the fixed country title and
    // subtitle.
    if (selectedLocation == null ||
      selectedLocation.getDashboardLocationTypeEnum() == DashboardLocationTypeEnum.SLOVENIA) {
      final String title = getString(R.string.dashboard_country_title);

      fragmentListener.onSearchRequested(title, getString(R.string.dashboard_country_subtitle),
        ToolbarTheme.LIGHT, true, false);
      Analytics.logEvent(R.string.event_dashboard_country_select, title);
    } else {
      final DashboardLocation finalSelectedLocation = selectedLocation;

      // The toolbar title needs the location's name from the provider's location map, so the
      // update runs in this listener once that map is available.
      DataProvider.FetchDataResultListener listener = new DataProvider.FetchDataResultListener() {
        @Override
        public void onDataReceived() {
          if (!isAdded()) {
            return;
          }

          Location location =
            app.getDataProvider().getLocationLinkedHashMap().get(finalSelectedLocation.getLocationId());
          if (location == null) {
            return;
          }

          fragmentListener
            .onSearchRequested(location.getLocationName(),
              finalSelectedLocation.getMeasuringPointName(), ToolbarTheme.LIGHT, true, false);
          Analytics.logEvent(R.string.event_dashboard_location_select, location.getLocationName());
        }

        @Override
        public void onReceiveFailed(Throwable t) {
          handleError(t);
        }
      };

      LinkedHashMap<Integer, Location> locationLinkedHashMap =
        app.getDataProvider().getLocationLinkedHashMap();
      // A missing or empty map is loaded first, with the listener passed along; a filled map lets
      // the listener run right away on this thread.
      if (locationLinkedHashMap == null || locationLinkedHashMap.size() == 0) {
        final DataProvider dataProvider = app.getDataProvider();

        dataProvider.loadLocationsData(listener);
      } else {
        listener.onDataReceived();
      }
    }
  }

  /**
   * Jumps past the country page to the first location page, and returns false when only the
   * country page exists.
   */
  public boolean selectSecondPage() {
    if (pagerAdapter.getCount() > 1) {
      viewPager.setCurrentItem(1, false);
      return true;
    }

    return false;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Attaching to an activity that does not implement DashboardListener fails at once rather than
    // at the first page change.
    if (getActivity() instanceof DashboardListener) {
      listener = (DashboardListener) getActivity();
    } else {
      throw new ClassCastException("The underlying activity must implement " +
        "the DashboardListener interface!");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Log.d(TAG, "DashboardFragment.onCreate");

    // An explicit id turns off the default choice; without one, the first location page becomes
    // the default on the next rebuild.
    if (getArguments() != null && getArguments().containsKey(ARG_SELECTED_LOCATION_ID)) {
      selectedLocationId = getArguments().getInt(ARG_SELECTED_LOCATION_ID);
      awaitingDefaultLocation = false;
    } else {
      awaitingDefaultLocation = true;
    }

    // Created once per fragment instance and set on each new ViewPager in onViewCreated; it uses
    // the child fragment manager because its pages are fragments nested in this one.
    pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    Log.d(TAG, "DashboardFragment.onCreateView");

    Analytics.logScreen(R.string.screen_weather);

    View view = super.onCreateView(inflater, container, savedInstanceState);

    // The dashboard layout is inflated into contentContainer and bound there, while the view from
    // super.onCreateView is what gets returned.
    unbinder = ButterKnife.bind(this, inflater.inflate(R.layout.fragment_dashboard, contentContainer, true));

    return view;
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
  public void onViewCreated(final View view,
                            @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    viewPager.setAdapter(pagerAdapter);
    viewPager.setPageTransformer(true, new PageTransformer());

    viewPager.addOnPageChangeListener(pageListener);
    viewPager.setOffscreenPageLimit(ReusableConsts.VIEW_PAGER_OF_SCREEN_LIMIT);
    // The indicator is linked after setAdapter because it reads its pages from the pager's
    // adapter.
    viewPagerIndicator.setViewPager(viewPager);
  }

  @Override
  public ScreenType getLocation() {
    return ScreenType.DASHBOARD;
  }

  @Override
  protected void onScreenActive(boolean forTheFirstTime) {
    if (fragmentListener != null) {
      fragmentListener.setSelectedTab(ContentSource.Dashboard);
    }
    // The result arrives in dataCallback, which rebuilds the pages; the location permission flag
    // is passed along with the current location event.
    app.getDataProvider()
      .getDashboardLocationsData(LocationEvent.getCurrent(),
        PermissionHelper.hasLocationPermission(getContext()), dataCallback);
  }

  ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
      PageItem page = pagerAdapter.getPageItem(position);

      // Location pages carry their id as an Integer argument; the country page carries none and
      // maps to the country id.
      if (page != null && page.getArgument() != null && page.getArgument() instanceof Integer) {
        selectedLocationId = (Integer) page.getArgument();
      } else {
        selectedLocationId = ReusableConsts.COUNTRY_LOCATION_ID;
      }

      listener.onLocationSelected(selectedLocationId);

      Log.d(TAG, MessageFormat.format("DashboardFragment onPageSelected at position {0}. " +
        "LocationId: {1}", position, selectedLocationId));

      updateLocationInfo();
    }
  };

  /**
   * Implemented by the hosting activity, which is told the location id of each page that becomes
   * visible.
   */
  public interface DashboardListener {
    void onLocationSelected(final int locationId);
  }
}
