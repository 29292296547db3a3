/*
 * Describes one webcam location: its location, ski center and camera IDs, a description and the
 * webcams there. Alongside this data it keeps two transient display fields, the selected direction
 * and an expanded flag, which Java serialization leaves out. The constructor fills only the data
 * fields.
 */
package si.ralrorel.triglavalarm.data.model.webcams;

import java.util.List;

import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;

public class WebcamLocationList
{
    // region field(s)

    private int locationId;

    private int skiCenterId;

    private int cameraId;

    private String description;

    private List<Webcam> webcamList;

    /**
     * State of the webcams list (not server data): the direction shown and whether the direction
     * overlay is open.
     */
    private transient CardinalDirectionEnum selectedDirection;

    /**
     * Starts false, and selectedDirection starts null, for each new instance; the constructor sets
     * neither, so display code must set them before relying on them.
     */
    private transient boolean expanded;

    // endregion

    // region method(s)

    public WebcamLocationList(int locationId, int skiCenterId, int cameraId, String description, List<Webcam> webcamList) {
        this.locationId = locationId;
        this.skiCenterId = skiCenterId;
        this.cameraId = cameraId;
        this.description = description;
        this.webcamList = webcamList;
    }

    public int getCameraId()
    {
        return cameraId;
    }

    public String getDescription()
    {
        return description;
    }

    public int getLocationId()
    {
        return locationId;
    }

    public int getSkiCenterId()
    {
        return skiCenterId;
    }

    /**
     * Returns the stored list itself, so sorting it (Webcam orders by direction) reorders this
     * location's cameras.
     */
    public List<Webcam> getWebcamList()
    {
        return webcamList;
    }

    public void setCameraId(int cameraId)
    {
        this.cameraId = cameraId;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setLocationId(int locationId)
    {
        this.locationId = locationId;
    }

    public void setSkiCenterId(int skiCenterId)
    {
        this.skiCenterId = skiCenterId;
    }

    public void setWebcamList(List<Webcam> webcamList)
    {
        this.webcamList = webcamList;
    }

    public CardinalDirectionEnum getSelectedDirection()
    {
        return selectedDirection;
    }

    public void setSelectedDirection(CardinalDirectionEnum selectedDirection)
    {
        this.selectedDirection = selectedDirection;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    // endregion
}
