// Stand-in for com.google.firebase.FirebaseApp (firebase-common): the default app, initialised with the application
// context, which the other Firebase stand-ins read. The real FirebaseApp is started by FirebaseInitProvider and needs
// google-services values; here the app calls initializeApp itself.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Initialises the default app once; later calls return the existing instance. As with the real
     * eager components, messaging starts (and fetches its token) with the app.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // Unlike the real library, no FirebaseOptions are read, so this never returns null for a
        // missing configuration.
        if (defaultApp == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            defaultApp = new FirebaseApp(appContext);
            FirebaseMessaging.getInstance();
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
