/*
 * Ties the long daily widget to the shared provider logic by passing WidgetType.LONG_DAILY to the
 * base constructor.
 */
package si.ralrorel.triglavalarm.ui.widgets.providers;

import si.ralrorel.triglavalarm.ui.widgets.WidgetType;

/**
 * Provider of the {@link WidgetType#LONG_DAILY} widget.
 */
public class LongDailyWidgetProvider extends BaseWidgetProvider {

    public LongDailyWidgetProvider() {
        super(WidgetType.LONG_DAILY);
    }
}
