/*
 * Two entry points run independently. onNewToken keeps the token in the default shared preferences
 * and starts the registration service only when the token has changed. onMessageReceived turns the
 * data payload into a ServerNotification, merges it into the per-type lists kept by
 * NotificationsPreferencesHelper, and then posts a system notification. The notification id and
 * the pending intent request code both come from the notification type id, so each type has a
 * single slot on screen. On Android O and later the channel is created again for every message.
 */
package si.ralrorel.triglavalarm.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.notification.NotificationTypeEnum;
import si.ralrorel.triglavalarm.data.notification.NotificationsPreferencesHelper;
import si.ralrorel.triglavalarm.data.notification.ServerNotification;
import si.ralrorel.triglavalarm.data.notification.WarningIntensity;
import si.ralrorel.triglavalarm.data.notification.WarningTypeEnum;
import si.ralrorel.triglavalarm.data.notification.WarningTypeNotification;
import si.ralrorel.triglavalarm.ui.splashScreen.SplashScreenActivity;

/**
 * Receives the push token and the push messages. A new token is kept and registered with the
 * server through {@link GcmRegistrationIntentService}; a message is stored per notification type
 * and shown as a notification that opens the app on the warning.
 */
public class RalrorelFmsListenerService extends FirebaseMessagingService {

    private static final String TAG = "RalrorelFmsListener";

    /**
     * Preference key of the device push token, also written by GcmRegistrationIntentService
     */
    private static final String TOKEN_KEY = "gcmDeviceTokenKey";

    /**
     * Also passed to the builder before O, where NotificationCompat ignores the channel id.
     */
    private static final String CHANNEL_WARNINGS_ID = "si.ralrorel.triglavalarm.CHANNEL_WARNINGS_ID";

    /**
     * Returns the push token kept from {@link #onNewToken(String)}, or null if there is none yet.
     */
    @Nullable
    public static String getPushToken(@NonNull Context context) {
        // Reads the same default preferences that onNewToken writes, so it returns null until the
        // first changed token has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(TOKEN_KEY, null);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The token is never null here while the stored value may be, so on first run equals is
        // false and the token is registered. A repeated callback with the same token returns
        // before anything is written or started.
        if (token.equals(preferences.getString(TOKEN_KEY, null))) {
            return;
        }
        Log.d(TAG, "Push token changed. Registering it with the server");
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a getPushToken call in this process sees the new token right away.
        preferences.edit().putString(TOKEN_KEY, token).apply();

        Intent intent = new Intent(this, GcmRegistrationIntentService.class);
        // From Android O, the service is started as a foreground service and must call
        // startForeground, which the extra tells it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("NEED_FOREGROUND_KEY", true);
            startForegroundService(intent);
        } else {
            // Below O the service is started as an ordinary service, without the foreground extra.
            startService(intent);
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Any value read from this map is null when its key is absent, and every read below allows
        // for that.
        Map<String, String> data = remoteMessage.getData();
        String message = data.get("message");
        // The visible notification body is used only when the data payload has no message, so a
        // data message wins when both are present.
        if (message == null && remoteMessage.getNotification() != null) {
            message = remoteMessage.getNotification().getBody();
        }
        if (message == null) {
            Log.w(TAG, "Push message without text. Ignoring it");
            return;
        }

        // Ids go through parseId, for example a regionId of "12 " becomes 12, while "abc" or a
        // missing key becomes 0.
        ServerNotification notification = new ServerNotification(message,
                WarningTypeEnum.tryParse(data.get("warningType")),
                parseId(data.get("regionId")),
                parseId(data.get("hydroStationId")));

        storeNotification(notification);
        showNotification(notification);
    }

    /**
     * Adds the warnings named in the message to the stored notifications of its type, one entry
     * per warning type and intensity holding the region (or hydro station) ids.
     */
    private void storeNotification(@NonNull ServerNotification notification) {
        // When no intensity can be derived, nothing is stored, but onMessageReceived still shows
        // the message.
        WarningIntensity intensity = WarningIntensity.tryParseFromServerNotification(notification);
        if (intensity == null) {
            return;
        }
        // HYDRO messages are keyed by hydro station id and all other types by region id; either id
        // may be 0 when parseId fell back.
        int id = notification.getNotificationType() == NotificationTypeEnum.HYDRO
                ? notification.getHydroStationId()
                : notification.getRegionId();

        NotificationsPreferencesHelper helper = NotificationsPreferencesHelper.getInstance(this);
        // The stored list is changed in place and written back whole, so entries from earlier
        // messages of the same type are kept.
        List<WarningTypeNotification> notifications = helper.getNotificationsByType(notification.getNotificationType());
        // One message can name several warning types; each one gets its own entry with the same
        // intensity and the same id.
        for (WarningTypeEnum warningType : WarningTypeEnum.parseFromServerNotification(notification)) {
            // The key combines warning type and intensity, so the same type at another intensity
            // becomes a separate entry. The search stops at the first stored entry with that key.
            int key = WarningTypeNotification.createUniqueKey(warningType, intensity);
            WarningTypeNotification existing = null;
            for (WarningTypeNotification stored : notifications) {
                if (stored.getKey() == key) {
                    existing = stored;
                    break;
                }
            }
            if (existing != null) {
                // Whether an id that is already present is added a second time depends on
                // addRegion.
                existing.addRegion(id);
            } else {
                notifications.add(new WarningTypeNotification(warningType, intensity, id));
            }
        }
        // Written once, after every warning type of the message has been merged.
        helper.setNotificationsByType(notification.getNotificationType(), notifications);
    }

    /**
     * Shows the message; a tap opens the app through the splash screen, which passes the
     * notification on to MainActivity.
     */
    private void showNotification(@NonNull ServerNotification notification) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = CHANNEL_WARNINGS_ID;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs for every shown message. Creating a channel with an id that already exists
            // does not reset the settings the user changed for it.
            channelId = createChannel(notificationManager);
        }

        Intent intent = new Intent(this, SplashScreenActivity.class);
        // The whole notification object goes with the intent so the app can open on this warning.
        intent.putExtra("EXTRA_NOTIFICATION_OBJ", notification);
        // NEW_TASK is needed because the activity is started from a service, which has no task of
        // its own. CLEAR_TOP reuses an existing splash screen in the task instead of stacking
        // another one on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // One notification per notification type: a newer message of the same type replaces it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notification.getNotificationTypeId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The title is always the app name. The message is the collapsed text and also the full
        // text when the notification is expanded.
        Notification androidNotification = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.alerts_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(notification.getMessage())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getMessage()))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        // Uses the same type id as the pending intent request code, so the visible notification
        // and its tap target are replaced together.
        notificationManager.notify(notification.getNotificationTypeId(), androidNotification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createChannel(NotificationManager notificationManager) {
        // The channel name is a fixed string, not a resource, so it stays the same in every
        // locale.
        String channelName = "Kanal z obvestili o opozorilih";
        // High importance lets the warning appear as a heads-up on O and later, matching the
        // PRIORITY_HIGH the builder sets for older versions.
        NotificationChannel channel = new NotificationChannel(CHANNEL_WARNINGS_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        // Public visibility lets the full warning text show on a locked screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(channel);
        // Returns the fixed id so the caller builds the notification on the channel just created.
        return CHANNEL_WARNINGS_ID;
    }

    /**
     * Region and hydro station ids come as text; a missing or malformed id is 0.
     */
    private static int parseId(@Nullable String value) {
        try {
            // trim lets padded values parse: " 7" gives 7, while "7.5" throws and gives 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
