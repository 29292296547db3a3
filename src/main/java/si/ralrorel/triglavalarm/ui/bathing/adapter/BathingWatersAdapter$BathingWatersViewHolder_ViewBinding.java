/*
 * Attaches the six views of a bathing-water row to the matching fields of its view holder, and
 * detaches them in unbind. The constructor keeps the holder as target so that unbind can clear the
 * same fields later. After unbind, target is null and a second call throws.
 */
package si.ralrorel.triglavalarm.ui.bathing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class BathingWatersAdapter$BathingWatersViewHolder_ViewBinding implements Unbinder {
  private BathingWatersAdapter.BathingWatersViewHolder target;

  @UiThread
  public BathingWatersAdapter$BathingWatersViewHolder_ViewBinding(
      BathingWatersAdapter.BathingWatersViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'subTitle'", TextView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature_text, "field 'temperature'", TextView.class);
    // The drag handle and favourite icon are looked up in the same way as the text views, so a
    // layout missing any of these ids fails at construction.
    target.dragAndDropImageView = Utils.findRequiredViewAsType(source, R.id.favorite_item_drag_handle, "field 'dragAndDropImageView'", ImageView.class);
    target.addToFavIcon = Utils.findRequiredViewAsType(source, R.id.add_to_fav_icon, "field 'addToFavIcon'", ImageView.class);
    // contentView is fetched as a plain View, so no type check applies to it.
    target.contentView = Utils.findRequiredView(source, R.id.content_layer, "field 'contentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BathingWatersAdapter.BathingWatersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.temperature = null;
    target.dragAndDropImageView = null;
    target.addToFavIcon = null;
    target.contentView = null;
  }
}
