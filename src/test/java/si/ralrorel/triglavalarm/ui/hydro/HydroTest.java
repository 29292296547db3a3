/*
 * Robolectric tests of the hydro screens, driven through the real views of MainActivity. The
 * drawer opens the level and flow pages, and the toolbar opens the favourite station list, whose
 * stored order is read back from the server after every change. Static helpers tap, drag and look
 * up views in the fragment on top of the main frame. openHydro and favoritesList block until the
 * lists loaded in the background have content, so every check after them runs on a filled screen.
 * The tests expect the server to hold stations 1 and 2 as favourites, and station 3 to be the only
 * match for the search.
 */
package si.ralrorel.triglavalarm.ui.hydro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.MainActivity;
import si.ralrorel.triglavalarm.ui.hydro.view.HydroGraph;

public class HydroTest extends AppTestBase {

    /** Taps the drawer row at the adapter position (2 Hydro, 3 bathing waters, 5 advisory). */
    public static void tapDrawerItem(MainActivity main, int position) {
        RecyclerView drawer = main.findViewById(R.id.nav_drawer);
        View row = drawer.getLayoutManager().findViewByPosition(position);
        // The point is the row's centre in the drawer's own coordinates, because a row's edges are
        // relative to its parent list. findViewByPosition gives null for a row that is not laid
        // out, so the position must be on screen.
        tap(drawer, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** Drags the row at the position by its handle down past the next row, as a finger does. */
    public static void dragDown(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        View handle = row.findViewById(R.id.favorite_item_drag_handle);
        int[] h = new int[2], l = new int[2];
        handle.getLocationInWindow(h);
        list.getLocationInWindow(l);
        // Subtracting the list's window position from the handle's gives the handle's centre in
        // the list's coordinates, which events sent to the list need. For example, a 40 px handle
        // at (300, 420) in a list at (0, 200) gives x 320, y 240.
        float x = h[0] - l[0] + handle.getWidth() / 2f, y = h[1] - l[1] + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All four events share the down time t and move only vertically. A small move of 5 px
        // comes before the jump of one and a half row heights, and the up event is sent at that
        // same point so the drop lands there.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * 1.5f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.5f, 0));
    }

    /** The view with the id on the screen on top (hidden screens below keep their views). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(MainActivity main, int id) {
        // Looks only in the view of the fragment now in the main frame, so it gives null when that
        // screen lacks the id. The unchecked cast lets callers assign the result to any View
        // subtype, and it fails at that assignment if the type is wrong.
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame).getView().findViewById(id);
    }

    private static MainActivity openHydro() {
        MainActivity main = startMain(null);
        tapDrawerItem(main, 2);
        // Both checks are needed: the recycler is absent until the hydro screen is in the frame,
        // and present but empty until its data has arrived.
        waitUntil("the hydro graphs", () -> shown(main, R.id.graphs_recycler_view) != null
                && ((RecyclerView) shown(main, R.id.graphs_recycler_view)).getChildCount() > 0);
        return main;
    }

    private static RecyclerView favoritesList(MainActivity main, int count) {
        // Waits on the adapter's item count rather than on laid-out children, so rows scrolled out
        // of view still count. The list is looked up again on each poll because the screen may be
        // replaced.
        waitUntil(count + " favourite stations", () -> shown(main, R.id.favorite_hydro_recycler_view) != null
                && ((RecyclerView) shown(main, R.id.favorite_hydro_recycler_view)).getAdapter().getItemCount() == count);
        return shown(main, R.id.favorite_hydro_recycler_view);
    }

    @Test
    public void levelAndFlowPagesShowAGraphPerFavouriteStation() {
        MainActivity main = openHydro();
        ViewPager pager = shown(main, R.id.main_view_pager);
        // Two pages: level first, flow second.
        assertEquals(2, pager.getAdapter().getCount());
        View level = pager.getChildAt(0);
        String texts = shownTexts(level);
        // The whole page text is the assertion message, so a failure shows what the page did
        // display.
        assertTrue(texts, texts.startsWith("Posodobljeno: ") && texts.contains("Ljubljanica\nMoste\n17°\n156 cm"));
        RecyclerView graphs = level.findViewById(R.id.graphs_recycler_view);
        assertEquals(2, graphs.getAdapter().getItemCount());
        assertTrue(graphs.getChildAt(0).findViewById(R.id.hydro_graph_view).isShown());
        assertTrue(shownTexts(main.findViewById(R.id.toolbar)).contains("Vodostaj"));

        pager.setCurrentItem(1);
        idleFor(500);
        texts = shownTexts(pager);
        assertTrue(texts, texts.contains("Ljubljanica\nMoste\n17°\n42,5 m3/s"));
        assertTrue(shownTexts(main.findViewById(R.id.toolbar)).contains("Pretok"));
    }

    @Test
    public void favouritesAddedBySearchRemovedAndReorderedReachTheServer() throws Exception {
        MainActivity main = openHydro();
        main.findViewById(R.id.toolbar_clickable).performClick();
        RecyclerView list = favoritesList(main, 2);
        // Before any change the server lists stations 1 and 2 in this order; favorites gives them
        // as a JSON array string.
        assertEquals("[\"1\",\"2\"]", favorites("HYDRO_STATIONS"));

        shown(main, R.id.search_hydro_station_text_view).performClick();
        idleFor(500);
        ((EditText) shown(main, R.id.search_edit_text)).setText("sava");
        idleFor(500);
        RecyclerView search = shown(main, R.id.search_recycler_view);
        assertEquals("Sava, Radovljica\n", shownTexts(search));
        search.getChildAt(0).performClick();
        // Picking the search result adds station 3 at the end of the list. The list is fetched
        // again in case its view was rebuilt.
        list = favoritesList(main, 3);
        assertEquals("[\"1\",\"2\",\"3\"]", favorites("HYDRO_STATIONS"));
        list.scrollToPosition(2);
        idleFor(300);
        assertTrue(shownTexts(list), shownTexts(list).contains("Sava\nRadovljica\n18° \n186\n66,5"));

        list.scrollToPosition(0);
        idleFor(300);
        // Dragging the first row one place down swaps the first two stations, and the new order
        // must reach the server.
        dragDown(list, 0);
        idleFor(1000);
        assertEquals("[\"2\",\"1\",\"3\"]", favorites("HYDRO_STATIONS"));

        list.scrollToPosition(2);
        idleFor(300);
        // A long click on the last row starts selection, whose delete action is in the window's
        // toolbar and is found through the decor view.
        list.getLayoutManager().findViewByPosition(2).performLongClick();
        idleFor(300);
        main.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        idleFor(1000);
        assertEquals("[\"2\",\"1\"]", favorites("HYDRO_STATIONS"));
        assertFalse(shownTexts(list).contains("Sava"));

        // Coming back to the list (here from a station's map) does not add the searched station again.
        list.getLayoutManager().findViewByPosition(0).performClick();
        idleFor(500);
        shown(main, R.id.hydro_station_maps_return_button).performClick();
        idleFor(1000);
        assertEquals("[\"2\",\"1\"]", favorites("HYDRO_STATIONS"));
        assertEquals(2, favoritesList(main, 2).getAdapter().getItemCount());
    }

    @Test
    public void stationRowOpensItsMapAndTheButtonReturns() throws Exception {
        MainActivity main = openHydro();
        main.findViewById(R.id.toolbar_clickable).performClick();
        RecyclerView list = favoritesList(main, 2);
        View row = list.getChildAt(1); // tapped at its right end, over the delete button that lies behind the row
        tap(list, row.getRight() - 30, row.getTop() + row.getHeight() / 2f);
        idleFor(500);
        Fragment map = main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
        assertTrue(String.valueOf(map), map instanceof GoogleMapsFragment);
        // The second row holds station 2, so its map fragment gets that id as its argument.
        assertEquals(2, map.getArguments().getInt("hydroStationId"));
        assertTrue(shown(main, R.id.hydro_station_maps).isShown());

        shown(main, R.id.hydro_station_maps_return_button).performClick();
        idleFor(1000);
        // The return button brings back the list screen, still with both favourites.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof HydroFavoriteListFragment);
        favoritesList(main, 2);
    }
}
