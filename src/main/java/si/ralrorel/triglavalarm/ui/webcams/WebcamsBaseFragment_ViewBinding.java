/*
 * Points WebcamsBaseFragment's ViewPager and IconPageIndicator fields at the matching views inside
 * a source view, and sets both to null on unbind. After that the fragment must not touch them, and
 * unbind may be called only once.
 */
package si.ralrorel.triglavalarm.ui.webcams;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.viewpagerindicator.IconPageIndicator;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class WebcamsBaseFragment_ViewBinding implements Unbinder {
    private WebcamsBaseFragment target;

    @UiThread
    public WebcamsBaseFragment_ViewBinding(WebcamsBaseFragment target, View source) {
        this.target = target;

        // Throws when a required id is missing from the layout or its view has an unexpected type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'viewPager'", ViewPager.class);
        target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'", IconPageIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebcamsBaseFragment target = this.target;
        // A second unbind throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.viewPagerIndicator = null;
    }
}
