/*
 * Output model wrapping the webcams grouped by ski center, one WebcamSkiCenterList per center; the
 * field stays null until setWebcamSkiCenterList is called, and the getter returns that same
 * reference.
 */
package si.ralrorel.triglavalarm.data.model.webcams;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

public class SkiCenterWebcamList extends BaseOutputModel
{
    // region field(s)

    private List<WebcamSkiCenterList> webcamSkiCenterList;

    // endregion

    // region method(s)

    public List<WebcamSkiCenterList> getWebcamSkiCenterList()
    {
        return webcamSkiCenterList;
    }

    public void setWebcamSkiCenterList(List<WebcamSkiCenterList> webcamSkiCenterList)
    {
        this.webcamSkiCenterList = webcamSkiCenterList;
    }

    // endregion
}
