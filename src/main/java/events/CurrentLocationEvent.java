/*
 * Immutable event; enabled is the switch's new state.
 */
package events;

/**
 * The "current location" switch of the favourite locations was turned on or off.
 */
public class CurrentLocationEvent {
    private final boolean enabled;

    public CurrentLocationEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
