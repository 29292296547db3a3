/*
 * Holds SwimmingHydroStation entries in an output model derived from BaseOutputModel and adds a
 * lookup by station id.
 */
package si.ralrorel.triglavalarm.data.model.hydro;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

public class SwimmingHydroStationList extends BaseOutputModel {

    private List<SwimmingHydroStation> swimmingHydroStationList;

    /**
     * Returns a SwimmingHydroStation by a linear scan that yields the first entry with a matching
     * id, or null when none matches. The list must have been set, or the loop throws
     * NullPointerException.
     */
    public SwimmingHydroStation findHydroStationDetails(int hydroStationId) {
        for (SwimmingHydroStation swimmingHydroStation : swimmingHydroStationList) {
            if (swimmingHydroStation.getHydroStationId() == hydroStationId) {
                return swimmingHydroStation;
            }
        }
        return null;
    }

    public List<SwimmingHydroStation> getSwimmingHydroStationList() {
        return swimmingHydroStationList;
    }

    public void setSwimmingHydroStationList(List<SwimmingHydroStation> swimmingHydroStationList) {
        this.swimmingHydroStationList = swimmingHydroStationList;
    }
}
