/*
 * Mutable accumulator for one region. Warnings, warning types and day forecasts are appended
 * separately and kept in the order they were added, with no merging of duplicates.
 */
package regions;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;

/**
 * Collects the current warnings, their types and the day forecasts of one region.
 */
public class RegionWarningGroup {

    private final int regionId;
    private final List<WarningDetails> warnings = new ArrayList<>();
    private final List<WarningType> warningTypes = new ArrayList<>();
    private final List<RegionDayForecast> forecasts = new ArrayList<>();

    public RegionWarningGroup(int regionId) {
        this.regionId = regionId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void addWarningDetails(WarningDetails warningDetails) {
        warnings.add(warningDetails);
    }

    public void addWarningType(WarningType warningType) {
        warningTypes.add(warningType);
    }

    public void addForecast(RegionDayForecast forecast) {
        forecasts.add(forecast);
    }

    public List<WarningDetails> getWarnings() {
        // The getters return the live lists, so changes made through them alter the group.
        return warnings;
    }

    public List<RegionDayForecast> getForecasts() {
        return forecasts;
    }
}
