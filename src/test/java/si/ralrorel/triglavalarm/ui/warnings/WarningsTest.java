/*
 * Tests the general warnings and hail screens, opened from the drawer, and the warning dialogs,
 * all against the test server's warnings data on a taller screen. openDrawerItem taps a drawer row
 * and waits for the screen to load. find locates the added fragment of a given type, which lets a
 * test assert that a dialog is open or closed. text reads views only from the screen on top of the
 * main frame, and dialogTexts reads a dialog's own window. The about dialog opens by itself on the
 * general warnings screen, so most tests dismiss it before reading the screen.
 */
package si.ralrorel.triglavalarm.ui.warnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;
import si.ralrorel.triglavalarm.data.model.warning.WarningList;

import callbacks.DataCallback;
import si.ralrorel.triglavalarm.ui.MainActivity;
import si.ralrorel.triglavalarm.ui.hydro.HydroTest;
import si.ralrorel.triglavalarm.ui.warnings.view.WarningClockView;

/** On a taller screen, where the drawer shows all its rows (they are stacked from the bottom). */
@Config(qualifiers = "w360dp-h800dp")
public class WarningsTest extends AppTestBase {

    /** Taps the drawer's row (0 general warnings, 1 hail). */
    static void openDrawerItem(MainActivity main, int position) {
        // Hands the tap to HydroTest.tapDrawerItem, then runs the looper for 2 s so that the
        // screen's data arrives from the server.
        HydroTest.tapDrawerItem(main, position);
        idleFor(2000);
    }

