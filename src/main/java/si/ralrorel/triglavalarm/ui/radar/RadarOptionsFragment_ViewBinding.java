/*
 * Fills the options fragment's recyclerView field from the given source view, failing if that id
 * is missing or is not a RecyclerView; unbind() nulls the field and drops the fragment, and throws
 * IllegalStateException on a second call.
 */
package si.ralrorel.triglavalarm.ui.radar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class RadarOptionsFragment_ViewBinding implements Unbinder {
  private RadarOptionsFragment target;

  @UiThread
  public RadarOptionsFragment_ViewBinding(RadarOptionsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.options_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadarOptionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
