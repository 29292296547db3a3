/*
 * Connects VelmeRaBaseFragment's viewPager, viewPagerIndicator and emptyScreenRelativeLayout
 * fields to their views by id when constructed, and sets all three back to null in unbind. The
 * fragment's null checks on these fields after onDestroyView depend on unbind clearing them.
 */
package si.ralrorel.triglavalarm.ui.velmeRa;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.IconPageIndicator;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.common.view.EmptyScreenRelativeLayout;

public class VelmeRaBaseFragment_ViewBinding implements Unbinder {
  private VelmeRaBaseFragment target;

  @UiThread
  public VelmeRaBaseFragment_ViewBinding(VelmeRaBaseFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'viewPager'", ViewPager.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'", IconPageIndicator.class);
    target.emptyScreenRelativeLayout = Utils.findRequiredViewAsType(source, R.id.empty_screen_layout, "field 'emptyScreenRelativeLayout'", EmptyScreenRelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    VelmeRaBaseFragment target = this.target;
    // target is cleared on the first call, so unbinding the same binding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.viewPagerIndicator = null;
    target.emptyScreenRelativeLayout = null;
  }
}
