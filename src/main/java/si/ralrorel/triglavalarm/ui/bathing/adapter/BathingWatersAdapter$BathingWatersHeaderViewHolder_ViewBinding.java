/*
 * Wires a header row's text view into its view holder's field and releases it again. The
 * constructor does the lookup once from the inflated row; unbind clears the holder reference and
 * the field, and may be called only once.
 */
package si.ralrorel.triglavalarm.ui.bathing.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class BathingWatersAdapter$BathingWatersHeaderViewHolder_ViewBinding implements Unbinder {
  private BathingWatersAdapter.BathingWatersHeaderViewHolder target;

  @UiThread
  public BathingWatersAdapter$BathingWatersHeaderViewHolder_ViewBinding(
      BathingWatersAdapter.BathingWatersHeaderViewHolder target, View source) {
    this.target = target;

    // Fails with an exception if the row lacks a view with this id or the view is not a TextView.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.bathing_water_header_text, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BathingWatersAdapter.BathingWatersHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
