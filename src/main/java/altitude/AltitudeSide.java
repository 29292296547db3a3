/*
 * Passed to AltitudeListener when the user switches the side shown.
 */
package altitude;

/**
 * Which altitude of a mountain forecast is shown: the top or the bottom.
 */
public enum AltitudeSide {
    TOP,
    BOTTOM
}
