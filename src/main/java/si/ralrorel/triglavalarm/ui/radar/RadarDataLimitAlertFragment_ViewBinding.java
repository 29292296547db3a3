/*
 * Fills the alert fragment's banner and settings-text fields from the given source view, failing
 * if either id is missing or has another type; unbind() nulls both fields again.
 */
package si.ralrorel.triglavalarm.ui.radar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class RadarDataLimitAlertFragment_ViewBinding implements Unbinder {
  private RadarDataLimitAlertFragment target;

  @UiThread
  public RadarDataLimitAlertFragment_ViewBinding(RadarDataLimitAlertFragment target,
      View source) {
    this.target = target;

    target.alertLayout = Utils.findRequiredViewAsType(source, R.id.alert_banner, "field 'alertLayout'", FrameLayout.class);
    target.settingsText = Utils.findRequiredViewAsType(source, R.id.alert_to_settings_button_text, "field 'settingsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadarDataLimitAlertFragment target = this.target;
    // Each binding can be unbound once; a second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertLayout = null;
    target.settingsText = null;
  }
}
