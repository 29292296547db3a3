/*
 * Immutable row description that holds resource ids rather than loaded drawables or text.
 */
package drawer;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import app.navigation.ContentSource;

/**
 * One row of the navigation drawer: its icon, its title and the screen it opens.
 */
public class DrawerItem {
    private final int iconRes;
    /**
     * A string resource id, not the text itself; resolve it before showing it.
     */
    private final int title;
    private final ContentSource target;

    public DrawerItem(@DrawableRes int iconRes, @StringRes int title, ContentSource target) {
        this.iconRes = iconRes;
        this.title = title;
        this.target = target;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitle() {
        return title;
    }

    public ContentSource getTarget() {
        return target;
    }
}
