/*
 * Tests the favourite locations list opened from the toolbar: adding through search, removing by
 * swipe, removing by multi-select with a snackbar undo, reordering by drag, and the
 * current-location switch. After each change, waitForServer polls the server over HTTP until its
 * LOCATIONS favourites equal the expected array. closeList then checks that the dashboard pager
 * has the matching page count. Touches are synthesised as MotionEvents sent straight to the list,
 * with the main looper advanced between events so the list reacts as it would to a finger.
 */
package si.ralrorel.triglavalarm.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.ralrorel.triglavalarm.ui.dashboard.DashboardTest.clickable;
import static si.ralrorel.triglavalarm.ui.dashboard.DashboardTest.find;
import static si.ralrorel.triglavalarm.ui.dashboard.DashboardTest.pager;
import static si.ralrorel.triglavalarm.ui.dashboard.DashboardTest.title;

import android.Manifest;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationListener;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.MainActivity;

/** The favourite locations list: open, search-add, remove with undo, reorder, the current-location switch. */
@Config(qualifiers = "h800dp")
public class FavoriteLocationsTest extends AppTestBase {

    /** The user's favourite locations as the server stand-in holds them. */
    static String serverFavorites() throws Exception {
        // Uses the same preferences key as StartTest, so the query is made for the user the app
        // registered.
        String userId = app().getPreferences().getString("si.ralrorel.triglavalarm.apiUserIdKey", "");
        // Asks the server directly and returns the raw response body. Any I/O failure is thrown to
        // the caller.
        try (InputStream in = new URL("http://localhost:8089/v1.1/favorites?favoriteType=LOCATIONS&userId=" + userId).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static RecyclerView openList(MainActivity main) {
        // The toolbar tap opens the list. The wait ends only once the Maribor row is bound, not
        // merely when the view exists.
        main.findViewById(R.id.toolbar_clickable).performClick();
        waitUntil("the favourite locations", () -> main.getSupportFragmentManager().findFragmentByTag("DASHBOARD_LIST") != null
                && main.findViewById(R.id.favorite_locations_recycler_view) != null
                && find(main.findViewById(R.id.favorite_locations_recycler_view), "Maribor") != null);
        return main.findViewById(R.id.favorite_locations_recycler_view);
    }

    static void touch(View target, int action, float x, float y, long down) {
        // Every event of one gesture shares its down time, while the event time is the current
        // uptime.
        target.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
        // A short idle after each event lets the list handle it before the next one arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Drags a row by its handle (or swipes it, without handle) by the given offset, in small moves as a finger does. */
    static void drag(RecyclerView list, View from, boolean byHandle, float dx, float dy) {
        // A reorder drag starts on the row's handle, and a swipe starts on the row itself.
        View grip = byHandle ? from.findViewById(R.id.favorite_item_drag_handle) : from;
        int[] at = new int[2];
        int[] origin = new int[2];
        grip.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Coordinates are relative to the list, because the events are dispatched to the list. For
        // example, a handle 40 px wide at window x 700, in a list at x 0, gives x = 720.
        float x = at[0] - origin[0] + grip.getWidth() * (byHandle ? 0.5f : 0.8f);
        float y = at[1] - origin[1] + grip.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, x, y, down);
        // Ten equal moves: a dy of 120 steps the pointer 12 px each time.
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, down);
        }
        touch(list, MotionEvent.ACTION_UP, x + dx, y + dy, down);
        // A longer idle after lifting the finger lets the settle animation and the resulting
        // update finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static void waitForServer(String favorites) {
        // Keeps the last response body so that a timeout reports what the server held.
        String[] held = new String[1];
        try {
            waitUntil("the server to hold " + favorites, () -> {
                try {
                    // The closing bracket is part of the match, so [1,2] matches favorites
                    // ["1","2"] but not ["1","2","3"].
                    return (held[0] = serverFavorites()).contains("\"favorites\":" + favorites);
                } catch (Exception e) {
                    // The lambda cannot throw checked exceptions, so I/O failures are rethrown as
                    // AssertionError.
                    throw new AssertionError(e);
                }
            });
        } catch (AssertionError e) {
            // Adds the last body seen to the failure message of the wait.
            throw new AssertionError(e.getMessage() + ", it holds " + held[0]);
        }
    }

    static void closeList(MainActivity main, int pages) {
        // The cancel icon closes the list. The wait then expects the dashboard back with exactly
        // the given number of pages.
        main.findViewById(R.id.toolbar_cancel_icon).performClick();
        waitUntil(pages + " dashboard pages", () -> main.getSupportFragmentManager().findFragmentByTag("DASHBOARD") != null
                && pager(main) != null && pager(main).getAdapter().getCount() == pages);
        idleFor(1500);
    }

