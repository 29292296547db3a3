/*
 * Application subclass that builds the app-wide objects once at process start and exposes them
 * through getters. onCreate publishes the instance and application context, starts Firebase and
 * Crashlytics, and installs a default EventBus. It then creates the default SharedPreferences, the
 * Services network layer and a DataProvider, in that order, because DataProvider is constructed
 * from the services and preferences. Remote config is set up last and fetched in the background.
 * Memory-pressure callbacks are forwarded to Glide.
 */
package si.ralrorel.triglavalarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.greenrobot.eventbus.EventBus;

import si.ralrorel.triglavalarm.data.DataProvider;
import si.ralrorel.triglavalarm.data.Services;

public class App extends MultiDexApplication {

    /**
     * Static, so any class can reach the application; it stays null until onCreate runs.
     */
    private static App instance;

    private static Context appContext;

    private Services services;

    private DataProvider dataProvider;

    private SharedPreferences preferences;

    public static Context getAppContext() {
        return appContext;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Sets a one-hour minimum fetch interval and in-app defaults from XML, then fetches. Fetched
     * values replace the defaults only after activate(), which runs only when the fetch succeeds;
     * on failure the defaults or earlier values stay in effect.
     */
    private void setupRemoteConfig() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.fetch(3600L).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activate();
                }
            }
        });
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }

    public Services getServices() {
        return services;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so getInstance and getAppContext already return values during
        // the rest of start-up.
        instance = this;
        appContext = getApplicationContext();
        super.onCreate();
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Subscriber exceptions are logged rather than rethrown, and no SubscriberExceptionEvent
        // or NoSubscriberEvent is posted, so a failing or missing subscriber never reaches the
        // poster.
        EventBus.builder().throwSubscriberException(false).logSubscriberExceptions(true).sendSubscriberExceptionEvent(false).sendNoSubscriberEvent(false).logNoSubscriberMessages(false).installDefaultEventBus();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        services = new Services(this);
        // Needs services and preferences, so it must stay after the two lines above.
        dataProvider = new DataProvider(this, services, preferences);
        setupRemoteConfig();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Memory callbacks are passed on to Glide for this context.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }
}
