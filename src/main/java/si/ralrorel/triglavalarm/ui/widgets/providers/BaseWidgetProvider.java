/*
 * Shares the widget callbacks among the size-specific providers: each subclass passes its
 * WidgetType once, and both onUpdate and onDeleted do their work for that type.
 */
package si.ralrorel.triglavalarm.ui.widgets.providers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import si.ralrorel.triglavalarm.service.WidgetUpdateService;
import si.ralrorel.triglavalarm.ui.widgets.WidgetLocationStore;
import si.ralrorel.triglavalarm.ui.widgets.WidgetType;

/**
 * Provider of one {@link WidgetType}: updates go to {@link WidgetUpdateService}, and a removed
 * widget's stored configuration is cleared.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * Set once by the subclass constructor; it picks both the kind of update the service is asked
     * for and which stored configurations get cleared.
     */
    private final WidgetType widgetType;

    protected BaseWidgetProvider(@NonNull WidgetType widgetType) {
        this.widgetType = widgetType;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // All ids this provider was given go into one intent, so a single service start covers
        // every instance.
        Intent intent = WidgetUpdateService.createUpdateIntent(context, widgetType, appWidgetIds);
        // From Android O, the service is started as a foreground service, as SystemBootReceiver does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Each removed id is cleared on its own; an empty array clears nothing.
        for (int appWidgetId : appWidgetIds) {
            WidgetLocationStore.clearConfiguration(context, widgetType, appWidgetId);
        }
    }
}
