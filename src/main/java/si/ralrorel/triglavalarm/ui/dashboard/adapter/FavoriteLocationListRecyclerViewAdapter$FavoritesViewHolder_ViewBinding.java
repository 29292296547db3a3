/*
 * Fills each view field of a favorite-location row holder from its inflated row, and later clears
 * those fields. The constructor looks up ten required views by id, and each lookup throws if the
 * view is missing or has the wrong type. unbind drops the target first and then nulls the same ten
 * fields. After that the holder must not be bound to data until a new binding is made. The field
 * list here has to match the holder's annotated fields one for one.
 */
package si.ralrorel.triglavalarm.ui.dashboard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.common.view.ListSeparator;

public class FavoriteLocationListRecyclerViewAdapter$FavoritesViewHolder_ViewBinding implements Unbinder {
  private FavoriteLocationListRecyclerViewAdapter.FavoritesViewHolder target;

  @UiThread
  public FavoriteLocationListRecyclerViewAdapter$FavoritesViewHolder_ViewBinding(
      FavoriteLocationListRecyclerViewAdapter.FavoritesViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field in the error message, so a layout missing an id reports which
    // holder field could not be filled.
    target.dragAndDropImageView = Utils.findRequiredViewAsType(source, R.id.favorite_item_drag_handle, "field 'dragAndDropImageView'", ImageView.class);
    target.gpsImageView = Utils.findRequiredViewAsType(source, R.id.favorite_item_location_gps, "field 'gpsImageView'", ImageView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.favorite_item_location_title, "field 'locationName'", TextView.class);
    target.weatherType = Utils.findRequiredViewAsType(source, R.id.weather_type_image, "field 'weatherType'", ImageView.class);
    target.currentTemperature = Utils.findRequiredViewAsType(source, R.id.temperature_text, "field 'currentTemperature'", TextView.class);
    target.lowTemperature = Utils.findRequiredViewAsType(source, R.id.min_temperature_text, "field 'lowTemperature'", TextView.class);
    target.highTemperature = Utils.findRequiredViewAsType(source, R.id.max_temperature_text, "field 'highTemperature'", TextView.class);
    target.favoriteListSeperator = Utils.findRequiredViewAsType(source, R.id.favorite_item_list_seperator, "field 'favoriteListSeperator'", ListSeparator.class);
    // contentView is looked up as a plain View with no type check, because the holder declares it
    // as View.
    target.contentView = Utils.findRequiredView(source, R.id.content_layer, "field 'contentView'");
    target.currentLocationSwitch = Utils.findRequiredViewAsType(source, R.id.current_location_switch, "field 'currentLocationSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteLocationListRecyclerViewAdapter.FavoritesViewHolder target = this.target;
    // Clearing this.target before nulling the fields means a repeated call throws rather than
    // nulling a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so the holder no longer refers to the
    // row's views.
    target.dragAndDropImageView = null;
    target.gpsImageView = null;
    target.locationName = null;
    target.weatherType = null;
    target.currentTemperature = null;
    target.lowTemperature = null;
    target.highTemperature = null;
    target.favoriteListSeperator = null;
    target.contentView = null;
    target.currentLocationSwitch = null;
  }
}
