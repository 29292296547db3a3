package si.ralrorel.triglavalarm.data.enums;

/**
 * Enumeration for weather events
 */
public enum WeatherEventEnum  {
    FOG,
    HAIL,
    RAIN,
    STORM_RAIN,
    SNOW,
    SNOW_RAIN,
    STORM_SNOW,
    STORM;
}
