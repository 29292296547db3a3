/*
 * Stores the TextView with id section_title from the source in the holder's titleTextView, failing
 * if it is absent or not a TextView.
 */
package si.ralrorel.triglavalarm.ui.common.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class SectionTitleViewHolder_ViewBinding implements Unbinder {
  private SectionTitleViewHolder target;

  @UiThread
  public SectionTitleViewHolder_ViewBinding(SectionTitleViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionTitleViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
  }
}
