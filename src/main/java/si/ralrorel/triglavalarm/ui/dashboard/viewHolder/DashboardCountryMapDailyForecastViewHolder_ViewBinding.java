/*
 * ButterKnife binding for the country map view holder. The constructor fills the holder's six view
 * fields from the item view, and unbind clears them again.
 */
package si.ralrorel.triglavalarm.ui.dashboard.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class DashboardCountryMapDailyForecastViewHolder_ViewBinding implements Unbinder {
    private DashboardCountryMapDailyForecastViewHolder target;

    /**
     * Each lookup is optional, so a view missing from the layout leaves its field null instead of
     * throwing. The string names the field in lookup error messages.
     */
    @UiThread
    public DashboardCountryMapDailyForecastViewHolder_ViewBinding(DashboardCountryMapDailyForecastViewHolder target, View source) {
        this.target = target;

        target.lastRefreshedTextView = Utils.findOptionalViewAsType(source, R.id.last_refreshed_text, "field 'lastRefreshedTextView'", TextView.class);
        target.generalMapImage = Utils.findOptionalViewAsType(source, R.id.country_general_map_image, "field 'generalMapImage'", ImageView.class);
        target.regionWarningsLinearLayout = Utils.findOptionalViewAsType(source, R.id.warnings_layout, "field 'regionWarningsLinearLayout'", LinearLayout.class);
        target.regionForecastTitleTextView = Utils.findOptionalViewAsType(source, R.id.region_forecast_title, "field 'regionForecastTitleTextView'", TextView.class);
        target.regionForecastLinearLayout = Utils.findOptionalViewAsType(source, R.id.region_forecast_layout, "field 'regionForecastLinearLayout'", LinearLayout.class);
        target.precipitationText = Utils.findOptionalViewAsType(source, R.id.precipitation_value_text, "field 'precipitationText'", TextView.class);
    }

    /**
     * A second unbind throws because the first call clears the target reference. The fields are
     * nulled so the holder drops its references to the item's views.
     */
    @Override
    @CallSuper
    public void unbind() {
        DashboardCountryMapDailyForecastViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lastRefreshedTextView = null;
        target.generalMapImage = null;
        target.regionWarningsLinearLayout = null;
        target.regionForecastTitleTextView = null;
        target.regionForecastLinearLayout = null;
        target.precipitationText = null;
    }
}
