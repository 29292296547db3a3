/*
 * Groups warning details under one region id. Each WarningDetails also carries its own region id,
 * and nothing here compares the two.
 */
package si.ralrorel.triglavalarm.data.model.warning;

import java.util.List;

public class RegionWarning {
    private Integer regionId;
    private List<WarningDetails> warningDetailsList;

    public RegionWarning() {
    }

    public Integer getRegionId() {
        return regionId;
    }

    public List<WarningDetails> getWarningDetailsList() {
        return warningDetailsList;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public void setWarningDetailsList(List<WarningDetails> warningDetailsList) {
        this.warningDetailsList = warningDetailsList;
    }
}
