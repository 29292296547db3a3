// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging; dependencies not all
// served): a started service that turns MESSAGING_EVENT intents into onMessageReceived and NEW_TOKEN intents into
// onNewToken, then stops itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The callbacks run here on the main thread, whereas the real service hands each intent to
        // a background thread.
        if (intent != null) {
            if (FirebaseMessaging.ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra(FirebaseMessaging.EXTRA_TOKEN));
            } else if (FirebaseMessaging.ACTION_MESSAGING_EVENT.equals(intent.getAction())
                    || "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
