/*
 * Carries the mapped position over EventBus. Readers can take the sticky copy through getCurrent
 * instead of subscribing.
 */
package events;

import android.location.Location;

import org.greenrobot.eventbus.EventBus;

/**
 * The location id the app maps the user's position to, and the position itself. Posted sticky; an
 * empty event (both null) stands for "no position yet".
 */
public class LocationEvent {
    private final Integer locationId;
    private final Location location;

    public LocationEvent() {
        // Builds the empty event that marks that no position is known yet.
        this(null, null);
    }

    public LocationEvent(Integer locationId, Location location) {
        this.locationId = locationId;
        this.location = location;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public Location getLocation() {
        return location;
    }

    /** The location id of the last sticky LocationEvent, or null. */
    public static Integer getCurrent() {
        LocationEvent event = EventBus.getDefault().getStickyEvent(LocationEvent.class);
        // Null both when nothing sticky has been posted and when the sticky event is the empty
        // one.
        return event == null ? null : event.getLocationId();
    }
}
