package si.ralrorel.triglavalarm.data.enums;

/**
 * Enumeration for service call status
 */
public enum ServiceCallStatusEnum {
    SUCCESS,
    ERROR
}