    @Test
    public void searchAddsLocationAndSwipeRemovesIt() throws Exception {
        MainActivity main = startMain(null);
        RecyclerView list = openList(main);
        // The rows are the country and then each favourite, each showing the current temperature,
        // low and high.
        assertEquals("Slovenija\n21°\n13°\n27°\nLjubljana\n19°\n13°\n26°\nMaribor\n20°\n14°\n27°\n", shownTexts(list));

        main.findViewById(R.id.locations_search_text_view).performClick();
        waitUntil("the search", () -> main.findViewById(R.id.search_edit_text) != null);
        ((EditText) main.findViewById(R.id.search_edit_text)).setText("Kranj");
        waitUntil("the results", () -> find(main.findViewById(R.id.search_recycler_view), "Kranj, Gorenjska") != null);
        clickable(main.findViewById(R.id.search_recycler_view), "Kranj, Gorenjska").performClick();
        // Kranj is appended after the existing favourites 1 and 2.
        waitForServer("[\"1\",\"2\",\"3\"]");
        waitUntil("Kranj in the list", () -> find(list, "Kranj") != null);

        // Four pages: the country plus three favourites, with Kranj last at index 3.
        closeList(main, 4);
        pager(main).setCurrentItem(3);
        waitUntil("Kranj's page", () -> "Kranj".equals(title(main)));

        RecyclerView again = openList(main);
        waitUntil("Kranj in the list", () -> find(again, "Kranj") != null);
        // A leftward swipe over 70% of the width removes the Kranj row.
        drag(again, clickable(again, "Kranj"), false, -again.getWidth() * 0.7f, 0);
        waitForServer("[\"1\",\"2\"]");
        // The extra idle gives any repeated add time to reach the server before it is read again.
        idleFor(1500);
        // The search's add is not made again once the user removed the location.
        assertTrue(serverFavorites(), serverFavorites().contains("\"favorites\":[\"1\",\"2\"]"));
        closeList(main, 3);
    }

    @Test
    public void multiSelectRemovesWithUndoAndDragReorders() throws Exception {
        MainActivity main = startMain(null);
        RecyclerView list = openList(main);

        // A long click enters selection mode with Ljubljana selected, and delete then leaves only
        // 2 on the server.
        clickable(list, "Ljubljana").performLongClick();
        idleFor(300);
        main.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        waitForServer("[\"2\"]");
        waitUntil("Ljubljana gone", () -> find(list, "Ljubljana") == null);
        // The snackbar's undo restores Ljubljana, so the server holds 1, 2 again.
        main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitForServer("[\"1\",\"2\"]");
        waitUntil("Ljubljana back", () -> find(list, "Ljubljana") != null);

        View ljubljana = clickable(list, "Ljubljana");
        // Dragging the handle down by 1.2 row heights moves Ljubljana below Maribor, so the server
        // holds 2, 1.
        drag(list, ljubljana, true, 0, ljubljana.getHeight() * 1.2f);
        waitForServer("[\"2\",\"1\"]");
        closeList(main, 3);
        pager(main).setCurrentItem(1);
        waitUntil("Maribor first", () -> "Maribor".equals(title(main)));
        // Page 1 now shows Maribor's values, the same ones
        // locationPagesFollowThePagerAndOpenWebcamWarningAndResort checks.
        assertTrue(shownTexts(DashboardTest.page(main, 1).getView()).startsWith("20°\n27°\n14°\n"));
    }

    @Test
    public void currentLocationPageFollowsTheSwitch() throws Exception {
        // The permission is granted before start so that MainActivity acts on location updates.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = startMain(null);
        assertEquals(3, pager(main).getAdapter().getCount());
        // A fix near Kranj, delivered as the fused location client delivers it.
        Location fix = new Location("fused");
        fix.setLatitude(46.245);
        fix.setLongitude(14.36);
        // Reads the private locationListener by reflection and pushes the fix to it directly.
        Field field = MainActivity.class.getDeclaredField("locationListener");
        field.setAccessible(true);
        ((LocationListener) field.get(main)).onLocationChanged(fix);
        // The fix adds a fourth page, and the current location's page sits at index 1, ahead of
        // the favourites.
        waitUntil("the current location page", () -> main.getSupportFragmentManager().findFragmentByTag("DASHBOARD") != null
                && pager(main) != null && pager(main).getAdapter().getCount() == 4);
        pager(main).setCurrentItem(1);
        waitUntil("Kranj's page", () -> "Kranj".equals(title(main)));

        RecyclerView list = openList(main);
        View current = clickable(list, "Kranj");
        SwitchCompat toggle = current.findViewById(R.id.current_location_switch);
        // The current location's row shows its switch, and the switch is checked.
        assertTrue(toggle.isShown() && toggle.isChecked());
        // Turning the switch off removes the current-location page, which returns the pager to
        // three pages.
        toggle.performClick();
        closeList(main, 3);
        assertEquals(3, pager(main).getAdapter().getCount());
    }
}
