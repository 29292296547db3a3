// Stand-in for Jake Wharton's ViewPagerIndicator IconPageIndicator (com.viewpagerindicator), whose
// served builds take android.support.v4 ViewPager types. Works with androidx ViewPager; the pager's
// adapter supplies the icons through ui.PageIndicatorProvider (the library's IconPagerAdapter).
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import ui.PageIndicatorProvider;

/**
 * A row of icons, one per page of a ViewPager, with the current page's icon selected.
 */
public class IconPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout iconsLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex;
    private Runnable iconSelector;

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        iconsLayout = new LinearLayout(context);
        addView(iconsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        // The indicator is added alongside any other listeners; the library's version sets itself
        // as the pager's only listener.
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        iconsLayout.removeAllViews();
        PageIndicatorProvider iconAdapter = (PageIndicatorProvider) viewPager.getAdapter();
        int count = iconAdapter.getCount();
        // Each icon gets a fixed 4 dp padding, whereas the library's icon views take their look
        // from the indicator's style attribute.
        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(getContext());
            view.setPadding(padding, padding, padding, padding);
            view.setImageResource(iconAdapter.getIndicatorResource(i));
            iconsLayout.addView(view);
        }
        if (selectedIndex >= count) {
            selectedIndex = Math.max(0, count - 1);
        }
        setCurrentItem(selectedIndex);
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedIndex = item;
        viewPager.setCurrentItem(item);
        int tabCount = iconsLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = iconsLayout.getChildAt(i);
            boolean isSelected = i == item;
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToIcon(item);
            }
        }
    }

    /**
     * Unlike the library, the pending scroll is not re-posted or removed when the view is attached
     * to or detached from its window.
     */
    private void scrollToIcon(final int position) {
        final View iconView = iconsLayout.getChildAt(position);
        if (iconSelector != null) {
            removeCallbacks(iconSelector);
        }
        iconSelector = new Runnable() {
            public void run() {
                smoothScrollTo(iconView.getLeft() - (getWidth() - iconView.getWidth()) / 2, 0);
                iconSelector = null;
            }
        };
        post(iconSelector);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
