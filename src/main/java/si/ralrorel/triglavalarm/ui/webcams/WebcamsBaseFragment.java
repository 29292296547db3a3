/*
 * Hosts two webcam lists, locations and ski resorts, as pages of a ViewPager with an icon
 * indicator, and keeps the toolbar title matched to the page shown. The arguments give the
 * starting page type and an optional camera id and direction, which only the locations page
 * receives. The pager is set up empty in onViewCreated and filled once checkWebcamsData succeeds.
 * Each page change rewrites webcamType, which updateTitle reads.
 */
package si.ralrorel.triglavalarm.ui.webcams;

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

import app.navigation.ContentSource;
import app.navigation.ToolbarTheme;
import app.navigation.ScreenType;

import app.net.Analytics;

import callbacks.SuccessCallback;

import pager.PageItem;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.enums.WebcamTypeEnum;
import si.ralrorel.triglavalarm.ui.common.adapter.MainPagerAdapter;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;
import si.ralrorel.triglavalarm.ui.skiResortWebcams.VelmeRaWebcamsFragment;

public class WebcamsBaseFragment extends ScreenFragment {

    /**
     * Built in onCreate on the child fragment manager, so the page fragments belong to this
     * fragment.
     */
    private MainPagerAdapter pagerAdapter;
    private Unbinder unbinder;
    /**
     * Doubles as the current page type: set from the arguments and overwritten on every page
     * change.
     */
    private WebcamTypeEnum webcamType;
    private Integer webcamId;
    private CardinalDirectionEnum direction;

    @BindView(R.id.main_view_pager)
    ViewPager viewPager;

    @BindView(R.id.view_pager_indicator)
    public IconPageIndicator viewPagerIndicator;

    /**
     * Both cases use the webcams title as the second text and a dark toolbar; only the first text
     * depends on the page type. Without a listener nothing happens.
     */
    private void updateTitle() {
        if (listener == null) return;

        switch (webcamType) {
            case LOCATION:
                listener.onSearchRequested(getString(R.string.webcams_locations), getString(R.string.webcams_title), ToolbarTheme.DARK, false, true);
                break;
            case SKI_RESORT:
                listener.onSearchRequested(getString(R.string.general_ski_resorts_title), getString(R.string.webcams_title), ToolbarTheme.DARK, false, true);
                break;
        }
    }

    /**
     * type must not be null, since its value is read here. id and direction are optional and are
     * left out of the bundle when null.
     */
    public static WebcamsBaseFragment newInstance(WebcamTypeEnum type, Integer id, CardinalDirectionEnum direction) {
        WebcamsBaseFragment fragment = new WebcamsBaseFragment();
        Bundle args = new Bundle();
        args.putInt("webcamsPageType", type.getValue());
        if (id != null) {
            args.putInt("webcamId", id);
        }
        if (direction != null) {
            args.putInt("directionEnum", direction.ordinal());
        }
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViewPager() {
        viewPager.setAdapter(pagerAdapter);
        // The page index is the type's value, and onPageSelected maps an index back with fromId.
        viewPager.setCurrentItem(webcamType.getValue(), false);

        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(final int state) {
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps webcamType equal to the page shown, so that updateTitle shows the right
                // title.
                WebcamsBaseFragment.this.webcamType = WebcamTypeEnum.fromId(position);
                updateTitle();
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        viewPagerIndicator.setViewPager(viewPager);
        // The indicator gets the same listener as the pager it follows through setViewPager.
        viewPagerIndicator.setOnPageChangeListener(pageListener);
    }

    @Override
    public void onScreenActive(boolean isScreenActive) {
        // Sets the tab and the title whenever a listener exists, whatever isScreenActive says.
        if (this.listener != null){
            listener.setSelectedTab(ContentSource.Webcams);
            updateTitle();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey("webcamsPageType")) {
                webcamType = WebcamTypeEnum.values()[getArguments().getInt("webcamsPageType")];
            }
            if (getArguments().containsKey("webcamId")) {
                webcamId = getArguments().getInt("webcamId");
            }
            if (getArguments().containsKey("directionEnum")) {
                direction = CardinalDirectionEnum.values()[getArguments().getInt("directionEnum")];
            }
        }
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Logged each time this fragment's view is created.
        Analytics.logScreen(R.string.screen_webcams);

        final View parent = super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_webcams_base, contentContainer, true);
        unbinder = ButterKnife.bind(this, view);
        return parent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pager is wired before any data arrives, so it starts with no pages.
        setupViewPager();

        app.getDataProvider().checkWebcamsData(new SuccessCallback() {
            @Override
            public void onSuccess() {
                if (!isAdded()) return;

                List<PageItem> items = new ArrayList<>();

                // The order matters: setCurrentItem and fromId treat the page index as the webcam
                // type value, so this list must follow the values of WebcamTypeEnum.
                items.add(new PageItem(LocationsWebcamsFragment.class, webcamId, direction));
                // The ski-resort page gets no camera id or direction.
                items.add(new PageItem(VelmeRaWebcamsFragment.class));

                pagerAdapter.setItems(items);
                // The indicator must be told about the new pages before it can draw their icons.
                viewPagerIndicator.notifyDataSetChanged();
                // Selected again because the call in setupViewPager ran before any page existed.
                viewPager.setCurrentItem(webcamType.getValue(), false);
            }

            @Override
            public void onFailure(@Nullable Throwable t) {
                if (!isAdded()) return;

                handleError(t);
            }
        });
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.WEB_CAMERAS;
    }
}
