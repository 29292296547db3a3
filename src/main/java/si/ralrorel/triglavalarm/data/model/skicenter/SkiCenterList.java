/*
 * Output model that wraps a list of ski centers on the shared output base; the list starts null
 * and is stored and returned by reference, without a copy.
 */
package si.ralrorel.triglavalarm.data.model.skicenter;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

public class SkiCenterList extends BaseOutputModel {

    private List<SkiCenter> skiCenterList;

    public SkiCenterList() {
    }

    public List<SkiCenter> getSkiCenterList() {
        return skiCenterList;
    }

    public void setSkiCenterList(List<SkiCenter> skiCenterList) {
        this.skiCenterList = skiCenterList;
    }
}
