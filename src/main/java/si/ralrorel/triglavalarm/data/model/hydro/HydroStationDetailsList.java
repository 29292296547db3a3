/*
 * Wraps a list of HydroStationDetails in an output model derived from BaseOutputModel and adds a
 * lookup by station id.
 */
package si.ralrorel.triglavalarm.data.model.hydro;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

public class HydroStationDetailsList extends BaseOutputModel {

    private List<HydroStationDetails> hydroStationDetailsList;

    /**
     * Scans the list in order and returns the first entry whose id equals the argument, or null if
     * none does; with entries of ids 5 and 7, looking up 7 returns the second and 9 returns null.
     * The list must be set first, since iterating a null list throws NullPointerException.
     */
    public HydroStationDetails findHydroStationDetails(int hydroStationId) {
        for (HydroStationDetails hydroStationDetails : hydroStationDetailsList) {
            if (hydroStationDetails.getHydroStationId() == hydroStationId) {
                return hydroStationDetails;
            }
        }
        return null;
    }

    public List<HydroStationDetails> getHydroStationDetailsList() {
        return hydroStationDetailsList;
    }

    public void setHydroStationDetailsList(List<HydroStationDetails> hydroStationDetailsList) {
        this.hydroStationDetailsList = hydroStationDetailsList;
    }
}
