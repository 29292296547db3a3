/*
 * Connects InfoDialogFragment's three view fields to views found by ID under the given root view,
 * and clears them again on unbind.
 */
package si.ralrorel.triglavalarm.ui.common.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class InfoDialogFragment_ViewBinding implements Unbinder
{
    private InfoDialogFragment target;

    @UiThread
    public InfoDialogFragment_ViewBinding(InfoDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the view is missing or has another
        // type.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
        target.closeDialogButton = Utils.findRequiredViewAsType(source, R.id.close_dialog_button, "field 'closeDialogButton'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoDialogFragment target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the old views once the dialog's
        // view is gone.
        target.titleTextView = null;
        target.descriptionTextView = null;
        target.closeDialogButton = null;
    }
}
