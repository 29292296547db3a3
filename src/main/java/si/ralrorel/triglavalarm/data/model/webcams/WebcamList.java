/*
 * Output model wrapping the full list of webcam locations as WebcamLocationList entries; the field
 * is null until setWebcamList runs, and the getter returns the stored list itself.
 */
package si.ralrorel.triglavalarm.data.model.webcams;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

public class WebcamList extends BaseOutputModel
{
    // region field(s)

    private List<WebcamLocationList> webcamList;

    // endregion

    // region method(s)

    public List<WebcamLocationList> getWebcamList()
    {
        return webcamList;
    }

    public void setWebcamList(List<WebcamLocationList> webcamList)
    {
        this.webcamList = webcamList;
    }

    // endregion
}
