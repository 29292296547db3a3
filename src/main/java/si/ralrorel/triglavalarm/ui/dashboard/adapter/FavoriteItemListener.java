/*
 * Contract for callbacks that report a new display mode or a selected location id.
 */
package si.ralrorel.triglavalarm.ui.dashboard.adapter;

import display.DisplayMode;

public interface FavoriteItemListener {

    void onLocationUpdated(DisplayMode mode);

    void onLocationSelected(int id);
}
