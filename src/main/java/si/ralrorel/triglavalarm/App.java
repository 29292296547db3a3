package si.ralrorel.triglavalarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import h6.c_2;

import n2.d;
import n2.h_2;

import si.ralrorel.triglavalarm.data.DataProvider;
import si.ralrorel.triglavalarm.data.Services;

/**
 * Application entry point that owns the shared services, data provider and preferences for the
 * process.
 */
public class App extends MultiDexApplication {

    private static App instance;

    private static Context appContext;

    private Services services;

    private DataProvider dataProvider;

    private SharedPreferences preferences;

    /**
     * Both static getters return null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Fetches remote config with a 3600-second (one hour) minimum interval and applies the values
     * only when the fetch succeeds.
     */
    private void setupRemoteConfig() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .d(3600L)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The fetch runs without waiting for the settings and defaults calls to complete.
        remoteConfig.fetch(3600L).c(new d<Void>() {
            @Override
            public void a(@NonNull h_2<Void> task) {
                if (task.n()) {
                    remoteConfig.b();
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
        // The statics are set before super.onCreate so code running during startup can already
        // reach them.
        instance = this;
        appContext = getApplicationContext();
        super.onCreate();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        c_2.b().j(false).g(true).i(false).h(false).f(false).e();

        // Preferences and Services must exist before DataProvider, which takes both as arguments.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        services = new Services(this);
        dataProvider = new DataProvider(this, services, preferences);
        setupRemoteConfig();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Memory callbacks are passed on to g.g_2 for this context.
        g.g_2.i(this).h();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        g.g_2.i(this).u(level);
    }
}
