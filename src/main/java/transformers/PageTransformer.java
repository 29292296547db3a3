/*
 * Set on a ViewPager, it gives each laid-out page an alpha based on how far that page sits from
 * the centre.
 */
package transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades pages in and out as they slide.
 */
public class PageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (!page.isLaidOut()) return; // a page added but not laid out yet has no position to fade by
        // Alpha falls linearly with the offset: position -0.25 gives 0.75, and an offset of 1 or
        // more is clamped to 0.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
