/*
 * Shows a dialog that pages through a list of warning details, passed in as a Serializable
 * argument, starting at a given index. onCreate reads the arguments, onViewCreated builds the
 * pager and fills it, and a page-change listener keeps selectedIndex in step with the visible
 * page. The close button dismisses the dialog. The optional more button sends the current page's
 * warning type and region ID to the host activity, then dismisses.
 */
package si.ralrorel.triglavalarm.ui.warnings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import adapters.WarningPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.viewpagerindicator.IconPageIndicator;

import app.collections.CollectionUtils;

import warnings.WarningDetail;
import warnings.WarningDetailList;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.notification.WarningTypeEnum;

public class WarningDialogFragment extends DialogFragment {
    private Unbinder unbinder;

    @BindView(R.id.popup_dialog_view_pager)
    ViewPager viewPager;

    @BindView(R.id.view_pager_indicator)
    IconPageIndicator viewPagerIndicator;

    @BindView(R.id.warning_dialog_close_button)
    ImageButton closeImageButton;

    @BindView(R.id.warning_dialog_more_text)
    TextView moreTextView;

    /**
     * Created in setupPager, so it exists only once the view has been built.
     */
    private WarningPagerAdapter adapter;

    private WarningDetailList warningDetails;
    /**
     * Starts as the index from the arguments and then follows the visible page; the more button
     * reads it.
     */
    private int selectedIndex = 0;
    private boolean showMoreButton;

    private WarningDialogListener listener;

    /**
     * The arguments travel in a Bundle so they survive the fragment being recreated; the keys must
     * match those read in onCreate.
     */
    public static WarningDialogFragment newInstance(WarningDetailList warningDetails, int selectedWarningIndex, boolean showMoreButton) {
        WarningDialogFragment instance = new WarningDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("warningDetailTypeList", warningDetails);
        args.putInt("selectedWarningIndex", selectedWarningIndex);
        args.putBoolean("showMoreButton", showMoreButton);
        instance.setArguments(args);

        return instance;
    }

    private void setupPager() {
        // A fresh adapter each time the view is built; onViewCreated sets its details afterwards.
        this.adapter = new WarningPagerAdapter(getContext());
        this.viewPager.setAdapter(this.adapter);

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // The pager and the indicator get the same listener; each call only stores the position,
        // so a repeated call does no harm.
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        this.viewPagerIndicator.setViewPager(viewPager);
        this.viewPagerIndicator.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host activity cannot receive onMoreDetails.
        if (!(getActivity() instanceof WarningDialogFragment.WarningDialogListener))
            throw new ClassCastException("The underlying activity must implement the " +
                    WarningDialogFragment.WarningDialogListener.class.getSimpleName() + " interface!");
        else
            this.listener = (WarningDialogFragment.WarningDialogListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the list stays null, the index stays 0 and the more button is hidden.
        if (getArguments() != null) {
            warningDetails = (WarningDetailList) getArguments().getSerializable("warningDetailTypeList");
            selectedIndex = getArguments().getInt("selectedWarningIndex");
            showMoreButton = getArguments().getBoolean("showMoreButton");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_warning, container);
        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        this.listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pager and adapter must exist before the details are set.
        setupPager();
        if (warningDetails != null && !CollectionUtils.isEmpty(warningDetails.getDetails())) {
            this.adapter.setDetails(warningDetails.getDetails());
            // Keeps every page alive, e.g. four details keep all four pages built.
            this.viewPager.setOffscreenPageLimit(warningDetails.getDetails().size());

            viewPagerIndicator.notifyDataSetChanged();
            // A single page needs no indicator; INVISIBLE keeps its space in the layout.
            if (warningDetails.getDetails().size() == 1)
                viewPagerIndicator.setVisibility(View.INVISIBLE);
        }

        // Setup buttons
        this.closeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // More details button
        if (showMoreButton) {
            this.moreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks for a missing or empty list and for an index past its end before
                    // reading the detail.
                    if (warningDetails != null && !CollectionUtils.isEmpty(warningDetails.getDetails()) &&
                            warningDetails.getDetails().size() > selectedIndex) {
                        WarningDetail wd = warningDetails.getDetails().get(selectedIndex);
                        listener.onMoreDetails(wd.getWarningType().getWarningTypeEnum(), wd.getRegion().getRegionId());
                        dismiss();
                    }
                }
            });
        } else
            this.moreTextView.setVisibility(View.GONE);

        // Jumps to the requested page last, after the adapter has its pages.
        this.viewPager.setCurrentItem(selectedIndex);
    }

    public interface WarningDialogListener {
        void onMoreDetails(WarningTypeEnum warningTypeEnum, int regionId);
    }
}
