/*
 * Sent as the purpose query parameter for hydro station and ski center lists.
 */
package si.ralrorel.triglavalarm.data.enums;

/**
 * Enumeration for purpose
 */
public enum PurposeEnum {
    DASHBOARD_LOCATION,
    DASHBOARD_COUNTRY,
    FAVORITES,
    ALL
}
