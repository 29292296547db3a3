package si.ralrorel.triglavalarm.data.notification;

/**
 * Application notification type.
 *
 * @see NotificationsPreferencesHelper
 */
public enum NotificationTypeEnum
{
    /**
     * Hydro notifications.
     */
    HYDRO,

    /**
     * Hail notifications.
     */
    HAIL,

    /**
     * General notifications.
     */
    GENERAL
}
