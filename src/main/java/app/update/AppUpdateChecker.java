package app.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import app.net.UrlValidator;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUpdateChecker {
    private static final String TAG = "a";
    private Context context;
    private UpdateListener listener;

    public interface UpdateListener {
        void onUpdateAvailable(String url, String text);
    }

    public AppUpdateChecker(@NonNull Context context, UpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Checks for the latest version using {@see FirebaseRemoteConfig}.
     * @return if an update was found.
     */
    public boolean check() {
        // Reads values already held by the remote config instance; this method does not fetch, so
        // the result depends on what was last fetched and activated.
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String appVersionRc = remoteConfig.getString("app_version");
        String appVersion = getCurrentVersionName(context);
        String updateUrl = remoteConfig.getString("update_app_url");
        String updateText = remoteConfig.getString("update_app_text");

        // Only reports an update when the remote URL passes validation, the remote version is
        // strictly higher than the installed one, and a listener is set. With no listener this
        // returns false even when a newer version exists.
        if (UrlValidator.isValid(updateUrl) && isVersionLower(appVersionRc, appVersion) && listener != null) {
            listener.onUpdateAvailable(updateUrl, updateText);
            return true;
        }

        return false;
    }

    /**
     * Checks if the app version is lower than the given version string.
     * @param givenVersion A version string from Firebase RC for example.
     * @param appVersion Your current app version.
     * @return true if the app version is lower, false otherwise.
     */
    private boolean isVersionLower(String givenVersion, String appVersion) {
        // Compares dot-separated numeric parts left to right, e.g. app "1.2" vs given "1.10" gives
        // 2 < 10, so true. A part that is not an integer throws NumberFormatException.
        String[] app = appVersion.split("\\.");
        String[] given = givenVersion.split("\\.");
        int smallestLength = Math.min(app.length, given.length);
        int p = 0;

        while (smallestLength > p) {
            int appVersionInt = Integer.valueOf(app[p]);
            int givenVersionInt = Integer.valueOf(given[p]);
            if (appVersionInt < givenVersionInt) {
                return true;
            } else if (appVersionInt > givenVersionInt) {
                return false;
            } else {
                ++p;
            }
        }

        // All shared parts are equal, so the longer string counts as higher: app "1.2" vs given
        // "1.2.1" gives true; equal strings give false.
        return app.length < given.length;
    }

    /**
     * Gets the current version name of your app.
     * @param context The application context.
     * @return your current version name.
     */
    private String getCurrentVersionName(Context context) {
        String currentVersion = "";
        try {
            currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Keeps only the first run of digits and dots that starts and ends with a digit, e.g.
            // "v1.4.2-beta" becomes "1.4.2". A single-number name such as "7" does not match, and
            // is then kept as it is.
            Pattern pattern = Pattern.compile("(?:(\\d+\\.[.\\d]*\\d+))");
            Matcher matcher = pattern.matcher(currentVersion);
            if (matcher.find()) {
                currentVersion = matcher.group(1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return currentVersion;
    }

    public static AppUpdateChecker.Builder builder(@NonNull Context context) {
        return new AppUpdateChecker.Builder(context);
    }

    private boolean dismissed = false;

    public boolean isDismissed() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public static class Builder {
        private Context context;
        private UpdateListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public AppUpdateChecker build() {
            return new AppUpdateChecker(context, listener);
        }

        /**
         * Builds {@see AppUpdateChecker} then checks and assigns 'dismissed' to 'true' if an update was found.
         */
        public AppUpdateChecker buildAndCheck() {
            AppUpdateChecker appUpdateChecker = build();
            boolean check = appUpdateChecker.check();
            // dismissed is set to the result of the check, so it is true exactly when the listener
            // was notified of an update.
            appUpdateChecker.setDismissed(check);
            return appUpdateChecker;
        }

        public Builder setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
