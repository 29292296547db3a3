/*
 * Output model that gathers three views of warnings by region: hail warnings as region-to-type id
 * pairs, forecasts per region with their dated warning details, and warnings per region with their
 * details. Each list starts null and is stored and returned by reference. If a list is never set,
 * its getter returns null, so callers must check for null before iterating.
 */
package si.ralrorel.triglavalarm.data.model.warning;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

public class WarningList extends BaseOutputModel {
    private List<HailRegionWarning> hailRegionWarnings;
    private List<RegionForecast> regionForecasts;
    private List<RegionWarning> regionWarnings;

    public WarningList() {
    }

    public List<HailRegionWarning> getHailRegionWarnings() {
        return hailRegionWarnings;
    }

    public List<RegionForecast> getRegionForecasts() {
        return regionForecasts;
    }

    public List<RegionWarning> getRegionWarnings() {
        return regionWarnings;
    }

    public void setHailRegionWarnings(List<HailRegionWarning> hailRegionWarnings) {
        this.hailRegionWarnings = hailRegionWarnings;
    }

    public void setRegionForecasts(List<RegionForecast> regionForecasts) {
        this.regionForecasts = regionForecasts;
    }

    public void setRegionWarnings(List<RegionWarning> regionWarnings) {
        this.regionWarnings = regionWarnings;
    }
}
