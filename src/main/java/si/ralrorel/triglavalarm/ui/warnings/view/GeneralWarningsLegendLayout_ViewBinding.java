/*
 * Fills the view fields of a GeneralWarningsLegendLayout by finding each id under a source view
 * and checking its type, and releases them again on unbind. The constructor runs on the UI thread
 * and must run after the layout's content exists. unbind nulls every bound field and then refuses
 * to run a second time.
 */
package si.ralrorel.triglavalarm.ui.warnings.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class GeneralWarningsLegendLayout_ViewBinding implements Unbinder {
    /**
     * The bound layout; set to null by unbind, which marks the bindings as cleared.
     */
    private GeneralWarningsLegendLayout target;

    @UiThread
    public GeneralWarningsLegendLayout_ViewBinding(GeneralWarningsLegendLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class; the
        // quoted field name appears in that error message.
        target.tableContentLayout = Utils.findRequiredViewAsType(source, R.id.table_content_layout, "field 'tableContentLayout'", LinearLayout.class);
        target.noDangerIconImageView = Utils.findRequiredViewAsType(source, R.id.no_danger_icon, "field 'noDangerIconImageView'", ImageView.class);
        target.lowDangerIconImageView = Utils.findRequiredViewAsType(source, R.id.low_danger_icon, "field 'lowDangerIconImageView'", ImageView.class);
        target.mediumDangerIconImageView = Utils.findRequiredViewAsType(source, R.id.medium_danger_icon, "field 'mediumDangerIconImageView'", ImageView.class);
        target.highDangerIconImageView = Utils.findRequiredViewAsType(source, R.id.high_danger_icon, "field 'highDangerIconImageView'", ImageView.class);
        target.noDangerTextView = Utils.findRequiredViewAsType(source, R.id.no_danger_text, "field 'noDangerTextView'", TextView.class);
        target.lowDangerTextView = Utils.findRequiredViewAsType(source, R.id.low_danger_text, "field 'lowDangerTextView'", TextView.class);
        target.mediumDangerTextView = Utils.findRequiredViewAsType(source, R.id.medium_danger_text, "field 'mediumDangerTextView'", TextView.class);
        target.highDangerTextView = Utils.findRequiredViewAsType(source, R.id.high_danger_text, "field 'highDangerTextView'", TextView.class);
        target.warningLevelTextView = Utils.findRequiredViewAsType(source, R.id.warnings_level_text, "field 'warningLevelTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be cleared before the target's views are released.
        GeneralWarningsLegendLayout target = this.target;
        // A second unbind finds null here and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding no longer holds the layout even while its fields are being
        // nulled.
        this.target = null;

        // Nulls every field that the constructor set, so the layout holds no stale view
        // references.
        target.tableContentLayout = null;
        target.noDangerIconImageView = null;
        target.lowDangerIconImageView = null;
        target.mediumDangerIconImageView = null;
        target.highDangerIconImageView = null;
        target.noDangerTextView = null;
        target.lowDangerTextView = null;
        target.mediumDangerTextView = null;
        target.highDangerTextView = null;
        target.warningLevelTextView = null;
    }
}
