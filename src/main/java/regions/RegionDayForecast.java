/*
 * Accumulator that is created with its day and then filled by addWarning in arrival order.
 */
package regions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;

/**
 * The warnings forecast for one region on one day.
 */
public class RegionDayForecast {

    private final Date date;
    private final List<WarningDetails> warnings = new ArrayList<>();

    public RegionDayForecast(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public void addWarning(WarningDetails warningDetails) {
        warnings.add(warningDetails);
    }

    public List<WarningDetails> getWarnings() {
        // Returns the live list, so changes made by callers show in the forecast.
        return warnings;
    }
}