    public static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        // Returns the first added fragment of the type, or null, which the tests use to check that
        // a dialog has closed; fragments that are still listed but no longer added are skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    static String dialogTexts(DialogFragment dialog) {
        // A dialog's views live in its own window, not in the activity's view tree, so its texts
        // are read from that window's decor view.
        return shownTexts(dialog.getDialog().getWindow().getDecorView());
    }

    /** The text of the view with the id on the screen on top (other screens may lie below it). */
    private static String text(MainActivity main, int id) {
        // Taking the fragment on top of the main frame avoids matching the same id on a screen
        // below it.
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
        return ((TextView) top.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void generalWarningsShowRegionWarningsAndForecastAndSwitchRegion() {
        MainActivity main = startMain(null);
        openDrawerItem(main, 0);
        // The about dialog opens by itself on the first openings of the screen, so it is closed
        // before the screen is read.
        find(main, AboutWarningDialogFragment.class).dismiss();
        idleFor(500);

        assertEquals("Osrednja Slovenija", text(main, R.id.region_name_text));
        assertTrue(text(main, R.id.last_refreshed_text), text(main, R.id.last_refreshed_text).length() > 0);
        ViewGroup current = main.findViewById(R.id.warnings_linear_layout);
        // The region's current warnings form one row holding a single clock view.
        assertEquals(1, ((ViewGroup) current.getChildAt(0)).getChildCount());
        assertTrue(((ViewGroup) current.getChildAt(0)).getChildAt(0) instanceof WarningClockView);
        ViewGroup days = main.findViewById(R.id.warnings_forecast_linear_layout);
        assertEquals("the following days (today left out)", 2, days.getChildCount());
        // A first day with width and a second day starting right of zero mean the days are laid
        // out in a row, not stacked.
        assertTrue("the days stand side by side", days.getChildAt(0).getWidth() > 0 && days.getChildAt(1).getLeft() > 0);

        // region 1 lies in the upper left part of the map
        View map = main.findViewById(R.id.general_map_image);
        // On a 300 by 300 px map the tap lands at (60, 75).
        tap(map, map.getWidth() * 0.2f, map.getHeight() * 0.25f);
        idleFor(2000);
        assertEquals("Severozahodna Slovenija", text(main, R.id.region_name_text));
        View label = main.findViewById(R.id.region_name_text);
        // The label must share the map's parent and fit within the left 40% of the map's width.
        assertTrue("the name lies whole over its region of the map", label.getParent() == map.getParent()
                && label.getX() >= 0 && label.getX() + label.getWidth() <= map.getWidth() * 0.4f);
        WarningClockView clock = (WarningClockView) ((ViewGroup) current.getChildAt(0)).getChildAt(0);

        // the dialog: one page per warning of the region, with the indicator; no "more" here
        clock.performClick();
        idleFor(500);
        WarningDialogFragment dialog = find(main, WarningDialogFragment.class);
        assertNotNull("the warning dialog", dialog);
        String page = dialogTexts(dialog);
        assertTrue(page, page.contains("Nevihte – oranžna stopnja"));
        assertTrue(page, page.contains("Popoldne in zvečer bodo nevihte z močnimi nalivi in točo."));
        assertTrue(page, page.contains("Spremljajte napovedi in opozorila."));
        // The (?s) flag lets dots match line breaks, so this requires a time range "HH:MM - …
        // HH:MM" anywhere in the dialog's texts.
        assertTrue(page, page.matches("(?s).*\\d\\d:\\d\\d - .*\\d\\d:\\d\\d.*"));
        // From this screen the dialog hides the "more" link.
        assertFalse(dialog.getDialog().findViewById(R.id.warning_dialog_more_text).isShown());
        dialog.getDialog().findViewById(R.id.warning_dialog_close_button).performClick();
        idleFor(300);
        assertNull(find(main, WarningDialogFragment.class));
    }

    @Test
    public void forecastDaysShowWhenNoRegionHasCurrentWarnings() throws Exception {
        File data = serveDataWithout("warnings.json");
        // Writes a changed warnings.json into the copied data folder, with the same content but an
        // empty regionWarnings array.
        JsonObject warnings = JsonParser.parseString(Files.readString(new File("stubs/server/data/warnings.json").toPath())).getAsJsonObject();
        warnings.add("regionWarnings", new JsonArray());
        Files.writeString(new File(data, "warnings.json").toPath(), warnings.toString());
        try {
            MainActivity main = startMain(null);
            openDrawerItem(main, 0);
            find(main, AboutWarningDialogFragment.class).dismiss();
            idleFor(500);
            ViewGroup days = main.findViewById(R.id.warnings_forecast_linear_layout);
            // The forecast still shows the two following days when no region has a current
            // warning.
            assertEquals("the following days (today left out)", 2, days.getChildCount());
        } finally {
            stopServer();
        }
    }

    @Test
    public void warningDialogPagesAndMoreOpensTheRegionsWarnings() {
        MainActivity main = startMain(null);
        WarningList[] loaded = new WarningList[1];
        app().getDataProvider().getWarningsData(new DataCallback<WarningList>() {
            @Override public void onSuccess(WarningList list) { loaded[0] = list; }
            @Override public void onFailure(Throwable t) { throw new AssertionError(t); }
        }, false);
        waitUntil("the warnings", () -> loaded[0] != null);
        // Takes the first warning of the second region and the first of the third region from the
        // loaded list.
        WarningDetails wind = loaded[0].getRegionWarnings().get(1).getWarningDetailsList().get(0);
        WarningDetails rain = loaded[0].getRegionWarnings().get(2).getWarningDetailsList().get(0);
        // as the dashboard's warning icons call it
        main.onWarningsSelected(Arrays.asList(wind, rain), rain, true);
        idleFor(500);
        WarningDialogFragment dialog = find(main, WarningDialogFragment.class);
        ViewPager pager = dialog.getDialog().findViewById(R.id.popup_dialog_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The dialog opens on page 1, the rain warning, which was passed as the selected one of
        // the two.
        assertEquals(1, pager.getCurrentItem());
        // With two pages the page indicator is shown.
        assertTrue(dialog.getDialog().findViewById(R.id.view_pager_indicator).isShown());

        // "More" closes the dialog and opens the general warnings screen, where the about dialog
        // opens again and is dismissed.
        dialog.getDialog().findViewById(R.id.warning_dialog_more_text).performClick();
        idleFor(2000);
        assertNull(find(main, WarningDialogFragment.class));
        assertNotNull(find(main, GeneralWarningsFragment.class));
        find(main, AboutWarningDialogFragment.class).dismiss();
        idleFor(300);
        assertEquals("Osrednja Slovenija", text(main, R.id.region_name_text));
    }

    @Test
    public void aboutDialogShowsLegendAndCloses() {
        MainActivity main = startMain(null);
        openDrawerItem(main, 0);
        // it opens by itself on the first openings of the screen
        AboutWarningDialogFragment about = find(main, AboutWarningDialogFragment.class);
        // Its close button removes it, so find returns null.
        about.getDialog().findViewById(R.id.button_close).performClick();
        idleFor(300);
        assertNull(find(main, AboutWarningDialogFragment.class));

        // The info button next to the current warnings opens the about dialog again on demand.
        main.findViewById(R.id.current_warnings_info_button).performClick();
        idleFor(300);
        about = find(main, AboutWarningDialogFragment.class);
        String texts = dialogTexts(about);
        for (int id : new int[]{R.string.warnings_level, R.string.warnings_alert_none, R.string.warnings_alert_low,
                R.string.warnings_alert_medium, R.string.warnings_alert_high}) {
            // Each legend string is expected with its spaces as line breaks, which matches when
            // its words sit on separate lines or in separate text views.
            assertTrue(texts, texts.contains(main.getString(id).replace(' ', '\n')));
        }
        about.getDialog().findViewById(R.id.button_close).performClick();
        idleFor(300);
        assertNull(find(main, AboutWarningDialogFragment.class));
    }

    @Test
    public void hailWarningsShowRegionLevelsAndOpenRadarOnHail() {
        MainActivity main = startMain(null);
        openDrawerItem(main, 1);
        String refreshed = text(main, R.id.last_refreshed_text);
        // The text must begin with the hail prefix and end in " ob " followed by a time of the
        // form HH:MM.
        assertTrue(refreshed, refreshed.startsWith("Toča posodobljena: ") && refreshed.matches(".* ob \\d\\d:\\d\\d"));
        String rows = shownTexts(main.findViewById(R.id.warnings_hail_regions_layout));
        // only regions above the lowest level are listed
        assertEquals("Gorenjska\nLjubljana z okolico\nDolenjska\n", rows);

        // a tap on a region lists that region only (Štajerska, upper right, level 1)
        View map = main.findViewById(R.id.hail_map_image);
        // On a 300 by 300 px map the tap lands at (240, 75).
        tap(map, map.getWidth() * 0.8f, map.getHeight() * 0.25f);
        idleFor(1000);
        assertEquals("Štajerska\n", shownTexts(main.findViewById(R.id.warnings_hail_regions_layout)));

        // The radar button opens the radar screen set to the hail radar, and the toolbar title
        // shows that type.
        main.findViewById(R.id.radar_button_layout).performClick();
        idleFor(1000);
        assertEquals(main.getString(R.string.radar_type_hail), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(find(main, si.ralrorel.triglavalarm.ui.radar.RadarFragment.class));
    }
}
