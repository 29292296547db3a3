/*
 * Shared constants: layout values for the map image and view pager, one day in milliseconds, clock
 * and date patterns, and preference keys, some built on the package-name prefix.
 */
package si.ralrorel.triglavalarm.data.utils;

public class ReusableConsts {

    public static final float MAP_IMAGE_HEIGHT_PERCENTAGE = 0.65f;
    public static final int VIEW_PAGER_OF_SCREEN_LIMIT = 2;

    /**
     * 86,400,000 ms; the L suffix makes the final multiplication long.
     */
    public static final long DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;

    public static final int COUNTRY_LOCATION_ID = 0;

    public static final String GLOBAL_KEYS_PREFIX = "si.ralrorel.triglavalarm.";

    public static final String CLOCK_FORMAT_PATTERN   = "HH:mm";
    public static final String DATE_FORMAT_PATTERN    = "dd.MM.yyyy";

    public static final String DISABLE_LOCATION_DIALOG_KEY = "disableLocationDialogKey";

    public static final String APP_INITIALIZED = GLOBAL_KEYS_PREFIX + "appInitialized";

    public static final String API_USER_ID_KEY = GLOBAL_KEYS_PREFIX + "apiUserIdKey";
    public static final String SHOW_DEBUG_FIELDS = "showDebugFields";

}
