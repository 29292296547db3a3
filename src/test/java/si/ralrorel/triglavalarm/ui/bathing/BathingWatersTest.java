/*
 * Opens the bathing waters screen from the drawer and checks the shown order, the refresh label
 * and the favourite icons. It then checks that adding, reordering and deleting favourites each
 * changes the SWIMMING_HYDRO_STATIONS favourites that the server holds, and it reads those back
 * after a fixed idle.
 */
package si.ralrorel.triglavalarm.ui.bathing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.MainActivity;
import si.ralrorel.triglavalarm.ui.hydro.HydroTest;

public class BathingWatersTest extends AppTestBase {

    @Test
    public void favouritesFirstAndEveryFavouriteChangeReachesTheServer() throws Exception {
        MainActivity main = startMain(null);
        HydroTest.tapDrawerItem(main, 3);
        // The wait requires both the list and laid-out rows, because the data arrives
        // asynchronously after the drawer tap.
        waitUntil("the bathing waters", () -> HydroTest.shown(main, R.id.recycler) != null
                && ((RecyclerView) HydroTest.shown(main, R.id.recycler)).getChildCount() > 0);
        RecyclerView list = HydroTest.shown(main, R.id.recycler);
        assertEquals(4, list.getAdapter().getItemCount());
        // Favourites come first: the first two rows are favourites and Bohinjsko jezero follows
        // them.
        assertTrue(shownTexts(list), shownTexts(list).startsWith("Blejsko jezero\nMlino\n22°\nJadransko morje\nKoper\n23°\nBohinjsko jezero\nUkanc\n20°\n"));
        assertTrue(shownTexts(HydroTest.shown(main, R.id.last_refreshed_text)).startsWith("Posodobljeno: "));
        // 0 is View.VISIBLE, so the third row, which is not a favourite, offers the add icon.
        assertEquals(0, list.getChildAt(2).findViewById(R.id.add_to_fav_icon).getVisibility());

        // Tapping the third row appends station 6, so the server holds 7, 8, 6. Its add icon turns
        // GONE (8).
        list.getChildAt(2).performClick();
        idleFor(1000);
        assertEquals("[\"7\",\"8\",\"6\"]", favorites("SWIMMING_HYDRO_STATIONS"));
        assertEquals(8, list.getChildAt(2).findViewById(R.id.add_to_fav_icon).getVisibility());

        // Dragging the first row down swaps it with the second, so 7, 8, 6 becomes 8, 7, 6.
        HydroTest.dragDown(list, 0);
        idleFor(1000);
        assertEquals("[\"8\",\"7\",\"6\"]", favorites("SWIMMING_HYDRO_STATIONS"));

        // The long press selects the first row, which is station 8 after the drag, and delete
        // leaves 7, 6. Jadransko morje then drops below the remaining favourites, as the next
        // assertion expects.
        list.getLayoutManager().findViewByPosition(0).performLongClick();
        idleFor(300);
        main.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        idleFor(1000);
        assertEquals("[\"7\",\"6\"]", favorites("SWIMMING_HYDRO_STATIONS"));
        assertTrue(shownTexts(list), shownTexts(list).startsWith("Blejsko jezero\nMlino\n22°\nBohinjsko jezero\nUkanc\n20°\nJadransko morje\n"));
    }
}
