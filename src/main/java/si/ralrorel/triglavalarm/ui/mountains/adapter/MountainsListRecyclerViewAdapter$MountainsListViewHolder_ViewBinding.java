/*
 * Connects the row holder of the mountain list adapter to its views. The constructor looks up each
 * view by id in the inflated row and stores it in the matching holder field; unbind clears those
 * fields again. A required lookup fails with an exception naming the field when the id is missing
 * from the layout or the view has the wrong type. The stored target is nulled before the fields
 * are cleared, so a second unbind call throws instead of running twice.
 */
package si.ralrorel.triglavalarm.ui.mountains.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import si.ralrorel.triglavalarm.R;

public class MountainsListRecyclerViewAdapter$MountainsListViewHolder_ViewBinding implements Unbinder {
  private MountainsListRecyclerViewAdapter.MountainsListViewHolder target;

  /**
   * Annotated for the UI thread because it reads the view hierarchy of the row.
   */
  @UiThread
  public MountainsListRecyclerViewAdapter$MountainsListViewHolder_ViewBinding(MountainsListRecyclerViewAdapter.MountainsListViewHolder target, View source) {
    this.target = target;

    // The quoted field descriptions appear only in the error raised for a missing or wrongly typed
    // view.
    target.dragAndDropImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.favorite_item_drag_handle, "field 'dragAndDropImageView'", ImageView.class);
    target.mountainsNameTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mountains_name, "field 'mountainsNameTextView'", TextView.class);
    target.temperatureTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.temperature_text, "field 'temperatureTextView'", TextView.class);
    target.weatherTypeImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.weather_type_image, "field 'weatherTypeImageView'", ImageView.class);
    target.minTemperatureTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.min_temperature_text, "field 'minTemperatureTextView'", TextView.class);
    target.maxTemperatureTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.max_temperature_text, "field 'maxTemperatureTextView'", TextView.class);
    target.contentView = butterknife.internal.Utils.findRequiredView(source, R.id.content_layer, "field 'contentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MountainsListRecyclerViewAdapter.MountainsListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragAndDropImageView = null;
    target.mountainsNameTextView = null;
    target.temperatureTextView = null;
    target.weatherTypeImageView = null;
    target.minTemperatureTextView = null;
    target.maxTemperatureTextView = null;
    target.contentView = null;
  }
}
