/*
 * Adds the location list to whatever BaseOutputModel carries.
 */
package si.ralrorel.triglavalarm.data.model.codes;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

/**
 * Response wrapper for the location list; the list is null until it is set.
 */
public class LocationList extends BaseOutputModel {

    private List<Location> locationList;

    /**
     * Returned as it is, so check it for null before iterating.
     */
    public List<Location> getLocationList() {
        return locationList;
    }
}
