/*
 * Binds the fragment's pager and page indicator by view ID and nulls them again on unbind.
 * findRequiredViewAsType fails when a view with that ID is missing or has another type.
 */
package si.ralrorel.triglavalarm.ui.mountains;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.viewpagerindicator.IconPageIndicator;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class MountainsBaseFragment_ViewBinding implements Unbinder {
  private MountainsBaseFragment target;

  @UiThread
  public MountainsBaseFragment_ViewBinding(MountainsBaseFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'viewPager'", ViewPager.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'", IconPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MountainsBaseFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.viewPagerIndicator = null;
  }
}
