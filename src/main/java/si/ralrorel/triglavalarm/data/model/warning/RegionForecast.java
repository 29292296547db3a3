/*
 * Groups the warning forecasts for one region under its region id; each WarningForecast in the
 * list holds a date value and its warning details. Both fields start null.
 */
package si.ralrorel.triglavalarm.data.model.warning;

import java.util.List;

public class RegionForecast {
    private List<WarningForecast> forecasts;
    private Integer regionId;

    public RegionForecast() {
    }

    public List<WarningForecast> getForecasts() {
        return forecasts;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setForecasts(List<WarningForecast> forecasts) {
        this.forecasts = forecasts;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }
}
