/*
 * Callbacks that the dashboard rows invoke.
 */
package listeners;

import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;

/**
 * What the dashboard rows open: a ski centre, a hydro station or a webcam.
 */
public interface DashboardActionListener {
    void onSkiCenterSelected(SkiCenter skiCenter);

    void onHydroStationSelected(int hydroStationId);

    /**
     * A webcam is identified by its id together with a compass direction.
     */
    void onWebcamSelected(int id, CardinalDirectionEnum direction);
}
