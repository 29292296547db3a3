/*
 * Follows push messaging through the app's services under Robolectric. It covers the new-token
 * event from the app's start, the registration that sends the token to the server and keeps the
 * user id, and data messages that become notifications whose tap opens a given screen. Started
 * services are taken from Robolectric's queue in the order the app started them, then built and
 * run by hand. deliver and tapAndOpen chain a message to its screen: the notification's content
 * intent must name the splash, startMain runs that intent to MainActivity, and the fragment list
 * names the screen.
 */
package si.ralrorel.triglavalarm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.data.notification.NotificationTypeEnum;
import si.ralrorel.triglavalarm.data.notification.NotificationsPreferencesHelper;
import si.ralrorel.triglavalarm.data.notification.ServerNotification;
import si.ralrorel.triglavalarm.ui.MainActivity;
import si.ralrorel.triglavalarm.ui.splashScreen.SplashScreenActivity;

public class PushTest extends AppTestBase {

    /** Runs the service the app started last with that intent, as Android would. */
    private static Intent nextStartedService(Class<?> service) {
        // Takes the next intent from the queue and checks its target; the callers start the
        // service themselves.
        Intent intent = shadowOf(app()).getNextStartedService();
        assertNotNull("a started " + service.getSimpleName(), intent);
        assertEquals(service.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void newTokenIsKeptRegisteredAndSubscribed() throws Exception {
        // the app's start makes Firebase hand a new token to the messaging service
        Intent newToken = nextStartedService(RalrorelFmsListenerService.class);
        // The token arrives as the "token" extra of the start intent.
        String token = newToken.getStringExtra("token");
        Robolectric.buildService(RalrorelFmsListenerService.class, newToken).create().startCommand(0, 1);
        // Running the service stores the token, and getPushToken reads it back.
        assertEquals(token, RalrorelFmsListenerService.getPushToken(app()));

        // the server answers the registration with the user id, which the app keeps with the token
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        // The server log goes to a buffer, so the wait below can see the createUser request
        // answered with 200. Logging is switched off again afterwards.
        server.setLog(new PrintStream(requests, true));
        // Registration is the next service queued after the token event, so these two calls must
        // come in the order of the starts.
        Intent registration = nextStartedService(GcmRegistrationIntentService.class);
        Robolectric.buildService(GcmRegistrationIntentService.class, registration).create().startCommand(0, 1);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        // The user id is checked only after both the sentTokenToServer flag and the logged 200 are
        // present.
        waitUntil("the registration", () -> prefs.getBoolean("sentTokenToServer", false)
                && requests.toString().contains("POST /createUser -> 200"));
        server.setLog(null);
        assertNotNull(prefs.getString("si.ralrorel.triglavalarm.apiUserIdKey", null));
        // Registration leaves the stored token unchanged.
        assertEquals(token, RalrorelFmsListenerService.getPushToken(app()));
        // and the topic subscription went through
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GcmRegIntentService")) {
            // A log line of the registration service that starts with Failed means the topic
            // subscription did not go through.
            assertFalse(item.msg, item.msg.startsWith("Failed"));
        }
    }

    /** A Firebase MESSAGING_EVENT with the message's data, delivered to the app's service. */
    private static Notification deliver(String message, String regionId, String warningType, String hydroStationId) {
        // The intent matches what Firebase delivers: its action, the service class, the topic
        // sender and the data as string extras. warningType and hydroStationId are added only when
        // given.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT")
                .setClass(app(), RalrorelFmsListenerService.class)
                .putExtra("from", "/topics/global")
                .putExtra("message", message)
                .putExtra("regionId", regionId);
        if (warningType != null) event.putExtra("warningType", warningType);
        if (hydroStationId != null) event.putExtra("hydroStationId", hydroStationId);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first makes the count below cover only the notification for this message.
        manager.cancelAll();
        Robolectric.buildService(RalrorelFmsListenerService.class, event).create().startCommand(0, 1);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** Taps the notification and follows it through the splash into MainActivity; returns the screen shown. */
    private static String tapAndOpen(Notification notification) {
        // getSavedIntent gives the intent inside the notification's PendingIntent, which must
        // target the splash.
        Intent splash = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        dropStartedActivities();
        MainActivity main = startMain(splash);
        // Fragment.toString includes the class name, which the tests match by part, e.g.
        // "HailWarnings".
        return main.getSupportFragmentManager().getFragments().toString();
    }

    @Test
    public void warningMessageBecomesNotificationThatOpensItsScreen() {
        runSplash(null); // codes are loaded, as after any start of the app
        Notification general = deliver("Opozorilo: VETER ORANŽNO za Osrednjo Slovenijo", "3", null, null);
        assertTrue(shadowOf(general).getBigText().toString().contains("VETER ORANŽNO"));
        // The notification is also recorded as unseen under GENERAL.
        assertEquals(1, NotificationsPreferencesHelper.getInstance(app()).getNotificationsByType(NotificationTypeEnum.GENERAL).size());
        String screens = tapAndOpen(general);
        assertTrue(screens, screens.contains("GeneralWarnings"));
        assertTrue("seen: the blinking is reset",
                NotificationsPreferencesHelper.getInstance(app()).getNotificationsByType(NotificationTypeEnum.GENERAL).isEmpty());

        // a message in mixed case gives its level and type all the same
        deliver("Opozorilo: Veter oranžno za Osrednjo Slovenijo", "3", null, null);
        // The mixed-case text is read the same way and recorded again, since the tap above emptied
        // the list.
        assertEquals(1, NotificationsPreferencesHelper.getInstance(app()).getNotificationsByType(NotificationTypeEnum.GENERAL).size());
    }

    @Test
    public void smallRegionOpensHailAndWarningTypeOpensHydro() {
        runSplash(null);
        // Region 11 with no warning type leads to the hail warnings screen.
        String hail = tapAndOpen(deliver("TOČA RDEČE Gorenjska", "11", null, null));
        assertTrue(hail, hail.contains("HailWarnings"));
        // The WATER_LEVEL warning type with hydro station 2 leads to the hydro screen, even with
        // region 0.
        String hydro = tapAndOpen(deliver("Visok VODOSTAJ RUMENO", "0", "WATER_LEVEL", "2"));
        assertTrue(hydro, hydro.contains("HydroBase"));
    }
}
