/*
 * Connects the fragment's recycler view and swipe refresh layout fields to the views with the
 * matching ids inside the given root, and unbind sets both fields back to null. The fragment
 * creates this binding through ButterKnife.bind in onCreateView and releases it in onDestroyView.
 */
package si.ralrorel.triglavalarm.ui.skiResortWebcams;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class VelmeRaWebcamsFragment_ViewBinding implements Unbinder {
  private VelmeRaWebcamsFragment target;

  @UiThread
  public VelmeRaWebcamsFragment_ViewBinding(VelmeRaWebcamsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field description appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.webcams_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VelmeRaWebcamsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
