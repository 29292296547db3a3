/*
 * Keeps received warning notifications in a private SharedPreferences file, one JSON array of
 * WarningTypeNotification per NotificationTypeEnum value. A single shared instance comes from
 * getInstance; getNotificationsByType reads and parses the stored string with Gson,
 * setNotificationsByType serialises a list and writes it back, and clearNotificationByType writes
 * an empty list. Each write replaces the whole list for that type.
 */
package si.ralrorel.triglavalarm.data.notification;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helper class used for saving data about received notifications in {@link SharedPreferences},
 * stored per notification type as a JSON list.
 */
public class NotificationsPreferencesHelper
{
    // region field(s)

    private static final String NOTIFICATIONS_LIST = "NotificationsListType%s";

    private static final String SHARED_PREFERENCES = "NOTIFICATION_PREFERENCES";

    /**
     * Created by the first getInstance call and reused afterwards; the Context passed on later
     * calls is not used.
     */
    private static NotificationsPreferencesHelper mInstance;

    private SharedPreferences sharedPreferences;

    // endregion

    // region constructor

    private NotificationsPreferencesHelper(Context context)
    {
        this.sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    // endregion

    // region method(s)

    public static NotificationsPreferencesHelper getInstance(Context context)
    {
        if(mInstance == null)
        {
            mInstance = new NotificationsPreferencesHelper(context);
        }

        return mInstance;
    }

    public void clearNotificationByType(NotificationTypeEnum notificationType)
    {
        setNotificationsByType(notificationType, new ArrayList<>());
    }

    @NonNull
    public List<WarningTypeNotification> getNotificationsByType(NotificationTypeEnum type)
    {
        List<WarningTypeNotification> notificationsList = new ArrayList<WarningTypeNotification>();

        // The key comes from the enum name, so HAIL gives NotificationsListTypeHAIL; Locale.US
        // keeps the formatting the same under any device locale.
        String key = String.format(Locale.US, NOTIFICATIONS_LIST, type);
        String jsonWarningList = this.sharedPreferences.getString(key, "");
        // A missing key yields the default empty string, meaning nothing is stored yet, and the
        // empty list is returned.
        if(jsonWarningList.isEmpty() == false)
        {
            notificationsList = new Gson().fromJson(jsonWarningList, new TypeToken<List<WarningTypeNotification>>(){}.getType());
            // Gson returns null for the JSON literal null, which toJson writes for a null list, so
            // fall back to an empty list to keep the @NonNull promise.
            if(notificationsList == null)
            {
                notificationsList = new ArrayList<>();
            }
        }

        return notificationsList;
    }

    public void setNotificationsByType(NotificationTypeEnum type, List<WarningTypeNotification> notificationsList)
    {
        String jsonWarningIdList = new Gson().toJson(notificationsList, new TypeToken<List<WarningTypeNotification>>(){}.getType());
        if(jsonWarningIdList == null)
        {
            jsonWarningIdList = "";
        }

        String key = String.format(Locale.US, NOTIFICATIONS_LIST, type);
        this.sharedPreferences.edit().putString(key, jsonWarningIdList).apply();
    }

    // endregion
}
