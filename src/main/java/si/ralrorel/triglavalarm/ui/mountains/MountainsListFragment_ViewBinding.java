/*
 * Binds the fragment's RecyclerView by view ID and nulls it on unbind. A missing or mistyped view
 * fails the binding.
 */
package si.ralrorel.triglavalarm.ui.mountains;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class MountainsListFragment_ViewBinding implements Unbinder {
  private MountainsListFragment target;

  @UiThread
  public MountainsListFragment_ViewBinding(MountainsListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.options_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MountainsListFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
