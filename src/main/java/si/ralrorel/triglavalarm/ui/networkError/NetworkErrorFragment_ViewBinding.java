/*
 * ButterKnife binding for the network-error fragment: it finds the settings layout and the retry
 * text by id in the bound view and assigns them to the fragment's fields. unbind clears both
 * fields so the fragment holds no views after its view is destroyed.
 */
package si.ralrorel.triglavalarm.ui.networkError;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class NetworkErrorFragment_ViewBinding implements Unbinder {
  private NetworkErrorFragment target;

  @UiThread
  public NetworkErrorFragment_ViewBinding(NetworkErrorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the view is missing or of
    // another type.
    target.noNetworkRelativeLayout = Utils.findRequiredViewAsType(source, R.id.no_network_settings_layout, "field 'noNetworkRelativeLayout'", RelativeLayout.class);
    target.retryTextView = Utils.findRequiredViewAsType(source, R.id.text_error_retry, "field 'retryTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkErrorFragment target = this.target;
    // Unbind works once: the target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noNetworkRelativeLayout = null;
    target.retryTextView = null;
  }
}
