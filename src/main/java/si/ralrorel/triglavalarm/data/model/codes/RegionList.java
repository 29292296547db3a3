/*
 * Adds the region list to whatever BaseOutputModel carries.
 */
package si.ralrorel.triglavalarm.data.model.codes;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

/**
 * Response wrapper for the region list; the list is null until it is set.
 */
public class RegionList extends BaseOutputModel {

    private List<Region> regionList;

    /**
     * Returned as it is, so check it for null before iterating.
     */
    public List<Region> getRegionList() {
        return regionList;
    }
}
