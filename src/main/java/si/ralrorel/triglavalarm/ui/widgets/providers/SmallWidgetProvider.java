/*
 * Ties the small widget to the shared provider logic by passing WidgetType.SMALL to the base
 * constructor.
 */
package si.ralrorel.triglavalarm.ui.widgets.providers;

import si.ralrorel.triglavalarm.ui.widgets.WidgetType;

/**
 * Provider of the {@link WidgetType#SMALL} widget.
 */
public class SmallWidgetProvider extends BaseWidgetProvider {

    public SmallWidgetProvider() {
        super(WidgetType.SMALL);
    }
}
