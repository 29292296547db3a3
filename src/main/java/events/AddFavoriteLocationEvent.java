/*
 * Event that carries only the picked location's id, not the location itself.
 */
package events;

/**
 * A location was picked (from the search) to be added to the favourite locations.
 */
public class AddFavoriteLocationEvent {
    private final int locationId;

    public AddFavoriteLocationEvent(int locationId) {
        this.locationId = locationId;
    }

    public int getLocationId() {
        return locationId;
    }
}
