/*
 * Callback interface that receives the newly chosen side.
 */
package listeners;

import altitude.AltitudeSide;

/**
 * Told when the user switches between the top and bottom altitude.
 */
public interface AltitudeListener {
    void onAltitudeSideChanged(AltitudeSide side);
}
