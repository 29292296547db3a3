/*
 * Event that carries only the picked station's id, not the station itself.
 */
package events;

/**
 * A hydro station was picked (from the search) to be added to the favourite hydro stations.
 */
public class AddFavoriteHydroEvent {
    private final int hydroStationId;

    public AddFavoriteHydroEvent(int hydroStationId) {
        this.hydroStationId = hydroStationId;
    }

    public int getHydroStationId() {
        return hydroStationId;
    }
}
