package si.ralrorel.triglavalarm.data.enums;

/**
 * Enumeration for device types
 */
public enum DeviceTypeEnum {
    IOS,
    ANDROID;
}
