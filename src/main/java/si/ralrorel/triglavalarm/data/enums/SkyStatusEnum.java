package si.ralrorel.triglavalarm.data.enums;

/**
 * Enumeration for sky icons
 */
public enum SkyStatusEnum {
    CLEAR,
    FOG,
    PART_CLOUDY,
    MOD_CLOUDY,
    CLOUDY,
    MOST_CLEAR
}
