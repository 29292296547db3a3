package si.ralrorel.triglavalarm.data.enums;

/**
 * Enumeration for region types
 */
public enum RegionTypeEnum {
    LARGE_REGIONS,
    SMALL_REGIONS,
    LOCATION;
}
