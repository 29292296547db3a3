/*
 * Looks up the icon and text views of a drawer row, assigns them to its holder, and clears them on
 * unbind. Both lookups require the view to exist with the expected type. unbind may run only once,
 * since it nulls target and both fields.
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

public class NavigationDrawerRecyclerViewAdapter$NavigationDrawerViewHolder_ViewBinding implements Unbinder {
  private NavigationDrawerRecyclerViewAdapter.NavigationDrawerViewHolder target;

  @UiThread
  public NavigationDrawerRecyclerViewAdapter$NavigationDrawerViewHolder_ViewBinding(
      NavigationDrawerRecyclerViewAdapter.NavigationDrawerViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.nav_drawer_item_icon, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.nav_drawer_item_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationDrawerRecyclerViewAdapter.NavigationDrawerViewHolder target = this.target;
    // A repeated unbind ends here with an exception, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
