/*
 * Ties the large widget to the shared provider logic by passing WidgetType.LARGE to the base
 * constructor.
 */
package si.ralrorel.triglavalarm.ui.widgets.providers;

import si.ralrorel.triglavalarm.ui.widgets.WidgetType;

/**
 * Provider of the {@link WidgetType#LARGE} widget.
 */
public class LargeWidgetProvider extends BaseWidgetProvider {

    public LargeWidgetProvider() {
        super(WidgetType.LARGE);
    }
}
