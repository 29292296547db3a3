/*
 * Binds the map screen's MapView and return button into the fragment's fields and clears them on
 * unbind(), which may run only once per binding.
 */
package si.ralrorel.triglavalarm.ui.hydro;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.gms.maps.MapView;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class GoogleMapsFragment_ViewBinding implements Unbinder {
  private GoogleMapsFragment target;

  @UiThread
  public GoogleMapsFragment_ViewBinding(GoogleMapsFragment target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing, unlike the optional ones used for the
    // dashboard holders, so the inflated map layout must contain both views.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.hydro_station_maps, "field 'mapView'", MapView.class);
    target.mapsReturnButton = Utils.findRequiredViewAsType(source, R.id.hydro_station_maps_return_button, "field 'mapsReturnButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleMapsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.mapsReturnButton = null;
  }
}
