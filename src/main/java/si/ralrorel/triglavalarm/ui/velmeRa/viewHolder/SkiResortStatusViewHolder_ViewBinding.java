/*
 * Connects SkiResortStatusViewHolder's seven view fields to views inside the item layout and later
 * releases them. The constructor looks up each view by id and assigns it straight into the
 * holder's fields, so those fields cannot be private. unbind clears them again and may run only
 * once.
 */
package si.ralrorel.triglavalarm.ui.velmeRa.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class SkiResortStatusViewHolder_ViewBinding implements Unbinder {
    private SkiResortStatusViewHolder target;

    @UiThread
    public SkiResortStatusViewHolder_ViewBinding(SkiResortStatusViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing from the layout or the
        // view is not a TextView, so a layout change shows up at bind time rather than as a later
        // null.
        target.snowLevelTextView = Utils.findRequiredViewAsType(source, R.id.snow_level_text, "field 'snowLevelTextView'", TextView.class);
        target.snowLevelDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.snow_level_description_text, "field 'snowLevelDescriptionTextView'", TextView.class);
        target.newSnowLevelTextView = Utils.findRequiredViewAsType(source, R.id.new_snow_level_text, "field 'newSnowLevelTextView'", TextView.class);
        target.newSnowLevelDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.new_snow_level_description_text, "field 'newSnowLevelDescriptionTextView'", TextView.class);
        target.skiResortStatusTextView = Utils.findRequiredViewAsType(source, R.id.ski_resort_status_text, "field 'skiResortStatusTextView'", TextView.class);
        target.openingHoursDayTextView = Utils.findRequiredViewAsType(source, R.id.ski_resort_opening_hours_day_text, "field 'openingHoursDayTextView'", TextView.class);
        target.openingHoursNightTextView = Utils.findRequiredViewAsType(source, R.id.ski_resort_opening_hours_night_text, "field 'openingHoursNightTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SkiResortStatusViewHolder target = this.target;
        // A second unbind is rejected with an exception instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so the binding itself no longer keeps the holder
        // reachable.
        this.target = null;

        target.snowLevelTextView = null;
        target.snowLevelDescriptionTextView = null;
        target.newSnowLevelTextView = null;
        target.newSnowLevelDescriptionTextView = null;
        target.skiResortStatusTextView = null;
        target.openingHoursDayTextView = null;
        target.openingHoursNightTextView = null;
    }
}
