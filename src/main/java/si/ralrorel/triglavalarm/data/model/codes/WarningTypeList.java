/*
 * Adds the warning type list to whatever BaseOutputModel carries.
 */
package si.ralrorel.triglavalarm.data.model.codes;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

/**
 * Response wrapper for the warning type list; the list is null until it is set.
 */
public class WarningTypeList extends BaseOutputModel {

    private List<WarningType> warningTypeList;

    /**
     * Returned as it is, so check it for null before iterating.
     */
    public List<WarningType> getWarningTypeList() {
        return warningTypeList;
    }
}
