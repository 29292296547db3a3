/*
 * Holds the warning details forecast for one moment, stored as a long date. getDateDate wraps that
 * value in a new java.util.Date, which reads it as milliseconds since the epoch, so each call
 * returns a fresh object.
 */
package si.ralrorel.triglavalarm.data.model.warning;

import java.util.Date;
import java.util.List;

public class WarningForecast {
    private long date;

    private List<WarningDetails> warningDetailsList;

    public WarningForecast() {
    }

    public long getDate() {
        return date;
    }

    public Date getDateDate() {
        return new Date(date);
    }

    public List<WarningDetails> getWarningDetailsList() {
        return warningDetailsList;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setWarningDetailsList(List<WarningDetails> warningDetailsList) {
        this.warningDetailsList = warningDetailsList;
    }
}
