/*
 * Connects the fragment's fields to views in its layout: the constructor looks up six views by ID,
 * assigns each to its field and fails if any is missing or of the wrong type. It also wires the
 * info button to showAboutPopup. unbind clears those fields and the button's listener, and a
 * second call throws.
 */
package si.ralrorel.triglavalarm.ui.warnings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class GeneralWarningsFragment_ViewBinding implements Unbinder {
  private GeneralWarningsFragment target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View infoButton;

  @UiThread
  public GeneralWarningsFragment_ViewBinding(final GeneralWarningsFragment fragment, View source) {
    target = fragment;

    fragment.generalMapImage = Utils.findRequiredViewAsType(source, R.id.general_map_image, "field 'generalMapImage'", ImageView.class);
    fragment.forecastLinearLayout = Utils.findRequiredViewAsType(source, R.id.warnings_forecast_linear_layout, "field 'forecastLinearLayout'", LinearLayout.class);
    fragment.regionWarningsLinearLayout = Utils.findRequiredViewAsType(source, R.id.warnings_linear_layout, "field 'regionWarningsLinearLayout'", LinearLayout.class);
    fragment.lastRefreshedTextView = Utils.findRequiredViewAsType(source, R.id.last_refreshed_text, "field 'lastRefreshedTextView'", TextView.class);
    fragment.regionNameTextView = Utils.findRequiredViewAsType(source, R.id.region_name_text, "field 'regionNameTextView'", TextView.class);
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.current_warnings_info_button, "method 'showAboutPopup'");
    infoButton = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap opens the about popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.showAboutPopup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralWarningsFragment target = this.target;
    // target is nulled on the first unbind, so this detects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalMapImage = null;
    target.forecastLinearLayout = null;
    target.regionWarningsLinearLayout = null;
    target.lastRefreshedTextView = null;
    target.regionNameTextView = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops the button's reference to the fragment once the view is torn
    // down.
    infoButton.setOnClickListener(null);
    infoButton = null;
  }
}
