/*
 * Builds the pages of the warning dialog for a ViewPager, one page per WarningDetail. setDetails
 * replaces the adapter's own copy of the details and tells the pager to refresh. The pager then
 * calls instantiateItem for each position it needs, which fills a page from the detail's warning
 * type and its WarningDetails and adds the page to the container; destroyItem takes it out again.
 * The page view is also the key object the pager keeps for the page, so isViewFromObject only has
 * to compare identities.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.net.DateFormatter;
import app.net.WarningViews;
import ui.PageIndicatorProvider;
import warnings.WarningDetail;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;

/**
 * Pages of the warning dialog, one per warning: the large warning icon on its warning colour, the
 * warning name, when it starts and ends, the description and the instructions.
 */
public class WarningPagerAdapter extends PagerAdapter implements PageIndicatorProvider {

    private final Context context;
    /**
     * The adapter owns this list: setDetails copies the caller's list into it, so later changes to
     * the caller's list do not reach the pages until setDetails is called again.
     */
    private final List<WarningDetail> details = new ArrayList<>();

    public WarningPagerAdapter(Context context) {
        this.context = context;
    }

    public void setDetails(List<WarningDetail> details) {
        this.details.clear();
        this.details.addAll(details);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public int getIndicatorResource(int position) {
        // The position is ignored, so every page shows the same oval indicator.
        return R.drawable.page_indicator_oval;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final WarningDetail detail = details.get(position);
        final WarningType warningType = detail.getWarningType();
        // getRegion returns the WarningDetails that supplies the onset and expiry times, the
        // description and the instructions shown below.
        final WarningDetails warningDetails = detail.getRegion();

        // Inflated with attachToRoot false, so the container only supplies layout params; the page
        // is added to the container by hand further down.
        final View page = LayoutInflater.from(context).inflate(R.layout.warning_dialog_page, container, false);
        final ImageView iconImageView = page.findViewById(R.id.warning_page_icon_image);
        iconImageView.setImageResource(WarningViews.getWarningIconLargeRes(warningType.getWarningTypeEnum()));
        iconImageView.setBackground(WarningViews.getWarningCircleDrawable(context, warningType));
        ((TextView) page.findViewById(R.id.warning_page_name_text)).setText(warningType.getWarningName());
        ((TextView) page.findViewById(R.id.warning_page_time_text)).setText(
                DateFormatter.formatDate(warningDetails.getOnsetDate()) + " " + DateFormatter.formatHourMinute(warningDetails.getOnsetDate())
                        + " - " + DateFormatter.formatDate(warningDetails.getExpiresDate()) + " " + DateFormatter.formatHourMinute(warningDetails.getExpiresDate()));
        ((TextView) page.findViewById(R.id.warning_page_description_text)).setText(warningDetails.getDescription());
        ((TextView) page.findViewById(R.id.warning_page_instructions_text)).setText(warningDetails.getInstructions());

        // The pager expects instantiateItem to add the page itself. Returning the same view makes
        // it the key that isViewFromObject and destroyItem receive.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
