/*
 * Binds the three views of HydroFragment to its fields by id, and clears those fields again on
 * unbind.
 */
package si.ralrorel.triglavalarm.ui.hydro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class HydroFragment_ViewBinding implements Unbinder {
  private HydroFragment target;

  @UiThread
  public HydroFragment_ViewBinding(HydroFragment target, View source) {
    this.target = target;

    // Each lookup requires a view of the given type under that id; the quoted field name goes into
    // the error raised when it is missing.
    target.lastRefreshedTextView = Utils.findRequiredViewAsType(source, R.id.hydro_last_refreshed_text, "field 'lastRefreshedTextView'", TextView.class);
    target.graphsRecyclerView = Utils.findRequiredViewAsType(source, R.id.graphs_recycler_view, "field 'graphsRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HydroFragment target = this.target;
    // A second unbind throws, so each binding can be unbound only once; the fields are then
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastRefreshedTextView = null;
    target.graphsRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
