/*
 * Wraps a list of MountainRange objects in an output model derived from BaseOutputModel; the list
 * is null until set and is returned as stored.
 */
package si.ralrorel.triglavalarm.data.model.mountains;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

public class MountainRangeList extends BaseOutputModel {

    private List<MountainRange> mountainRangeList;

    public List<MountainRange> getMountainRangeList() {
        return mountainRangeList;
    }

    public void setMountainRangeList(List<MountainRange> mountainRangeList) {
        this.mountainRangeList = mountainRangeList;
    }
}
