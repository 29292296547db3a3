/*
 * Binds the header holder's single text view by id, failing with the field name if the layout
 * lacks it or it is not a TextView. unbind clears the field and throws if called a second time.
 */
package si.ralrorel.triglavalarm.ui.velmeRa.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class VelmeRaHeaderViewHolder_ViewBinding implements Unbinder {
    private VelmeRaHeaderViewHolder target;

    @UiThread
    public VelmeRaHeaderViewHolder_ViewBinding(VelmeRaHeaderViewHolder target, View source) {
        this.target = target;

        target.headerTextView = Utils.findRequiredViewAsType(source, R.id.ski_resort_list_header_text, "field 'headerTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VelmeRaHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target before clearing the field is what makes a repeat call fail at the check
        // above.
        this.target = null;

        target.headerTextView = null;
    }
}
