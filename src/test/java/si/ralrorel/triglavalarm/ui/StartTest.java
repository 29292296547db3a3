/*
 * Checks the app's start through the splash screen, using the base class's helpers to drive
 * activities and the test server. The plain start must store the user id the server returns, fill
 * the location and warning-type code lists, and open MainActivity on the dashboard. When the
 * server answers one start request with an error, the splash must show a retry text and start the
 * main screen after a tap. Each launcher shortcut read from R.xml.shortcuts must open its tab once
 * the splash has run.
 */
package si.ralrorel.triglavalarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.navigation.ScreenType;
import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.splashScreen.SplashScreenActivity;

public class StartTest extends AppTestBase {

    /**
     * The preference key for the user id that the server hands out on registration;
     * AppTestBase.favorites reads the same key.
     */
    private static final String USER_ID_KEY = "si.ralrorel.triglavalarm.apiUserIdKey";

    @Test
    public void splashRegistersLoadsCodesAndOpensMainOnTheDashboard() {
        // A null intent is a plain launch; runSplash waits up to 15 s for the main or error screen
        // that this splash starts.
        Intent next = runSplash(null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String userId = app().getPreferences().getString(USER_ID_KEY, "");
        assertFalse("the server's user id is stored", userId.isEmpty());
        assertFalse(app().getDataProvider().getLocationLinkedHashMap().isEmpty());
        assertFalse(app().getDataProvider().getWarningTypeLinkedHashMap().isEmpty());

        // startMain runs a second splash, so this assertion shows that the id stored by the first
        // start is kept and not replaced by a new one.
        MainActivity main = startMain(null);
        assertEquals("the next start registers the stored id again", userId, app().getPreferences().getString(USER_ID_KEY, ""));
        NavigationTest.assertScreen(main, ScreenType.DASHBOARD);
        String texts = shownTexts(main.getWindow().getDecorView());
        assertTrue(texts, texts.contains(main.getString(R.string.general_weather_title)));
    }

    @Test
    public void aFailureOtherThanIoShowsTheRetryTextAndATapRetries() throws Exception {
        // The server is restarted on a temporary copy of its data that lacks dataValidity.json;
        // the wait message below records that this request then answers 500.
        File data = serveDataWithout("dataValidity.json");
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            TextView retry = splash.findViewById(R.id.loading_retry_text);
            waitUntil("the retry text (dataValidity answers 500)", () -> retry.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, splash.findViewById(R.id.loading_progress_bar).getVisibility());
            // While the start is failing, nothing is started: neither the main screen nor the
            // network error screen.
            assertNull(shadowOf(splash).getNextStartedActivity());

            // Puts the file back into the folder the server was started on, so the retry after the
            // tap finds it.
            Files.copy(new File("stubs/server/data/dataValidity.json").toPath(), new File(data, "dataValidity.json").toPath());
            retry.performClick();
            assertEquals(View.GONE, retry.getVisibility());
            Intent[] next = new Intent[1];
            // The splash's own started activities are read directly, because only this splash has
            // run in this test.
            waitUntil("the main screen after the retry", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            // Clearing the server means the next test's startServer starts a fresh one on the
            // normal data folder, since it only starts a server when none is set.
            stopServer();
        }
    }

    @Test
    public void launcherShortcutsOpenTheirTabAfterTheSplash() throws Exception {
        // Maps each shortcut action to the tab it must open; an action missing here gives a null
        // expected screen.
        Map<String, ScreenType> tabs = new HashMap<>();
        tabs.put("intent.action.RADAR", ScreenType.RADAR);
        tabs.put("intent.action.WARNINGS", ScreenType.GENERAL_WARNINGS);
        tabs.put("intent.action.CAMS", ScreenType.WEB_CAMERAS);
        tabs.put("intent.action.SKI", ScreenType.SKIRESORT);
        tabs.put("intent.action.MOUNTS", ScreenType.MOUNTAINS);
        XmlResourceParser xml = app().getResources().getXml(R.xml.shortcuts);
        // The android namespace that the shortcut XML's intent attributes use.
        String ns = "http://schemas.android.com/apk/res/android";
        int opened = 0;
        for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlPullParser.START_TAG && xml.getName().equals("intent")) {
                String action = xml.getAttributeValue(ns, "action");
                // Builds the intent a launcher would send, with the action and the explicit target
                // class taken from the tag.
                Intent shortcut = new Intent(action).setClassName(xml.getAttributeValue(ns, "targetPackage"),
                        xml.getAttributeValue(ns, "targetClass"));
                assertEquals(SplashScreenActivity.class.getName(), shortcut.getComponent().getClassName());
                dropStartedActivities(); // what the last main screen started (its permission request)
                NavigationTest.assertScreen(startMain(shortcut), tabs.get(action));
                opened++;
            }
        }
        // One opening for each of the five actions in the map, so a shortcut file with fewer
        // intent tags fails here.
        assertEquals(5, opened);
    }
}
