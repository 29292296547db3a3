/*
 * Holds two timestamps with no setters. Both start at -1, so a value never filled in reads as
 * missing.
 */
package si.ralrorel.triglavalarm.data.model.dayData;

/**
 * Sunrise and sunset of the current day in epoch milliseconds; -1 means the time is missing.
 */
public class DayData {
    private long sunrise = -1;
    private long sunset = -1;

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }
}
