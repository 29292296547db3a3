package si.ralrorel.triglavalarm.data.enums;

/**
 * Enumeration for user favorites locations
 */
public enum DashboardLocationTypeEnum {
    FAVORITE,
    CURRENT_LOCATION,
    FAVORITE_CURRENT_LOCATION,
    SLOVENIA;

    /**
     * Check if location is Current Location based on the location type
     *
     * @return Current location - true, false otherwise
     */
    public boolean isCurrentLocation() {
        // Both current-location variants count here. FAVORITE and SLOVENIA return false.
        return this == FAVORITE_CURRENT_LOCATION || this == CURRENT_LOCATION;
    }
}
