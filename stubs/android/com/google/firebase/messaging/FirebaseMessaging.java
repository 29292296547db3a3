// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging; its dependencies are not all
// served). Without Firebase servers the registration token is made on the device and kept in private preferences;
// as in the real library a new token is handed to the app's messaging service with a NEW_TOKEN intent.
package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseMessaging {

    static final String TAG = "FirebaseMessaging";
    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String EXTRA_TOKEN = "token";

    private static final String PREFERENCES = "com.google.android.gms.appid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOPICS = "topics";
    private static final String TOPIC_PREFIX = "/topics/";
    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    private static FirebaseMessaging instance;

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /**
     * The first call makes the instance and, as auto-init does, makes sure a token exists.
     */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
            instance.getToken();
        }
        return instance;
    }

    public synchronized Task<String> getToken() {
        SharedPreferences preferences = preferences();
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            // The token is a random UUID without its dashes (32 hex characters). It is never
            // issued by a server and stays until the app's data is cleared.
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_TOKEN, token).apply();
            sendNewToken(token);
        }
        // The task is already complete, whereas the real one completes after a network round-trip.
        return Tasks.forResult(token);
    }

    /**
     * Subscribes to a topic; a leading "/topics/" is dropped, as the real library does.
     */
    public synchronized Task<Void> subscribeToTopic(String topic) {
        if (topic != null && topic.startsWith(TOPIC_PREFIX)) {
            Log.w(TAG, "Format /topics/topic-name is deprecated. Only 'topic-name' should be used in subscribeToTopic.");
            topic = topic.substring(TOPIC_PREFIX.length());
        }
        if (topic == null || !TOPIC_NAME.matcher(topic).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic
                    + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}.");
        }
        // Topics are only recorded in local preferences, and no subscription is made with a server
        // as the real library does.
        Set<String> topics = new HashSet<>(preferences().getStringSet(KEY_TOPICS, new HashSet<String>()));
        topics.add(topic);
        preferences().edit().putStringSet(KEY_TOPICS, topics).apply();
        return Tasks.forResult(null);
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Starts the app's service that handles com.google.firebase.MESSAGING_EVENT with the token.
     */
    private void sendNewToken(String token) {
        Intent intent = new Intent(ACTION_NEW_TOKEN).putExtra(EXTRA_TOKEN, token);
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName()), 0);
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            Log.e(TAG, "No service handles " + ACTION_MESSAGING_EVENT + "; the new token is not delivered");
            return;
        }
        intent.setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name));
        try {
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            Log.e(TAG, "Cannot start the messaging service", e);
        }
    }
}
