/*
 * Output model that wraps a list of HydroStation entries, so one toJson call writes the inherited
 * header and the stations together. The list is stored and returned as the same reference.
 */
package si.ralrorel.triglavalarm.data.model.codes;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

public class HydroStationList extends BaseOutputModel {

    // Fields

    private List<HydroStation> hydroStationList;

    // Hydro station list methods

    public List<HydroStation> getHydroStationList() {
        return hydroStationList;
    }

    public void setHydroStationList(List<HydroStation> hydroStationList) {
        this.hydroStationList = hydroStationList;
    }
}
