package si.ralrorel.triglavalarm.data.enums;

/**
 * Enumeration for day night icons
 */
public enum DayStatusEnum {
    DAY,
    NIGHT
}
