/*
 * Callback that gets the tapped camera's id together with a CardinalDirectionEnum direction.
 */
package webcams;

import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;

/**
 * Told by the webcam lists when a webcam image is tapped.
 */
public interface WebcamSelectionListener {
    void onWebcamSelected(int cameraId, CardinalDirectionEnum direction);
}
