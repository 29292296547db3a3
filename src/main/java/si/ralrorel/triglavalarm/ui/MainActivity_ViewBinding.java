/*
 * Binds MainActivity's view fields to views under a given root by resource id, and later clears
 * them. The constructor fills every field at once, and each lookup fails fast if the id is absent
 * or the view has another type. unbind reverses this exactly once by nulling the same fields, so
 * the activity stops holding the view tree. The target reference is the only state and also marks
 * whether bindings were already cleared.
 */
package si.ralrorel.triglavalarm.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; a null value means the bindings were already
     * cleared.
     */
    private MainActivity activity;

    @UiThread
    public MainActivity_ViewBinding(MainActivity activity, View view) {
        // The target is kept so unbind can null the same fields later without the activity being
        // passed again.
        this.activity = activity;

        // Each required lookup throws when the id is missing from the view tree or the view cannot
        // be cast to the given class; the quoted field name appears in that error message.
        activity.mainLoader = Utils.findRequiredViewAsType(view, R.id.main_loader, "field 'mainLoader'", RelativeLayout.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.toolbarTitleTextView = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
        activity.toolbarSubtitleTextView = Utils.findRequiredViewAsType(view, R.id.toolbar_subtitle, "field 'toolbarSubtitleTextView'", TextView.class);
        activity.toolbarArrowImageView = Utils.findRequiredViewAsType(view, R.id.toolbar_arrow, "field 'toolbarArrowImageView'", ImageView.class);
        activity.toolbarClickable = Utils.findRequiredViewAsType(view, R.id.toolbar_clickable, "field 'toolbarClickable'", LinearLayout.class);
        activity.toolbarLogoImageView = Utils.findRequiredViewAsType(view, R.id.toolbar_logo_button, "field 'toolbarLogoImageView'", ImageButton.class);
        activity.toolbarCancelImageButton = Utils.findRequiredViewAsType(view, R.id.toolbar_cancel_icon, "field 'toolbarCancelImageButton'", ImageButton.class);
        activity.toolbarRefreshImageButton = Utils.findRequiredViewAsType(view, R.id.toolbar_refresh_icon, "field 'toolbarRefreshImageButton'", ImageButton.class);
        activity.toolbarSettingsImageView = Utils.findRequiredViewAsType(view, R.id.toolbar_settings_icon, "field 'toolbarSettingsImageView'", ImageView.class);
        // The separator is looked up as a plain View, so no type check is applied to it.
        activity.toolbarSeparator = Utils.findRequiredView(view, R.id.toolbar_separator, "field 'toolbarSeparator'");
        activity.dimmerLayout = Utils.findRequiredViewAsType(view, R.id.dimmer_layout, "field 'dimmerLayout'", FrameLayout.class);
        activity.mainContentFrame = Utils.findRequiredViewAsType(view, R.id.main_content_frame, "field 'mainContentFrame'", FrameLayout.class);
        activity.fullScreenPopupContainer = Utils.findRequiredViewAsType(view, R.id.popup_fragment_container, "field 'fullScreenPopupContainer'", ViewGroup.class);
        activity.navigationTabsLinearLayout = Utils.findRequiredViewAsType(view, R.id.navigation_tabs, "field 'navigationTabsLinearLayout'", LinearLayout.class);
        activity.navigationDrawerRecyclerView = Utils.findRequiredViewAsType(view, R.id.nav_drawer, "field 'navigationDrawerRecyclerView'", RecyclerView.class);
        activity.drawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        // The back button is bound last, so a missing toolbar_back_button fails only after all
        // earlier fields are already assigned.
        activity.toolbarBackImageButton = Utils.findRequiredViewAsType(view, R.id.toolbar_back_button, "field 'toolbarBackImageButton'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = activity;
        // A second unbind call throws instead of silently succeeding, because the first call set
        // activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Every field set in the constructor is nulled here, so the activity no longer references
        // views after its layout is released.
        target.mainLoader = null;
        target.toolbar = null;
        target.toolbarTitleTextView = null;
        target.toolbarSubtitleTextView = null;
        target.toolbarArrowImageView = null;
        target.toolbarClickable = null;
        target.toolbarLogoImageView = null;
        target.toolbarCancelImageButton = null;
        target.toolbarRefreshImageButton = null;
        target.toolbarSettingsImageView = null;
        target.toolbarSeparator = null;
        target.dimmerLayout = null;
        target.mainContentFrame = null;
        target.fullScreenPopupContainer = null;
        target.navigationTabsLinearLayout = null;
        target.navigationDrawerRecyclerView = null;
        target.drawerLayout = null;
        target.toolbarBackImageButton = null;
    }
}
