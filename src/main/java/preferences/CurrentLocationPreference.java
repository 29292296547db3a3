/*
 * Static access to one boolean in the default shared preferences; the reader and the writer use
 * the same key.
 */
package preferences;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the user's current location is used (the switch in the favourite locations and the
 * settings). Kept in the default shared preferences; on by default.
 */
public final class CurrentLocationPreference {
    private static final String KEY = "current_location_enabled";

    private CurrentLocationPreference() {
    }

    public static boolean isEnabled(Context context) {
        // Returns true when the key has never been written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY, true);
    }

    public static void setEnabled(Context context, boolean enabled) {
        // apply writes to disk in the background but updates memory at once, so an isEnabled call
        // right after already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY, enabled).apply();
    }
}
