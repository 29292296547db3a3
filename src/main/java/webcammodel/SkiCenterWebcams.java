/*
 * Holds a ski centre's fixed camera list plus two mutable fields that the list screen changes: the
 * selected camera id and the expanded flag. getSelectedWebcam turns the stored id back into an
 * item by searching the list, so the selection survives as a plain int.
 */
package webcammodel;

import java.util.List;

/**
 * The cameras of one ski centre, with the list state: the selected camera (0 = none) and whether
 * the camera grid is open.
 */
public class SkiCenterWebcams {

    private final int skiCenterId;
    private final String skiCenterTitle;
    private final List<WebcamItem> webcams;

    /**
     * An int field, so it starts at 0; an id that no camera has makes getSelectedWebcam return
     * null.
     */
    private int selectedCameraId;
    /**
     * Starts false until setExpanded is called.
     */
    private boolean expanded;

    public SkiCenterWebcams(int skiCenterId, String skiCenterTitle, List<WebcamItem> webcams) {
        this.skiCenterId = skiCenterId;
        this.skiCenterTitle = skiCenterTitle;
        this.webcams = webcams;
    }

    public int getSkiCenterId() {
        return skiCenterId;
    }

    public String getSkiCenterTitle() {
        return skiCenterTitle;
    }

    public List<WebcamItem> getWebcams() {
        return webcams;
    }

    public int getSelectedCameraId() {
        return selectedCameraId;
    }

    public void setSelectedCameraId(int selectedCameraId) {
        this.selectedCameraId = selectedCameraId;
    }

    /**
     * The camera whose id is the selected one, or null.
     */
    public WebcamItem getSelectedWebcam() {
        // A linear scan: a null list and an unmatched id both end in null, and with duplicate ids
        // the first match in list order wins.
        if (webcams != null) {
            for (WebcamItem webcam : webcams) {
                if (webcam.getCameraId() == selectedCameraId) {
                    return webcam;
                }
            }
        }
        return null;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
