/*
 * Binds the webcam row holder's single custom layout by its layout id. On unbind(), it nulls that
 * field and clears the target, so a second unbind() throws.
 */
package si.ralrorel.triglavalarm.ui.dashboard.viewHolder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.dashboard.view.DashboardWebcamsLayout;

public class DashboardWebcamsViewHolder_ViewBinding implements Unbinder {
  private DashboardWebcamsViewHolder target;

  @UiThread
  public DashboardWebcamsViewHolder_ViewBinding(DashboardWebcamsViewHolder target, View source) {
    this.target = target;

    // The found view is cast to DashboardWebcamsLayout, so the element under this id must be that
    // class or a subclass of it.
    target.dashboardWebcamsLayout = Utils.findOptionalViewAsType(source, R.id.dashboard_webcams_layout, "field 'dashboardWebcamsLayout'", DashboardWebcamsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardWebcamsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dashboardWebcamsLayout = null;
  }
}
