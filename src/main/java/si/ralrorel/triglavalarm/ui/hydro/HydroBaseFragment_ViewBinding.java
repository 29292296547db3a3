/*
 * Binds the hydro screen's pager, page indicator and empty-screen layout into the fragment's
 * fields by layout id. unbind() nulls all three and drops the target.
 */
package si.ralrorel.triglavalarm.ui.hydro;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.viewpagerindicator.IconPageIndicator;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.common.view.EmptyScreenRelativeLayout;

public class HydroBaseFragment_ViewBinding implements Unbinder {
  private HydroBaseFragment target;

  @UiThread
  public HydroBaseFragment_ViewBinding(HydroBaseFragment target, View source) {
    this.target = target;

    // All three lookups are required and throw if an id is missing, so each view the fragment uses
    // after binding is non-null until unbind().
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'viewPager'", ViewPager.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'", IconPageIndicator.class);
    target.emptyScreenRelativeLayout = Utils.findRequiredViewAsType(source, R.id.empty_screen_layout, "field 'emptyScreenRelativeLayout'", EmptyScreenRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HydroBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind() fail at the guard above.
    this.target = null;

    target.viewPager = null;
    target.viewPagerIndicator = null;
    target.emptyScreenRelativeLayout = null;
  }
}
