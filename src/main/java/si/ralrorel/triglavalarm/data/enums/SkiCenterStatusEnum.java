/*
 * Pairs each ski center status with a numeric id and a label string resource, with fromId mapping
 * ids back to statuses.
 */
package si.ralrorel.triglavalarm.data.enums;

import si.ralrorel.triglavalarm.R;

/**
 * Enumeration for skiing centers status
 */
public enum SkiCenterStatusEnum {
    OPEN(0,R.string.velmera_open),
    CLOSED(1,R.string.velmera_closed)
    ;

    private final int value;
    private final int key;

    SkiCenterStatusEnum(int value, int key) {
        this.value = value;
        this.key = key;
    }

    /**
     * Scans values() for a matching id and returns null for any id other than 0 or 1.
     */
    public static SkiCenterStatusEnum fromId(int id) {
        for (SkiCenterStatusEnum skiCenterStatus : values()) {
            if (skiCenterStatus.getValue() == id) {
                return skiCenterStatus;
            }
        }
        return null;
    }

    public int getResourceId() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
