/*
 * Checks MainActivity's navigation under Robolectric: the five bottom tabs, the drawer opened by
 * the last tab, its entries, and what Back does from each. The drawer opens by animation, so
 * frames measures, lays out and draws the window for about a second after each step; only then are
 * the drawer's open state and rows current. assertScreen is the shared check. It waits for the
 * expected ScreenFragment on top, then compares the visibility of each toolbar and tab-bar view
 * with the flags of its ScreenType.
 */
package si.ralrorel.triglavalarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;

import app.navigation.ScreenType;
import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;

public class NavigationTest extends AppTestBase {

    @Test
    public void tabsOpenTheirScreensWithTheirToolbarAndBackReturnsToDashboard() {
        MainActivity main = startMain(null);
        assertScreen(main, ScreenType.DASHBOARD);
        ViewGroup tabs = main.findViewById(R.id.navigation_tabs);
        // Children 1 to 3 open the screens in expected, and child 4 opens the drawer.
        assertEquals(5, tabs.getChildCount());
        ScreenType[] expected = {ScreenType.RADAR, ScreenType.SKIRESORT, ScreenType.MOUNTAINS};
        for (int i = 0; i < expected.length; i++) {
            tabs.getChildAt(i + 1).performClick();
            assertScreen(main, expected[i]);
        }
        // Back from the third tab goes straight to the dashboard, not to the previous tab.
        main.onBackPressed();
        assertScreen(main, ScreenType.DASHBOARD);

        tabs.getChildAt(4).performClick();
        frames(main);
        assertTrue("More opens the drawer", ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));
        // Back first closes the open drawer and leaves the dashboard in place.
        main.onBackPressed();
        frames(main);
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));
        assertScreen(main, ScreenType.DASHBOARD);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackReturnsToTheTab() {
        MainActivity main = startMain(null);
        ViewGroup tabs = main.findViewById(R.id.navigation_tabs);
        // Each drawer entry is opened from MOUNTAINS and must return there on Back.
        tabs.getChildAt(3).performClick();
        assertScreen(main, ScreenType.MOUNTAINS);
        // Each row pairs the title shown at drawer position i with the screen it opens, so the
        // order must match the drawer.
        Object[][] items = {{R.string.warnings_alerts_title, ScreenType.GENERAL_WARNINGS},
                {R.string.warnings_hail_title, ScreenType.HAIL_WARNINGS}, {R.string.hydro_title, ScreenType.HYDRO_STATIONS},
                {R.string.hydro_favourites_bathing_water_subtitle, ScreenType.BATHING_WATERS},
                {R.string.webcams_title, ScreenType.WEB_CAMERAS}, {R.string.advisory_title, ScreenType.ARTICLES_LIST},
                {R.string.settings_title, ScreenType.SETTINGS}};
        for (int i = 0; i < items.length; i++) {
            Object[] item = items[i];
            tabs.getChildAt(4).performClick();
            frames(main);
            // The title is checked before the tap, so a reordered drawer fails with a clear
            // message.
            tapDrawerItem(main, i, (Integer) item[0]);
            assertScreen(main, (ScreenType) item[1]);
            main.onBackPressed();
            assertScreen(main, ScreenType.MOUNTAINS);
        }

        tabs.getChildAt(4).performClick();
        frames(main);
        // Position 7 opens no screen. It starts an ACTION_VIEW intent for the company link.
        tapDrawerItem(main, 7, R.string.general_company);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(main.getString(R.string.general_company_url), browser.getDataString());
    }

    /** Lets the screen draw its frames for a second, as a device does (the drawer slides as it is drawn). */
    private static void frames(MainActivity main) {
        // The pixels are never read, so a 1x1 bitmap is enough to run each draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        View screen = main.getWindow().getDecorView();
        DisplayMetrics display = main.getResources().getDisplayMetrics();
        // 60 steps of 16 ms come to about one second at 60 frames per second.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Measures and lays out at full display size only when a view asked for it or the
            // window has never been laid out.
            if (screen.isLayoutRequested() || !screen.isLaidOut()) {
                screen.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
                screen.layout(0, 0, display.widthPixels, display.heightPixels);
            }
            screen.draw(canvas);
        }
    }

    /** Taps the drawer row at the position (that shows the title), as a finger does (down and up on the row). */
    private static void tapDrawerItem(MainActivity main, int position, int title) {
        RecyclerView drawer = main.findViewById(R.id.nav_drawer);
        assertTrue("the drawer is open", ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));
        drawer.scrollToPosition(position); // the drawer holds more rows than a small screen shows
        frames(main);
        // After the scroll and the frames the row is laid out; findViewByPosition gives null for a
        // row that is not on screen.
        View row = drawer.getLayoutManager().findViewByPosition(position);
        assertEquals(main.getString(title), ((TextView) row.findViewById(R.id.nav_drawer_item_text)).getText().toString());
        // The row's X and Y are relative to the RecyclerView, so the tap at its centre is given in
        // drawer coordinates.
        tap(drawer, row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f);
        frames(main);
    }

    /** The screen on top is of the type, has loaded (loader hidden) and the toolbar shows what the type asks for. */
    public static void assertScreen(MainActivity main, ScreenType type) {
        try {
            // waitUntil's error is rethrown with the location actually on top, or null when the
            // content frame holds no ScreenFragment.
            waitUntil(type + " on top", () -> top(main) != null && top(main).getLocation() == type && top(main).isResumed());
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", not " + (top(main) == null ? null : top(main).getLocation()));
        }
        // Extra time lets the screen finish loading before the loader and toolbar are read.
        idleFor(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        if (type != ScreenType.RADAR) { // the radar loads once its Google map is ready: that needs the Play services app
            assertEquals(type + " loaded", View.GONE, main.findViewById(R.id.main_loader).getVisibility());
        }
        // The detail buttons below are checked only when the ScreenType shows the toolbar.
        assertEquals(type + " toolbar", type.getToolbarVisible(), shows(main, R.id.toolbar));
        assertEquals(type + " tabs", type.getNavigationTabsVisible(), shows(main, R.id.navigation_tabs));
        if (type.getToolbarVisible()) {
            assertEquals(type + " close", type.getToolbarCloseBtn(), shows(main, R.id.toolbar_cancel_icon));
            assertEquals(type + " arrow; last screen event " + org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(events.MainFragmentChangeEvent.class).getScreenType() + " tab " + main.getSelectedTab() + " back stack " + main.getSupportFragmentManager().getBackStackEntryCount(), type.getToolbarArrow(), shows(main, R.id.toolbar_arrow));
            assertEquals(type + " refresh", type.getToolbarRefresh(), shows(main, R.id.toolbar_refresh_icon));
            assertEquals(type + " settings", type.getToolbarSettingsEnabled(), shows(main, R.id.toolbar_settings_icon));
            assertEquals(type + " logo", type.getToolbarRalrorelLogo(), shows(main, R.id.toolbar_logo_button));
            CharSequence title = ((TextView) main.findViewById(R.id.toolbar_title)).getText();
            assertTrue(type + " title", title.length() > 0);
            // Prints each screen's title to the test output.
            System.out.println(type + ": " + title);
        }
    }

    public static ScreenFragment top(MainActivity main) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
        // Anything else in the content frame, or nothing at all, gives null.
        return fragment instanceof ScreenFragment ? (ScreenFragment) fragment : null;
    }

    private static boolean shows(MainActivity main, int id) {
        View view = main.findViewById(id);
        assertNotNull(view);
        // INVISIBLE and GONE both count as not shown.
        return view.getVisibility() == View.VISIBLE;
    }
}
