/*
 * Carries a list of hydro station ids as Long values for a details request; the list is null until
 * set.
 */
package si.ralrorel.triglavalarm.data.model.hydro;

import java.util.List;

public class HydroStationDetailsInput {

    private List<Long> hydroStationIdList;

    public List<Long> getHydroStationIdList() {
        return hydroStationIdList;
    }

    public void setHydroStationIdList(List<Long> hydroStationIdList) {
        this.hydroStationIdList = hydroStationIdList;
    }
}
