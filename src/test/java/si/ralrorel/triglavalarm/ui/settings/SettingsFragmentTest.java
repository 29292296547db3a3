/*
 * Robolectric tests that the settings screen shows what the server holds for the user, sends
 * changes back, and shows them again in a freshly started MainActivity. get reads server state for
 * a path, using the user id the app saved in its preferences. openSettings waits for the interval
 * and warning rows, which load in the background, before any test touches them. The last test also
 * follows the radar data limit into a private field of RadarFragment.
 */
package si.ralrorel.triglavalarm.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.MainActivity;
import si.ralrorel.triglavalarm.ui.radar.RadarFragment;

public class SettingsFragmentTest extends AppTestBase {

    private static String userId() {
        // The id the app keeps under this preference key; null until the app has stored one.
        return app().getPreferences().getString("si.ralrorel.triglavalarm.apiUserIdKey", null);
    }

    private static String get(String path) throws Exception {
        // Every read asks for this user's data only, and try-with-resources closes the stream.
        try (InputStream in = new URL("http://localhost:8089/" + path + "?userId=" + userId()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens Settings with the toolbar button and waits until the warning switches and the interval are shown. */
    private static View openSettings(MainActivity main) {
        main.findViewById(R.id.toolbar_settings_icon).performClick();
        waitUntil("the settings", () -> {
            View v = main.findViewById(R.id.settings_notification_interval_spinner);
            // Both the interval spinner with its adapter and at least one warning row must exist,
            // since both fill in from server data.
            return v != null && v.isShown() && ((Spinner) v).getAdapter() != null
                    && ((LinearLayout) main.findViewById(R.id.settings_warning_types_container)).getChildCount() > 0;
        });
        // Returns the window's root view, so callers can look up any settings view from it.
        return main.findViewById(R.id.settings_warning_types_container).getRootView();
    }

    private static SwitchCompat warningSwitch(View root, String label) {
        LinearLayout rows = root.findViewById(R.id.settings_warning_types_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every child of the container is expected to be a SwitchCompat, and the label must
            // match exactly.
            SwitchCompat row = (SwitchCompat) rows.getChildAt(i);
            if (row.getText().toString().equals(label)) {
                return row;
            }
        }
        // When no label matches, the message lists the labels that are shown.
        throw new AssertionError("no switch " + label + " in " + shownTexts(rows));
    }

    @Test
    public void warningSettingIsShownSentAndShownAgain() throws Exception {
        MainActivity main = startMain(null);
        View root = openSettings(main);
        SwitchCompat wind = warningSwitch(root, "Veter");
        assertTrue("the server's default intensity 3 is on", wind.isChecked());

        // Turning the switch off must send intensity 0 for the wind type.
        wind.performClick();
        waitUntil("the setting on the server", () -> {
            try {
                return get("userWarnings").contains("{\"intensity\":0,\"warningTypeEnum\":\"WIND\"}");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // A second MainActivity loads the settings from the server again, so the off state must
        // come from there, while another type stays on.
        MainActivity again = startMain(null);
        assertFalse(warningSwitch(openSettings(again), "Veter").isChecked());
        assertTrue(warningSwitch(again.getWindow().getDecorView(), "Vodostaj").isChecked());
    }

    @Test
    public void intervalIsSentAndShownAgain() throws Exception {
        MainActivity main = startMain(null);
        Spinner interval = openSettings(main).findViewById(R.id.settings_notification_interval_spinner);
        assertEquals("3 h", interval.getSelectedItem());
        assertEquals(6, interval.getCount()); // the default is one of the choices

        int sixHours = -1;
        // Finds the 6 h choice by its text rather than by a fixed index.
        for (int i = 0; i < interval.getCount(); i++) {
            if ("6 h".equals(interval.getItemAtPosition(i))) sixHours = i;
        }
        interval.setSelection(sixHours);
        waitUntil("the interval on the server", () -> {
            try {
                // The server must now hold an interval of 6 hours.
                return get("notificationInterval").contains("\"interval\":6");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Spinner again = openSettings(startMain(null)).findViewById(R.id.settings_notification_interval_spinner);
        assertEquals("6 h", again.getSelectedItem());
    }

    @Test
    public void dataLimitReachesTheRadar() throws Exception {
        MainActivity main = startMain(null);
        View root = openSettings(main);
        Spinner limit = root.findViewById(R.id.settings_radar_data_limit_spinner);
        assertEquals("Brez omejitve", limit.getSelectedItem());
        // Index 1 is the 5 MB limit.
        limit.setSelection(1);
        idleFor(100);

        root.findViewById(R.id.settings_notifications_info_button).performClick();
        idleFor(200);
        DialogFragment info = null;
        // The last DialogFragment in the manager's list is taken as the info dialog.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) info = (DialogFragment) f;
        }
        assertNotNull("the notification info dialog", info);
        assertTrue(shownTexts(info.getDialog().getWindow().getDecorView()),
                shownTexts(info.getDialog().getWindow().getDecorView()).contains("Dovolite obvestila"));

        // the radar reads the limit set here (5 MB in bytes) when it becomes active
        ((android.view.ViewGroup) main.findViewById(R.id.navigation_tabs)).getChildAt(1).performClick();
        idleFor(500);
        RadarFragment radar = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RadarFragment) radar = (RadarFragment) f;
        }
        assertNotNull("the radar", radar);
        // The limit is private to RadarFragment, so it is read by reflection: 5 × 1024 × 1024 =
        // 5242880 bytes.
        java.lang.reflect.Field field = RadarFragment.class.getDeclaredField("mobileTrafficLimit");
        field.setAccessible(true);
        assertEquals(5L * 1024 * 1024, field.getLong(radar));

        // and the settings show it again
        View back = openSettings(startMain(null));
        // A new MainActivity shows 5 MB again, so the choice was stored.
        assertEquals("5 MB", ((Spinner) back.findViewById(R.id.settings_radar_data_limit_spinner)).getSelectedItem());
    }
}
