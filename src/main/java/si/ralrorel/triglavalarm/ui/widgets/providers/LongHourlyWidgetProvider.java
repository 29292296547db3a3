/*
 * Ties the long hourly widget to the shared provider logic by passing WidgetType.LONG_HOURLY to
 * the base constructor.
 */
package si.ralrorel.triglavalarm.ui.widgets.providers;

import si.ralrorel.triglavalarm.ui.widgets.WidgetType;

/**
 * Provider of the {@link WidgetType#LONG_HOURLY} widget.
 */
public class LongHourlyWidgetProvider extends BaseWidgetProvider {

    public LongHourlyWidgetProvider() {
        super(WidgetType.LONG_HOURLY);
    }
}
