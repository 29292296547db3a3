/*
 * Immutable value tying a camera id, which SkiCenterWebcams compares against its selected id, to a
 * description and a Webcam object. Nothing is validated or copied.
 */
package webcammodel;

import si.ralrorel.triglavalarm.data.model.webcams.Webcam;

/**
 * One camera of a ski centre: its id, its description and the webcam shown for it.
 */
public class WebcamItem {

    private final int cameraId;
    private final String description;
    private final Webcam webcam;

    public WebcamItem(int cameraId, String description, Webcam webcam) {
        this.cameraId = cameraId;
        this.description = description;
        this.webcam = webcam;
    }

    public int getCameraId() {
        return cameraId;
    }

    public String getDescription() {
        return description;
    }

    public Webcam getWebcam() {
        return webcam;
    }
}
