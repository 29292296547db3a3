/*
 * Ties the long current widget to the shared provider logic by passing WidgetType.LONG_CURRENT to
 * the base constructor.
 */
package si.ralrorel.triglavalarm.ui.widgets.providers;

import si.ralrorel.triglavalarm.ui.widgets.WidgetType;

/**
 * Provider of the {@link WidgetType#LONG_CURRENT} widget.
 */
public class LongCurrentWidgetProvider extends BaseWidgetProvider {

    public LongCurrentWidgetProvider() {
        super(WidgetType.LONG_CURRENT);
    }
}
