/*
 * Links a region id to a warning type id for hail warnings. Both are boxed Integers and may be
 * null, since the constructor and setters accept any value without checks.
 */
package si.ralrorel.triglavalarm.data.model.warning;

public class HailRegionWarning {

    private Integer regionId;
    private Integer warningTypeId;

    public HailRegionWarning(Integer regionId, Integer warningTypeId) {
        this.regionId = regionId;
        this.warningTypeId = warningTypeId;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public Integer getWarningTypeId() {
        return warningTypeId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public void setWarningTypeId(Integer warningTypeId) {
        this.warningTypeId = warningTypeId;
    }
}
