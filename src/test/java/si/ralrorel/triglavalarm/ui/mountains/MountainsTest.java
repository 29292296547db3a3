/*
 * Drives the mountains tab of MainActivity against the test server on a tall screen, so that whole
 * range pages and lists are laid out. openMountains starts the app and taps the tab, then waits
 * until a snowline view is shown, which marks the range pages as loaded. The tests read what is on
 * screen through the static helpers shown, screen, title and the base class's shownTexts. They act
 * as a user does, with clicks, a direct refresh call and a drag built from touch events. Favourite
 * changes are checked on the server through favorites.
 */
package si.ralrorel.triglavalarm.ui.mountains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import callbacks.SuccessCallback;
import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.ui.MainActivity;

/** Mountains tab: range pages in favourite order, the altitude switch, the snowline, and the range list. */
@Config(qualifiers = "w400dp-h2400dp")
public class MountainsTest extends AppTestBase {

    /** The shown views with the id below the view, in layout order. */
    public static List<View> shown(View root, int id) {
        // Gathers the matching views depth first, so they come out in layout order.
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    /**
     * A hidden view prunes its whole subtree, so views under a hidden parent are never listed even
     * if they are themselves visible; the root view is counted when its own id matches.
     */
    private static void collect(View v, int id, List<View> out) {
        if (!v.isShown()) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** The view of the screen shown in the main frame. */
    public static View screen(MainActivity main) {
        // Only the fragment now in main_content_frame is searched, so views of screens lying below
        // it are not found.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame).getView();
    }

    public static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** Drags the row at the position by its drag handle down by the given number of rows, as a finger does. */
    public static void dragDown(RecyclerView list, int position, int rows) {
        // findViewByPosition finds only rows that are laid out, so the row at the position must be
        // on screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        View handle = row.findViewById(R.id.favorite_item_drag_handle);
        int[] h = new int[2], l = new int[2];
        handle.getLocationInWindow(h);
        list.getLocationInWindow(l);
        // Turns the handle's centre into the list's coordinates: with the handle at window (300,
        // 500) and 48 px square, and the list at (0, 200), the touch falls at x = 324, y = 324.
        float x = h[0] - l[0] + handle.getWidth() / 2f, y = h[1] - l[1] + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Runs the looper after the down, so the list handles it before any move arrives.
        idleFor(100);
        // Each step is a tenth of the distance: for a 200 px row and rows = 1 the step is 20 px,
        // so moves 1 to 10 reach 20 to 200 px, and moves 11 and 12 repeat the last spot; the added
        // pixel carries the finger just past the row boundary.
        float step = row.getHeight() * rows / 10f;
        for (int i = 1; i <= 12; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + step * Math.min(i, 10) + 1, 0));
            idleFor(50);
        }
        // The up comes at t + 300, after the last move at t + 240, at the final spot, and the idle
        // after it lets the drop settle.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + step * 10 + 1, 0));
        idleFor(500);
    }

    private static MainActivity openMountains() {
        MainActivity main = startMain(null);
        ((ViewGroup) main.findViewById(R.id.navigation_tabs)).getChildAt(3).performClick();
        waitUntil("the range pages", () -> !shown(screen(main), R.id.snowline_view_layout).isEmpty());
        return main;
    }

    @Test
    public void rangePagesShowConditionsForecastsAndSnowlineAndTheSwitchChangesSide() {
        MainActivity main = openMountains();
        ViewPager pager = (ViewPager) shown(screen(main), R.id.main_view_pager).get(0);
        // The server's data has three ranges, and the toolbar title follows the page in view,
        // which here is the first.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Julijske Alpe", title(main));

        View page = currentPage(pager);
        String top = shownTexts(page);
        // top conditions (11°), hourly with sunset, daily rows, the snowline table
        assertTrue(top, top.startsWith("11°\n11°\n0°\n"));
        // Heights are shown with a dot as the thousands separator, for example "2.800 m".
        assertTrue(top, top.contains(main.getString(R.string.general_day_sunset)) && top.contains("2.800 m\n3.000 m\n3.200 m"));
        // Every snowline hour must be a whole hour, ending in ":00".
        for (View hour : shown(page, R.id.snowline_hour_text)) {
            assertTrue(((TextView) hour).getText().toString(), ((TextView) hour).getText().toString().endsWith(":00"));
        }

        // The switch changes the same page to the other altitude, so its first temperatures change
        // from 11° to 18°.
        shown(page, R.id.mountain_altitude_switcher_button).get(0).performClick();
        idleFor(300);
        String bottom = shownTexts(page);
        assertTrue(bottom, bottom.startsWith("18°\n18°\n7°\n"));
        assertTrue(bottom, bottom.contains("2.800 m"));

        // Moving to index 2 shows the third range, and the title follows it.
        pager.setCurrentItem(2);
        idleFor(300);
        assertEquals("Pohorje", title(main));
    }

