/*
 * Tests the country dashboard and the per-location dashboards, and provides the view-tree helpers
 * that FavoriteLocationsTest also imports. The helpers find views by their exact shown text, climb
 * up to the clickable row, and scroll lists the way a user would. Pager pages are looked up in the
 * DASHBOARD fragment's child manager under the tag FragmentPagerAdapter gives them. Text
 * assertions run on concatenated shown texts, so the expected strings include the newlines between
 * adjacent texts.
 */
package si.ralrorel.triglavalarm.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.regex.Pattern;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.MainActivity;

/** The country dashboard and the location dashboard, as the user pages through them. */
public class DashboardTest extends AppTestBase {

    /**
     * findViewById returns null while the dashboard is not shown, and closeList's wait depends on
     * that.
     */
    static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.main_view_pager);
    }

    /** The page fragment the dashboard pager shows at the index. */
    static Fragment page(MainActivity main, int index) {
        Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag("DASHBOARD");
        // FragmentPagerAdapter tags each page as android:switcher:, then the pager's view id, a
        // colon and the item id, which by default is the page position.
        return dashboard.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":" + index);
    }

    static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** The shown view below the root whose text is the text, climbed up to the first clickable view. */
    static View clickable(View root, String text) {
        // Only shown views can match. If none does, the assertion prints all shown texts below the
        // root.
        View view = find(root, text);
        assertNotNull("no view shows " + text + " in\n" + shownTexts(root), view);
        // A row's text view is usually not clickable itself, so the search climbs to the ancestor
        // that handles the click.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View find(View view, String text) {
        // Hidden subtrees are pruned, so texts on off-screen or gone views never match.
        if (!view.isShown()) {
            return null;
        }
        // Only the whole text matches, not a substring. The search is depth-first in child order,
        // and the first match wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the root itself if it is a RecyclerView, otherwise the first
     * RecyclerView found among its descendants.
     */
    static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the list from its top as a user does, and returns every text it showed on the way. */
    static String scrolledTexts(RecyclerView list) {
        // The idle after scrollToPosition lets the layout run before the first snapshot is read.
        list.scrollToPosition(0);
        idleFor(100);
        StringBuilder texts = new StringBuilder(shownTexts(list));
        // Scrolls by half a height per step, so consecutive snapshots overlap and rows can appear
        // twice. Callers therefore only assert with contains. For example, an 800 px list moves
        // 400 px per step.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
            idleFor(50);
            texts.append(shownTexts(list));
        }
        return texts.toString();
    }

    /** Scrolls the list from its top until a row shows the text, and returns that row's clickable view. */
    static View scrollTo(RecyclerView list, String text) {
        list.scrollToPosition(0);
        idleFor(100);
        // Steps a third of a height at a time and stops once the text is shown or the bottom is
        // reached. clickable then fails with the shown texts if the text never appeared.
        while (find(list, text) == null && list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 3);
            idleFor(50);
        }
        return clickable(list, text);
    }

    static DialogFragment shownDialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A DialogFragment counts only while its dialog exists and is showing. The first such
            // dialog in the manager's order is returned.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    static void assertSelectedIcon(MainActivity main, int index) {
        // The indicator's first child holds one icon per pager page, and only the icon at the
        // index may be selected.
        ViewGroup icons = (ViewGroup) ((ViewGroup) main.findViewById(R.id.view_pager_indicator)).getChildAt(0);
        assertEquals(pager(main).getAdapter().getCount(), icons.getChildCount());
        for (int i = 0; i < icons.getChildCount(); i++) {
            assertEquals("icon " + i, i == index, icons.getChildAt(i).isSelected());
        }
    }

    /** The weekday of the stand-in's day so many days after today, as a daily row names it (the data follows Ljubljana's date). */
    static String weekday(int daysAfterToday) {
        // Taking the date in the Ljubljana zone keeps the weekday right even when the test
        // machine's zone has already crossed midnight. The name is the full Slovenian weekday,
        // upper-cased with the same locale.
        Locale sl = new Locale("sl");
        return LocalDate.now(ZoneId.of("Europe/Ljubljana")).plusDays(daysAfterToday).getDayOfWeek().getDisplayName(TextStyle.FULL, sl).toUpperCase(sl);
    }

    static void assertShown(String texts, String... expected) {
        for (String text : expected) {
            assertTrue(text + " is not shown in\n" + texts, texts.contains(text));
        }
    }

    @Test
    public void countryPageShowsRegionsTextsResortsAndHydro() {
        MainActivity main = startMain(null);
        // Page 0 is the country page, since a location page is current at start.
        pager(main).setCurrentItem(0);
        // The wait requires the page fragment, its view and an adapter with items, because the
        // content loads asynchronously.
        waitUntil("the country page", () -> page(main, 0) != null && page(main, 0).getView() != null
                && list(page(main, 0).getView()).getAdapter().getItemCount() > 0);
        assertEquals("Slovenija", title(main));
        assertSelectedIcon(main, 0);
        RecyclerView list = list(page(main, 0).getView());
        // The five regions' lows and highs on the map, the selected region's forecast and the texts.
        String texts = scrolledTexts(list);
        // Five low/high pairs, one per region, in the order the map shows them.
        assertShown(texts, "13°\n26°\n14°\n27°\n15°\n28°\n16°\n29°\n17°\n30°\n", "Osrednja Slovenija",
                "Danes bo delno jasno", "V nedeljo bo sončno", "Ničta izoterma",
                "Smučišča\nKranjska Gora", "Krvavec", "Ljubljanica\nMoste", "Drava\nMaribor");

        list.scrollToPosition(0);
        idleFor(100);
        // Scrolling back to the top first makes the Dež row shown, so find can match it. Tapping
        // it must open a warning dialog.
        clickable(list, "Dež").performClick();
        idleFor(300);
        DialogFragment dialog = shownDialog(main);
        assertNotNull("the warning dialog", dialog);
        // The dialog is cancelled and then idled away so it cannot catch the next click.
        dialog.getDialog().cancel();
        idleFor(300);

        // The Drava hydro row must open the hydro station screen.
        scrollTo(list, "Drava").performClick();
        waitUntil("the hydro station screen", () -> main.getSupportFragmentManager().findFragmentByTag("HYDRO_STATIONS") != null);
    }

    @Test
    public void locationPagesFollowThePagerAndOpenWebcamWarningAndResort() {
        MainActivity main = startMain(null);
        // The country page and a page per favourite (Ljubljana, Maribor); the first location is shown.
        assertEquals(3, pager(main).getAdapter().getCount());
        // Item 1, the first favourite, is current at start rather than the country page at 0.
        assertEquals(1, pager(main).getCurrentItem());
        assertEquals("Ljubljana", title(main));
        assertSelectedIcon(main, 1);

        // Changing the page must also retitle the toolbar, which is why the wait checks for the
        // title Maribor.
        pager(main).setCurrentItem(2);
        waitUntil("Maribor's page", () -> page(main, 2) != null && page(main, 2).getView() != null && "Maribor".equals(title(main)));
        assertSelectedIcon(main, 2);
        RecyclerView list = list(page(main, 2).getView());
        // The test waits for Veter because the location's conditions load after the page itself
        // appears.
        waitUntil("Maribor's conditions", () -> find(list, "Veter") != null);
        String texts = scrolledTexts(list);
        assertShown(texts, "20°\n27°\n14°\n3 km/h", weekday(0), weekday(2) + "\n5 km/h\n12 mm",
                "Kamere - Maribor – Pohorje\nJug", "Smučišča\nRogla", "Drava\nMaribor\n17°\n171 cm");
        // the hourly row: the next hours' forecasts (which ones depends on the time of day)
        assertTrue(texts, Pattern.compile("\n\\d+h\n\\d+°\n").matcher(texts).find());

        // The Jug webcam row opens the full-screen webcam, and back returns to the same list for
        // the next taps.
        scrollTo(list, "Jug").performClick();
        waitUntil("the full-screen webcam", () -> main.getSupportFragmentManager().findFragmentByTag("WEB_CAM_FULL_SCREEN") != null);
        main.onBackPressed();
        idleFor(500);

        // The Veter row must open a warning dialog, as Dež does on the country page.
        scrollTo(list, "Veter").performClick();
        idleFor(300);
        DialogFragment dialog = shownDialog(main);
        assertNotNull("the warning dialog", dialog);
        dialog.getDialog().cancel();
        idleFor(300);

        // The Rogla row must open the ski resort screen.
        scrollTo(list, "Rogla").performClick();
        waitUntil("the ski resort screen", () -> main.getSupportFragmentManager().findFragmentByTag("SKIRESORT") != null);
    }
}
