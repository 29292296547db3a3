/*
 * Robolectric tests for the ski resorts tab, which is reached through the third navigation tab.
 * The screen, shown, title and dragDown helpers from MountainsTest read whichever screen is on
 * top. One test checks a favourite resort's page and opens its webcam full screen. The other edits
 * the favourites in the resort list. After each change it waits until the server's SKI_CENTERS
 * favourites equal an exact JSON array of resort ids in list order.
 */
package si.ralrorel.triglavalarm.ui.velmeRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static si.ralrorel.triglavalarm.ui.mountains.MountainsTest.dragDown;
import static si.ralrorel.triglavalarm.ui.mountains.MountainsTest.screen;
import static si.ralrorel.triglavalarm.ui.mountains.MountainsTest.shown;
import static si.ralrorel.triglavalarm.ui.mountains.MountainsTest.title;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.robolectric.annotation.Config;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.MainActivity;
import si.ralrorel.triglavalarm.ui.webcams.FullScreenWebcamFragment;

/** Ski resorts tab: a page per favourite resort with its webcams, and the resort list that edits the favourites. */
@Config(qualifiers = "w400dp-h2400dp")
public class SkiResortsTest extends AppTestBase {

    private static MainActivity openSkiResorts() {
        MainActivity main = startMain(null);
        ((ViewGroup) main.findViewById(R.id.navigation_tabs)).getChildAt(2).performClick();
        // The wait covers both the title and the webcam name, so the page data and its webcams
        // section have both loaded before the test reads any text.
        waitUntil("the resort pages", () -> "Kranjska Gora".equals(title(main)) && shownTexts(screen(main)).contains("Kranjska Gora – Podkoren"));
        return main;
    }

    private static void waitForFavorites(String expected) {
        // A failure while reading the favourites is rethrown as an AssertionError, so the test
        // stops with its cause.
        waitUntil("favourites " + expected, () -> {
            try {
                // The comparison is on the exact text, so order and quoting both count:
                // ["14","15","30"] does not equal ["15","14","30"].
                return favorites("SKI_CENTERS").equals(expected);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void resortPageShowsStatusHoursSnowForecastAndWebcams() {
        MainActivity main = openSkiResorts();
        String texts = shownTexts(screen(main));
        // status, opening hours, snow heights, forecast rows and the webcams section
        assertTrue(texts, texts.contains("40 cm") && texts.contains("5 cm") && texts.contains("07:30 - 15:00\n17:00 - 20:00"));
        assertTrue(texts, texts.contains(main.getString(R.string.velmera_webcams_short) + "\nKranjska Gora – Podkoren"));

        View webcam = shown(screen(main), R.id.webcam_image).get(0);
        // A GlideBitmapDrawable only appears once Glide has loaded the picture, so an empty or
        // placeholder image does not pass.
        waitUntil("the webcam image", () -> ((ImageView) webcam).getDrawable() instanceof GlideBitmapDrawable);
        webcam.performClick();
        waitUntil("the full-screen webcam", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof FullScreenWebcamFragment
                && ((ImageView) screen(main).findViewById(R.id.webcam_image)).getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void resortListMarksRemovesAndReordersFavouritesOnTheServer() {
        MainActivity main = openSkiResorts();
        // Tapping the toolbar title opens the resort list, and the same tap at the end closes it
        // again.
        main.findViewById(R.id.toolbar_clickable).performClick();
        waitUntil("the resort list", () -> shownTexts(screen(main)).contains("Nassfeld"));
        RecyclerView list = screen(main).findViewById(R.id.ski_resorts_recycler_view);
        String undo = main.getString(R.string.favorite_locations_removed);

        // tapping a resort that is no favourite marks it: one change, no removal to undo
        list.getLayoutManager().findViewByPosition(3).performClick();
        // The tapped resort's id, 30, is appended after the two earlier favourites, 14 and 15.
        waitForFavorites("[\"14\",\"15\",\"30\"]");
        idleFor(500);
        // Half a second is given for any undo offer to appear, and none may appear because nothing
        // was removed.
        assertFalse(shownTexts(main.getWindow().getDecorView()).contains(undo));
        assertTrue(shownTexts(list).startsWith("Kranjska Gora\n"));

        // A long press on row 1 selects the second favourite, and the delete action lives in the
        // window's toolbar, so it is looked up from the decor view.
        list.getLayoutManager().findViewByPosition(1).performLongClick();
        idleFor(300);
        main.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        // Removing id 15 leaves the other two favourites in their previous order.
        waitForFavorites("[\"14\",\"30\"]");
        waitUntil("the undo offer", () -> shownTexts(main.getWindow().getDecorView()).contains(undo));

        // Dragging row 0 below row 1 swaps the two favourites, so the server order becomes
        // ["30","14"] and Vogel heads the list.
        dragDown(list, 0, 1);
        waitForFavorites("[\"30\",\"14\"]");
        assertTrue(shownTexts(list).startsWith("Vogel\n"));

        // closing the list shows the pages of the new favourites
        main.findViewById(R.id.toolbar_clickable).performClick();
        waitUntil("the resort pages", () -> "Vogel".equals(title(main)));
        // One page remains per favourite, and the page title follows the new first favourite.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) screen(main).findViewById(R.id.main_view_pager)).getAdapter().getCount());
    }
}
