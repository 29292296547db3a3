/*
 * Robolectric tests for the home-screen widgets, driven through the ShadowAppWidgetManager.
 * addWidget does what the home screen would: it registers a provider with its configure activity,
 * binds a new widget id, chooses a row in WidgetConfigureActivity and runs the update service from
 * the intent the app started. The widgets' views are read through getViewFor, and each test first
 * runs the splash screen once.
 */
package si.ralrorel.triglavalarm.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.service.WidgetUpdateService;
import si.ralrorel.triglavalarm.ui.MainActivity;
import si.ralrorel.triglavalarm.ui.splashScreen.SplashScreenActivity;

public class WidgetsTest extends AppTestBase {

    /**
     * The counter is static, so every widget added in the same run gets a new id, starting at 100.
     */
    private static int nextId = 100;

    private static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app()));
    }

    /** Runs the service intent the app started last, as Android does, and lets its answers arrive. */
    private static void runStartedUpdateService() {
        // Started service intents are taken in order until the widget update service is found, and
        // the loop fails if the queue runs out first.
        Intent intent;
        do {  // the app's start has also handed Firebase's new token to the messaging service
            intent = shadowOf(app()).getNextStartedService();
            assertNotNull("the widget update service was started", intent);
        } while (!WidgetUpdateService.class.getName().equals(intent.getComponent().getClassName()));
        // Robolectric only records started services, so the service is built with that intent and
        // onStartCommand is called with flags 0 and start id 1.
        Robolectric.buildService(WidgetUpdateService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Adds a widget as the home screen does: binds a new id to the provider, opens the configure
     * activity, picks the row (0 = current location) and taps add; then runs the update it starts.
     */
    private static int addWidget(WidgetType type, int row) {
        ComponentName provider = new ComponentName(app(), type.getWidgetProviderClass());
        // The provider info names the configure activity, and it is installed so the manager knows
        // the provider before the id is bound.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        info.configure = new ComponentName(app(), WidgetConfigureActivity.class);
        widgets().addInstalledProvider(info);
        int id = nextId++;
        widgets().bindAppWidgetId(id, provider);

        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        WidgetConfigureActivity activity = Robolectric.buildActivity(WidgetConfigureActivity.class, configure).setup().get();
        RecyclerView list = activity.findViewById(R.id.search_recycler_view);
        // More than two rows means the locations have loaded after the current location row.
        waitUntil("the locations to choose from", () -> list.getChildCount() > 2);
        list.getChildAt(row).performClick();
        activity.findViewById(R.id.add_button).performClick();
        // RESULT_OK shows that the configure activity accepted the chosen row.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        runStartedUpdateService();
        return id;
    }

    private static String text(int widgetId, int viewId) {
        View view = widgets().getViewFor(widgetId);
        // There may be no view before the first update, and null then lets waitForName keep
        // waiting instead of throwing.
        return view == null ? null : ((TextView) view.findViewById(viewId)).getText().toString();
    }

    private static void waitForName(int widgetId, String name) {
        waitUntil("widget " + widgetId + " showing " + name, () -> name.equals(text(widgetId, R.id.widget_location_text)));
    }

    private static int forecastRows(int widgetId) {
        return ((ViewGroup) widgets().getViewFor(widgetId).findViewById(R.id.linear_forecast_container)).getChildCount();
    }

    @Test
    public void eachSizeIsConfiguredAndFilled() {
        runSplash(null); // the app has been started once (user id, codes)

        int small = addWidget(WidgetType.SMALL, 1);
        waitForName(small, "Ljubljana");
        // Spaces are removed, so both "19 °" and "19°" match.
        assertEquals("19°", text(small, R.id.widget_temperature_text).replace(" ", ""));

        int medium = addWidget(WidgetType.MEDIUM, 2);
        waitForName(medium, "Maribor");
        // The number of forecast rows differs by size: 2 for medium, 3 for long daily and 3 for
        // large.
        assertEquals(2, forecastRows(medium));

        int longCurrent = addWidget(WidgetType.LONG_CURRENT, 1);
        waitForName(longCurrent, "Ljubljana");
        assertFalse(text(longCurrent, R.id.widget_time_text).isEmpty());

        int longHourly = addWidget(WidgetType.LONG_HOURLY, 1);
        waitForName(longHourly, "Ljubljana");
        assertTrue(text(longHourly, R.id.widget_time_txt_4).matches(".*\\d\\d.*"));

        int longDaily = addWidget(WidgetType.LONG_DAILY, 1);
        waitForName(longDaily, "Ljubljana");
        assertEquals(3, forecastRows(longDaily));

        // the large widget shows the current location, else the first favourite
        int large = addWidget(WidgetType.LARGE, 0);
        waitForName(large, "Ljubljana");
        assertEquals(3, forecastRows(large));
    }

    @Test
    public void currentLocationWithoutAFixShowsThatTheLocationIsUnknown() {
        runSplash(null);
        int small = addWidget(WidgetType.SMALL, 0);
        String unknown = app().getString(R.string.widget_location_unknown_error);
        waitUntil("the error", () -> unknown.equals(text(small, R.id.error_text)));
        // When the location is unknown, no location id is stored for the widget.
        assertNull(WidgetLocationStore.getLocationId(app(), WidgetType.SMALL, small));
    }

    @Test
    public void refreshBodyTapAndRemoval() {
        runSplash(null);
        int id = addWidget(WidgetType.MEDIUM, 2);
        waitForName(id, "Maribor");

        // refresh: the update runs again for this widget, forced
        widgets().getViewFor(id).findViewById(R.id.widget_refresh_button).performClick();
        // peek leaves the intent in the queue, so runStartedUpdateService can take it next.
        Intent refresh = shadowOf(app()).peekNextStartedService();
        assertTrue(refresh.getBooleanExtra(WidgetUpdateService.EXTRA_FORCE_REFRESH, false));
        runStartedUpdateService();
        waitForName(id, "Maribor");

        // body: the app opens on that location
        dropStartedActivities(); // a late main-screen start of the splash above; only the tap's start is followed
        widgets().getViewFor(id).findViewById(R.id.widget_body).performClick();
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), open.getComponent().getClassName());
        // The intent carries the widget's stored location id, the same 2 that is checked for the
        // store below.
        assertEquals(2, open.getIntExtra("EXTRA_SELECTED_LOCATION_ID", 0));
        assertTrue(open.getBooleanExtra("EXTRA_WIDGET_CLICK", false));
        // Starting the main screen with the tap's intent should open it on that location.
        MainActivity main = startMain(open);
        assertTrue(shownTexts(main.getWindow().getDecorView()), shownTexts(main.getWindow().getDecorView()).contains("Maribor"));

        // removal clears the widget's stored location
        assertEquals(Integer.valueOf(2), WidgetLocationStore.getLocationId(app(), WidgetType.MEDIUM, id));
        Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The deleted broadcast is delivered straight to the provider's onReceive, as the system
        // would deliver it.
        new si.ralrorel.triglavalarm.ui.widgets.providers.MediumWidgetProvider().onReceive(app(), deleted);
        idleFor(100);
        assertNull(WidgetLocationStore.getLocationId(app(), WidgetType.MEDIUM, id));
    }
}
