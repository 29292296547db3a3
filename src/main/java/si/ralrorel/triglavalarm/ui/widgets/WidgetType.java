/*
 * Enumerates the widget kinds, pairing each with its layout resource and provider class; the
 * provider class is what links a placed widget back to its type and its stored configuration.
 */
package si.ralrorel.triglavalarm.ui.widgets;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.widgets.providers.LargeWidgetProvider;
import si.ralrorel.triglavalarm.ui.widgets.providers.LongCurrentWidgetProvider;
import si.ralrorel.triglavalarm.ui.widgets.providers.LongDailyWidgetProvider;
import si.ralrorel.triglavalarm.ui.widgets.providers.LongHourlyWidgetProvider;
import si.ralrorel.triglavalarm.ui.widgets.providers.MediumWidgetProvider;
import si.ralrorel.triglavalarm.ui.widgets.providers.SmallWidgetProvider;

/**
 * List of widgets that are supported by this app.
 */
public enum  WidgetType {
    SMALL(R.layout.widget_small, SmallWidgetProvider.class),
    MEDIUM(R.layout.widget_medium, MediumWidgetProvider.class),
    LONG_CURRENT(R.layout.widget_long_current, LongCurrentWidgetProvider.class),
    LONG_HOURLY(R.layout.widget_long_hourly, LongHourlyWidgetProvider.class),
    LONG_DAILY(R.layout.widget_long_daily, LongDailyWidgetProvider.class),
    LARGE(R.layout.widget_large, LargeWidgetProvider.class),
    ;

    @Nullable
    public static WidgetType getFromProviderName(String providerName) {
        for (WidgetType w : WidgetType.values()) {
            if(w.getWidgetProviderClass().getName().equals(providerName)){
                return w;
            }
        }
        return null;
    }

    public int getLayoutId() {
        return layoutId;
    }

    @NonNull
    public Class<?> getWidgetProviderClass() {
        return widgetProviderClass;
    }

    private final int layoutId;
    private final Class<?> widgetProviderClass;

    WidgetType(@LayoutRes int layoutId, @NonNull Class<?> widgetProviderClass) {
        this.layoutId = layoutId;
        this.widgetProviderClass = widgetProviderClass;
    }
}
