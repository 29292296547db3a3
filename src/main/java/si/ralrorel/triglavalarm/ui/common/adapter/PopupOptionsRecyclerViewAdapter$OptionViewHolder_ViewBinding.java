/*
 * Points an OptionViewHolder's icon and text fields at the views option_icon and option_text in
 * its item view, and clears those fields on unbind. Both lookups are required, so a row missing
 * either id fails when the binding is built.
 */
package si.ralrorel.triglavalarm.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class PopupOptionsRecyclerViewAdapter$OptionViewHolder_ViewBinding implements Unbinder {
  private PopupOptionsRecyclerViewAdapter.OptionViewHolder target;

  @UiThread
  public PopupOptionsRecyclerViewAdapter$OptionViewHolder_ViewBinding(PopupOptionsRecyclerViewAdapter.OptionViewHolder target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.option_icon, "field 'iconView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.option_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupOptionsRecyclerViewAdapter.OptionViewHolder target = this.target;
    // The first unbind drops the target, so a second call fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.textView = null;
  }
}
