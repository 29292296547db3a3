/*
 * Robolectric tests of the radar tab: loading through the toolbar refresh, the picker of radar
 * types with its legend, playback through the frames on the seek bar, and the mobile data limit
 * alert. Time is moved with the main looper's clock, so the handlers that repost themselves for
 * playback and traffic checks run. Traffic and network type come from Robolectric's shadows of
 * TrafficStats and ConnectivityManager, and the limit tests reset the traffic count at the end.
 * The seek bar is drawn on a recording canvas, so labels and thumb position are compared without
 * looking at pixels.
 */
package si.ralrorel.triglavalarm.ui.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.MainActivity;
import si.ralrorel.triglavalarm.ui.radar.view.PlaybackSeekBar;
import si.ralrorel.triglavalarm.ui.settings.SettingsFragment;
import si.ralrorel.triglavalarm.ui.warnings.WarningsTest;

public class RadarTest extends AppTestBase {

    private static RadarFragment openRadar(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.navigation_tabs)).getChildAt(1).performClick();
        idleFor(1000);
        // After a second of idling, the RadarFragment is found through the warnings test's helper.
        return WarningsTest.find(main, RadarFragment.class);
    }

    /** Runs the main looper with the clock moving, for the handlers that repost themselves. */
    private static void tick(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Draws the seek bar: its labels, then the thumb's left edge last. */
    private static List<String> drawn(PlaybackSeekBar bar) {
        final List<String> drawn = new ArrayList<>();
        // The anonymous Canvas records instead of drawing: each text as it is, and each bitmap as
        // "thumb" with its left coordinate. The bitmap only gives the canvas the bar's size.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add("thumb " + left);
            }
        });
        return drawn;
    }

    private static void setNetwork(MainActivity main, int type) {
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected, available network of the given type with subtype 0 as
        // the active network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void toolbarRefreshLoadsTheRadarData() {
        MainActivity main = startMain(null);
        RadarFragment radar = openRadar(main);
        // the map fragment is there; without the Play services app its map never becomes ready,
        // and the first load waits for the map
        assertTrue(radar.getChildFragmentManager().findFragmentById(R.id.radar_map) instanceof SupportMapFragment);
        // Empty before any load, because the first load waits for a map that never becomes ready
        // here.
        assertEquals("", text(main, R.id.last_refreshed_text));

        main.findViewById(R.id.toolbar_refresh_icon).performClick();
        // The refresh loads the data without the map and fills in the refreshed text.
        idleFor(1500);
        assertTrue(text(main, R.id.last_refreshed_text), text(main, R.id.last_refreshed_text).startsWith("Posodobljeno: "));
    }

    @Test
    public void typePickerShowsTheTypesIntervalsAndPlaysThroughTheFrames() {
        MainActivity main = startMain(null);
        openRadar(main);
        assertEquals(main.getString(R.string.radar_type_fall_strength), text(main, R.id.toolbar_title));
        main.findViewById(R.id.toolbar_refresh_icon).performClick();
        idleFor(1500);

        RecyclerView types = main.findViewById(R.id.radar_map_type_recycler);
        // Six types; the last, at position 5, is expected to be hail, which also shows a legend.
        assertEquals(6, types.getAdapter().getItemCount());
        types.getLayoutManager().findViewByPosition(5).performClick();
        idleFor(500);
        assertEquals(main.getString(R.string.radar_type_hail), text(main, R.id.toolbar_title));
        assertTrue(main.findViewById(R.id.radar_map_legend_layout).isShown());

        // three frames: two analyses and a forecast, shown by their times; the thumb starts on
        // the last analysis
        PlaybackSeekBar bar = main.findViewById(R.id.playback_seek_bar);
        assertTrue(bar.isShown());
        List<String> start = drawn(bar);
        // Three time labels and then the thumb, which is drawn last, so index 3 is the thumb's
        // left edge.
        assertEquals(start.toString(), 4, start.size());
        for (String label : start.subList(0, 3)) {
            assertTrue(label, label.matches("\\d\\d:\\d\\d"));
        }

        main.findViewById(R.id.radar_play_button).performClick();
        // Right after play starts, the thumb has not moved yet.
        tick(10);
        assertEquals(start, drawn(bar));
        // Each 700 ms of looper time moves the thumb to the next frame, so the second and third
        // positions differ from each other and from the start.
        tick(700);
        String second = drawn(bar).get(3);
        assertNotEquals(start.get(3), second);
        tick(700);
        String third = drawn(bar).get(3);
        assertNotEquals(second, third);
        assertNotEquals(start.get(3), third);

        main.findViewById(R.id.radar_play_button).performClick();
        // After the second click stops playback, 2100 ms, three frame periods, leave the thumb
        // where it was.
        tick(2100);
        assertEquals(third, drawn(bar).get(3));
    }

    /** Sets the limit in Settings (5 MB), opens the radar on mobile data and moves the traffic over it. */
    private static View overTheLimit(MainActivity main) {
        setNetwork(main, ConnectivityManager.TYPE_MOBILE);
        main.findViewById(R.id.toolbar_settings_icon).performClick();
        idleFor(1000);
        ((Spinner) main.findViewById(R.id.settings_radar_data_limit_spinner)).setSelection(1);
        idleFor(500);
        openRadar(main);
        // 6 MiB of mobile traffic, 6291456 bytes, is more than the 5 MiB limit of 5242880 bytes.
        // The tick lets the traffic check run and show the alert.
        ShadowTrafficStats.setMobileRxBytes(6 * 1024 * 1024);
        tick(1000);
        View popup = main.findViewById(R.id.popup_fragment_container);
        assertTrue(shownTexts(popup), shownTexts(popup).contains(main.getString(R.string.radar_data_limit_alert)));
        return popup;
    }

    @Test
    public void mobileDataLimitAlertOpensSettings() {
        MainActivity main = startMain(null);
        overTheLimit(main);
        main.findViewById(R.id.alert_to_settings_button_text).performClick();
        idleFor(1000);
        assertNotNull(WarningsTest.find(main, SettingsFragment.class));
        assertTrue(main.findViewById(R.id.settings_radar_data_limit_spinner).isShown());
        // Resets the shadowed traffic count for the tests that follow.
        ShadowTrafficStats.restoreDefaults();
    }

    @Test
    public void mobileDataLimitAlertClearsOnWifi() {
        MainActivity main = startMain(null);
        View popup = overTheLimit(main);
        setNetwork(main, ConnectivityManager.TYPE_WIFI);
        // On wifi, the next checks clear both the alert and the activity's limit flag.
        tick(2000);
        assertFalse(shownTexts(popup).contains(main.getString(R.string.radar_data_limit_alert)));
        assertFalse(main.isTrafficLimitReached());
        ShadowTrafficStats.restoreDefaults();
    }
}