    @Test
    public void aPageRefreshWithNoFavouriteRangesLeftKeepsItsRange() throws Exception {
        MainActivity main = openMountains();
        boolean[] replaced = new boolean[1];
        // Empties the user's favourite ranges on the server through the app's own data layer; a
        // failure ends the test.
        app().getDataProvider().replaceFavorites(new ArrayList<>(), UserFavoriteTypeEnum.MOUNTAIN_RANGES, new SuccessCallback() {
            @Override public void onSuccess() { replaced[0] = true; }
            @Override public void onFailure(Throwable t) { throw new AssertionError(t); }
        });
        waitUntil("no favourite ranges", () -> replaced[0]);

        ViewPager pager = (ViewPager) shown(screen(main), R.id.main_view_pager).get(0);
        View page = currentPage(pager);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_layout);
        // a pull-down calls the listener once the spinner's animation has been drawn to its end, which Robolectric never draws
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idleFor(1000);
        // After the refresh with no favourites left, the page still shows its range and its
        // conditions.
        assertEquals("Julijske Alpe", title(main));
        assertTrue(shownTexts(swipe), shownTexts(swipe).startsWith("11°\n"));
    }

    @Test
    public void rangeListRemovesAndReordersFavouritesOnTheServer() throws Exception {
        MainActivity main = openMountains();
        // The toolbar's clickable area opens the range list, and the same click closes it again
        // further down.
        main.findViewById(R.id.toolbar_clickable).performClick();
        waitUntil("the range list", () -> shownTexts(screen(main)).contains("Pohorje"));
        RecyclerView list = screen(main).findViewById(R.id.options_recycler_view);

        // A long click on the second row selects it; the delete action is looked up in the whole
        // window because it lies outside the fragment's view.
        list.getLayoutManager().findViewByPosition(1).performLongClick();
        idleFor(300);
        main.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        waitUntil("the removal on the server", () -> {
            // favorites returns only the bracketed array, so the ids must match exactly and in
            // order after the middle range is removed.
            try { return favorites("MOUNTAIN_RANGES").equals("[\"SI_JULIAN-ALPS_\",\"SI_POHORJE_\"]"); } catch (Exception e) { throw new AssertionError(e); }
        });
        assertFalse(shownTexts(list).contains("Kamniško-Savinjske Alpe"));
        // the app reloads the list once the server has answered (the undo offer shows); drag after that, as a user does
        waitUntil("the undo offer", () -> main.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        // Advances the main looper's clock by 250 ms, so that delayed posts due in that time run
        // as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        waitUntil("the reloaded list", () -> main.findViewById(R.id.main_loader).getVisibility() == View.GONE);

        // Drags the first of the two remaining rows down by one row, which swaps the two ranges.
        dragDown(list, 0, 1);
        waitUntil("the new order on the server", () -> {
            try { return favorites("MOUNTAIN_RANGES").equals("[\"SI_POHORJE_\",\"SI_JULIAN-ALPS_\"]"); } catch (Exception e) { throw new AssertionError(e); }
        });

        // closing the list shows the pages in the new order
        main.findViewById(R.id.toolbar_clickable).performClick();
        // After the list closes, the first page shows the range that now comes first.
        waitUntil("the reordered pages", () -> "Pohorje".equals(title(main)));
        ViewPager pager = (ViewPager) shown(screen(main), R.id.main_view_pager).get(0);
        // Two pages are left after the deletion.
        assertEquals(2, pager.getAdapter().getCount());
    }
}
