/*
 * Pairs a list of WidgetLocation entries with the WidgetType of the widget; the getters return the
 * stored references, and the widget type is set through setWidgetType.
 */
package si.ralrorel.triglavalarm.data.model.widget;

import java.util.List;

import si.ralrorel.triglavalarm.ui.widgets.WidgetType;

public class WidgetLocationList
{
    // region field(s)

    private List<WidgetLocation> widgetLocationList;

    private WidgetType widgetType;

    // endregion

    // region method(s)

    public List<WidgetLocation> getWidgetLocationList() {
        return widgetLocationList;
    }

    public WidgetType getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(WidgetType widgetType) {
        this.widgetType = widgetType;
    }

    // endregion
}
