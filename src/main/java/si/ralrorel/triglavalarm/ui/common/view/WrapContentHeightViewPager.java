/*
 * A ViewPager that makes its height the tallest child's measured height, capped at three quarters
 * of the display height. The cap is computed once in the constructor from the default display;
 * without a WindowManager it stays 0 and no cap applies.
 */
package si.ralrorel.triglavalarm.ui.common.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

// view pager that supports wrap content
public class WrapContentHeightViewPager extends ViewPager {

    private int maxHeight = 0;

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        computeMaxHeight(context);
    }

    private void computeMaxHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point realSize = new Point();
            display.getSize(realSize);
            // For example, a display 2000 px tall gives a cap of 1500 px; the cast truncates any
            // fraction.
            maxHeight = (int) (0.75f * (float) realSize.y);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with the pager's width spec and an UNSPECIFIED height so that
            // it reports its natural height; every attached child counts, not only the current
            // page.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }

        if (maxHeight != 0 && height > maxHeight) {
            height = maxHeight;
        }

        // EXACTLY fixes the pager at the computed height; with no children that height is 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
