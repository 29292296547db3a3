/*
 * ButterKnife binding for the snow-line view holder: it finds the required SnowlineLayout by id in
 * the item view, assigns it to the holder's field, and clears that field again on unbind.
 */
package si.ralrorel.triglavalarm.ui.mountains.viewHolder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.mountains.view.SnowlineLayout;

public class MountainsSnowlineViewHolder_ViewBinding implements Unbinder {
  private MountainsSnowlineViewHolder target;

  @UiThread
  public MountainsSnowlineViewHolder_ViewBinding(MountainsSnowlineViewHolder target,
      View source) {
    this.target = target;

    target.snowlineLayout = Utils.findRequiredViewAsType(source, R.id.snowline_view_layout, "field 'snowlineLayout'", SnowlineLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MountainsSnowlineViewHolder target = this.target;
    // Unbind works once: the target is nulled next, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.snowlineLayout = null;
  }
}
