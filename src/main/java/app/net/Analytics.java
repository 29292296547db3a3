/*
 * Sends Firebase Analytics events. Item selections go out as SELECT_CONTENT, with the string
 * resource id as item id, the resolved string or a given name as item name, and an optional
 * content type. Screen views go out as SCREEN_VIEW, named by a resolved string. Every logItem and
 * logEvent overload ends in logSelectContent, which creates the shared FirebaseAnalytics instance
 * on first use, as logScreen also does. Selection logging catches and prints any exception, while
 * logScreen lets failures reach the caller.
 */
package app.net;

import android.os.Bundle;

import androidx.annotation.StringRes;

import com.google.firebase.analytics.FirebaseAnalytics;

import si.ralrorel.triglavalarm.App;

public class Analytics {

    /**
     * Null until the first logSelectContent or logScreen call fetches it from the app context;
     * both methods then reuse it.
     */
    private static FirebaseAnalytics firebaseAnalytics = null;

    public static void logItem(@StringRes int stringResId) {
        logItemWithType(stringResId, null);
    }

    public static void logItemWithType(@StringRes int stringResId, String type) {
        try {
            App app = App.getInstance();
            // The string is resolved inside the try, so a bad resource id only prints a stack
            // trace and never reaches the caller.
            logSelectContent(stringResId, app.getString(stringResId), type);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void logSelectContent(final int stringResId, final String itemName, String type) {
        try {
            if (Analytics.firebaseAnalytics == null) {
                Analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(App.getAppContext());
            }
            final Bundle params = new Bundle();
            params.putInt(FirebaseAnalytics.Param.ITEM_ID, stringResId);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
            // A null type goes into the bundle as it is, which is what logItem always passes.
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
            Analytics.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
                params);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void logEvent(@StringRes int stringResId) {
        logItem(stringResId);
    }

    public static void logEvent(@StringRes int stringResId, String type) {
        logItemWithType(stringResId, type);
    }

    public static void logEvent(final int stringResId, final String itemName, String type) {
        logSelectContent(stringResId, itemName, type);
    }

    public static void logScreen(final int stringResId) {
        if (Analytics.firebaseAnalytics == null) {
            Analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(App.getAppContext());
        }

        final Bundle params = new Bundle();
        // The screen is named by the resolved text, not the id, so the same resource logs a
        // different name under another locale.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, App.getInstance().getString(stringResId));
        Analytics.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
