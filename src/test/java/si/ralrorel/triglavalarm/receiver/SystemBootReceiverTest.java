/*
 * Checks that ACTION_BOOT_COMPLETED starts the widget updates again: the app must start
 * WidgetUpdateService, and running it must fill a configured small widget with its location's
 * name. The widget is bound and given location 2 before the broadcast, and the service starts
 * queued earlier are drained, so the first one found afterwards comes from the boot.
 */
package si.ralrorel.triglavalarm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.service.WidgetUpdateService;
import si.ralrorel.triglavalarm.ui.widgets.WidgetLocationStore;
import si.ralrorel.triglavalarm.ui.widgets.WidgetType;
import si.ralrorel.triglavalarm.ui.widgets.providers.SmallWidgetProvider;

public class SystemBootReceiverTest extends AppTestBase {

    @Test
    public void bootStartsTheWidgetUpdatesAgain() {
        runSplash(null);
        // a small widget placed and configured for Maribor before the reboot
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        widgets.bindAppWidgetId(7, new ComponentName(app(), SmallWidgetProvider.class));
        WidgetLocationStore.saveLocationId(app(), WidgetType.SMALL, 7, 2);
        // getNextStartedService removes each intent it returns, so the empty loop empties the
        // queue.
        while (shadowOf(app()).getNextStartedService() != null) {
            // only what the boot starts is followed
        }

        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Gives the broadcast time to reach the receiver before the queue is read.
        idleFor(100);
        Intent started = shadowOf(app()).getNextStartedService();
        assertNotNull("the boot started a service", started);
        assertEquals(WidgetUpdateService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services itself, so the test builds the service and
        // starts it with the intent the boot produced.
        Robolectric.buildService(WidgetUpdateService.class, started).create().startCommand(0, 1);
        // Passes once widget 7 shows Maribor, the name of location 2 saved above.
        waitUntil("the widget filled", () -> {
            View view = widgets.getViewFor(7);
            return view != null && "Maribor".equals(((TextView) view.findViewById(R.id.widget_location_text)).getText().toString());
        });
    }
}
