/*
 * Binds and releases the four view fields of WarningDialogFragment for ButterKnife. The
 * constructor finds each view by ID in the dialog layout and stores it on the fragment, and unbind
 * nulls them. The fragment calls unbind from onDestroyView.
 */
package si.ralrorel.triglavalarm.ui.warnings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.viewpagerindicator.IconPageIndicator;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class WarningDialogFragment_ViewBinding implements Unbinder {
  private WarningDialogFragment target;

  @UiThread
  public WarningDialogFragment_ViewBinding(WarningDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the view or it has
    // another type.
    target.closeImageButton = Utils.findRequiredViewAsType(source, R.id.warning_dialog_close_button, "field 'closeImageButton'", ImageButton.class);
    target.moreTextView = Utils.findRequiredViewAsType(source, R.id.warning_dialog_more_text, "field 'moreTextView'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.popup_dialog_view_pager, "field 'viewPager'", ViewPager.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'", IconPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningDialogFragment target = this.target;
    // Calling unbind twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImageButton = null;
    target.moreTextView = null;
    target.viewPager = null;
    target.viewPagerIndicator = null;
  }
}
