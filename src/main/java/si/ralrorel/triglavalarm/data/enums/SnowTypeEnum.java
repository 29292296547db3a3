package si.ralrorel.triglavalarm.data.enums;

/**
 * Enumeration for snow type
 */
public enum SnowTypeEnum  {
    /**
     * This enum has no constants, so values() is always empty.
     */
    ;
}
