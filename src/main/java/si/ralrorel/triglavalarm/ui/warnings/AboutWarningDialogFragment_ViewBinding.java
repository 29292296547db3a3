/*
 * Wires the dialog's close button to close() through a debouncing click listener, and removes that
 * listener on unbind.
 */
package si.ralrorel.triglavalarm.ui.warnings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class AboutWarningDialogFragment_ViewBinding implements Unbinder {
  private AboutWarningDialogFragment target;

  /**
   * Kept so that unbind can detach the listener from the button.
   */
  private View closeButton;

  @UiThread
  public AboutWarningDialogFragment_ViewBinding(final AboutWarningDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_close, "method 'close'");
    closeButton = view;
    // The debouncing listener drops clicks that arrive right after an accepted one, so a quick
    // double tap does not run close() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Clearing the listener afterwards drops the button's reference to the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
