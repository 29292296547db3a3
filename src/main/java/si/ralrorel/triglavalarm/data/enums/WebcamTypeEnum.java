/*
 * Webcam categories, each carrying a numeric id that fromId maps back to a category.
 */
package si.ralrorel.triglavalarm.data.enums;

/**
 * Enumeration for webcams types
 */
public enum WebcamTypeEnum  {
    LOCATION(0),
    SKI_RESORT(1),
    TRAFFIC(2);

    private final int value;

    WebcamTypeEnum(int value) {
        this.value = value;
    }

    /**
     * Returns null when no category has the given id, e.g. fromId(3).
     */
    public static WebcamTypeEnum fromId(int id) {
        for (WebcamTypeEnum webcamType : values()) {
            if (webcamType.getValue() == id) {
                return webcamType;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
