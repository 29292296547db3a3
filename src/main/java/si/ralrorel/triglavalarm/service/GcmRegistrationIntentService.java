/*
 * Registers the device for push messages and reports the outcome inside the app. onHandleIntent
 * loads the default preferences into a field and, when asked, first runs as a foreground service
 * with an ongoing notification. It then gets a push token, sends it to the server through an
 * asynchronous Retrofit call, and subscribes to each listed topic. The server's reply arrives in a
 * callback that stores the returned user id, the token and a sent flag in preferences. It also
 * sends a local "INTENT_USER_REGISTRATION" broadcast carrying a success boolean.
 */
package si.ralrorel.triglavalarm.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;

import java.text.MessageFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.ralrorel.triglavalarm.data.Services;
import si.ralrorel.triglavalarm.data.api.UserServiceUtils;
import si.ralrorel.triglavalarm.data.model.user.CreateUserOutput;
import si.ralrorel.triglavalarm.data.utils.ReusableConsts;

public class GcmRegistrationIntentService extends IntentService {

    /**
     * Assigned at the start of every onHandleIntent; registerToken and its callback read it, so
     * they depend on that assignment having run first.
     */
    private SharedPreferences preferences;
    /**
     * Each entry becomes "/topics/" + entry, so this single entry yields one subscription,
     * "/topics/global".
     */
    private static final String[] topics = { "global" };

    public GcmRegistrationIntentService() {
        super("GcmRegIntentService");
    }

    /**
     * Returns the same id the channel was built with, so the caller's notification is posted to
     * this channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createChannel(NotificationManager notificationManager){
        String channelName = "Kanal z obvestili za registracijo firebase notifikacij";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel("si.ralrorel.triglavalarm.CHANNEL_GCM_REGISTRATION_ID", channelName, importance);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        notificationManager.createNotificationChannel(mChannel);
        return "si.ralrorel.triglavalarm.CHANNEL_GCM_REGISTRATION_ID";
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The extra defaults to false, so the foreground notification appears only when a caller
        // requests it, and only on API 26+ where channels exist.
        boolean needForeground = intent.getBooleanExtra("NEED_FOREGROUND_KEY", false);
        if(needForeground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = createChannel(notificationManager);

            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setOngoing(true)
                    .setSmallIcon(android.R.drawable.stat_notify_sync)
                    .setContentTitle("Kanal za Oblak Info - potisna sporočila")
                    .setCategory(NotificationCompat.CATEGORY_SERVICE).build();

            // Android requires a non-zero id for a foreground notification.
            startForeground(1001, notification);
        }

        // Only synchronous exceptions land in the catch and clear sentTokenToServer; a failed
        // server call is reported later through onFailure, which leaves the flag unchanged.
        try {
            String token = RalrorelFmsListenerService.getPushToken(this);

            Log.i("GcmRegIntentService", "Firebase Registration Token obtained");

            registerToken(token);
            subscribeToTopics(token);
        } catch (Exception e) {
            Log.d("GcmRegIntentService", "Failed to complete token refresh", e);

            preferences.edit()
                .putBoolean("sentTokenToServer",false)
                .apply();
        }
    }

    private void registerToken(String token) {
        // Falls back to an empty string when no user id has been stored yet, and that value is
        // sent to the server unchanged.
        String userId = preferences.getString(ReusableConsts.API_USER_ID_KEY, "");

        // Register the device token with the server
        Services services = new Services(this);
        UserServiceUtils.registerUser(services.userService, token, userId)
                .enqueue(new Callback<CreateUserOutput>() {
                    @Override
                    public void onResponse(Call<CreateUserOutput> call, Response<CreateUserOutput> response) {
                        // A non-2xx status or an empty body is routed to onFailure with a null
                        // throwable, so receivers then get a null EXTRA_REGISTRATION_THROWABLE.
                        if(response != null &&
                                response.isSuccessful() &&
                                response.body() != null) {
                            // All three values are written in one editor, so they are applied
                            // together.
                            preferences.edit()
                                              .putString(ReusableConsts.API_USER_ID_KEY, response.body().getUserId())
                                              .putString("gcmDeviceTokenKey", token)
                                .putBoolean("sentTokenToServer",true)
                                              .apply();

                            Log.d("GcmRegIntentService", "User id: " + response.body().getUserId());

                            Intent successIntent = new Intent("INTENT_USER_REGISTRATION");
                            successIntent.putExtra("EXTRA_REGISTRATION_SUCCESS_BOOLEAN", true);
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(successIntent);

                            // Signals that preferences changed, so the new user id and token can
                            // be included in the next backup.
                            new BackupManager(getBaseContext()).dataChanged();
                        } else {
                            this.onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateUserOutput> call, Throwable r) {
                        Log.e("GcmRegIntentService",
                                MessageFormat.format("Register user call failed for userId {0}",
                                                     userId),
                              r);

                        // Uses the same action as the success broadcast; receivers tell the
                        // outcomes apart by the boolean extra.
                        Intent intent = new Intent("INTENT_USER_REGISTRATION");
                        intent.putExtra("EXTRA_REGISTRATION_SUCCESS_BOOLEAN", false);
                        intent.putExtra("EXTRA_REGISTRATION_THROWABLE", r);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    }
                });
    }

    private void subscribeToTopics(String token) {
        for (String topic : topics) {
            // The returned subscription task is not observed, so a failed subscription is not
            // reported here.
            FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + topic);
        }
    }
}
