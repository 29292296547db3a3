/*
 * Sent as the favoriteType query parameter of the favorites listing and removal calls.
 */
package si.ralrorel.triglavalarm.data.enums;

/**
 * Enumeration for favorites types
 */
public enum UserFavoriteTypeEnum  {
    LOCATIONS,
    SKI_CENTERS,
    HYDRO_STATIONS,
    WEBCAMS,
    MOUNTAIN_RANGES,
    SWIMMING_HYDRO_STATIONS;
}
