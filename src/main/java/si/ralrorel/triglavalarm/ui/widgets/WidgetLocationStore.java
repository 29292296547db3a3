/*
 * Persists each widget's chosen location id in its own SharedPreferences file, named from the
 * widget type and widget id, so widgets of different types or ids never share settings. A null id
 * is stored by removing the key, and reading turns an absent key back into null.
 */
package si.ralrorel.triglavalarm.ui.widgets;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.MessageFormat;

public class WidgetLocationStore {

    /**
     * Removes every key in this widget's preferences file, which resets its location to none.
     */
    public static void clearConfiguration(@NonNull Context context, @NonNull WidgetType wt, int appWidgetId) {
        getPrefs(context, wt, appWidgetId).edit()
                .clear()
                .apply();
    }

    public static void saveLocationId(@NonNull Context context, @NonNull WidgetType wt, int appWidgetId, @Nullable Integer locationId){
        SharedPreferences.Editor prefs = getPrefs(context, wt, appWidgetId).edit();
        if(locationId == null){
            prefs.remove("locationId");
        }
        else {
            prefs.putInt("locationId", locationId);
        }
        prefs.apply();
    }

    @Nullable
    public static Integer getLocationId(@NonNull Context context, @NonNull WidgetType wt, int appWidgetId) {
        // -1 serves as the absence marker, so a stored -1 also reads back as null.
        int locationId = getPrefs(context, wt, appWidgetId).getInt("locationId", -1);
        return locationId == -1 ? null : locationId;
    }

    private static SharedPreferences getPrefs(@NonNull Context context, @NonNull WidgetType wt, int appWidgetId) {
        // For example, type SMALL and widget id 42 give the file name
        // WidgetConfiguration.SMALL.42.
        String prefsName = MessageFormat.format("WidgetConfiguration.{0}.{1}", wt, appWidgetId);
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
