/*
 * Ties the medium widget to the shared provider logic by passing WidgetType.MEDIUM to the base
 * constructor.
 */
package si.ralrorel.triglavalarm.ui.widgets.providers;

import si.ralrorel.triglavalarm.ui.widgets.WidgetType;

/**
 * Provider of the {@link WidgetType#MEDIUM} widget.
 */
public class MediumWidgetProvider extends BaseWidgetProvider {

    public MediumWidgetProvider() {
        super(WidgetType.MEDIUM);
    }
}
