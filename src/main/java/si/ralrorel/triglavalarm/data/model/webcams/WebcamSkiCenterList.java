/*
 * Groups webcam locations under one ski center, with its ID and title.
 */
package si.ralrorel.triglavalarm.data.model.webcams;

import java.util.ArrayList;
import java.util.List;

public class WebcamSkiCenterList
{
    // region field(s)

    private int skiCenterId;

    private String skiCenterTitle;

    /**
     * Starts as an empty ArrayList, so getWebcamList returns null only after setWebcamList is
     * given null; the getter returns this same list, so callers can add locations to it directly.
     */
    private List<WebcamLocationList> webcamList = new ArrayList<>();

    // endregion

    // region method(s)

    public int getSkiCenterId()
    {
        return skiCenterId;
    }

    public String getSkiCenterTitle()
    {
        return skiCenterTitle;
    }

    public List<WebcamLocationList> getWebcamList()
    {
        return webcamList;
    }

    public void setSkiCenterId(int skiCenterId)
    {
        this.skiCenterId = skiCenterId;
    }

    public void setSkiCenterTitle(String skiCenterTitle)
    {
        this.skiCenterTitle = skiCenterTitle;
    }

    public void setWebcamList(List<WebcamLocationList> webcamList)
    {
        this.webcamList = webcamList;
    }

    // endregion
}
