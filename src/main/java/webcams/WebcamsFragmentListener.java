/*
 * Opens a webcam; the type is required by @NonNull, and the id and direction have the same types
 * as in WebcamSelectionListener.
 */
package webcams;

import androidx.annotation.NonNull;

import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.enums.WebcamTypeEnum;

/**
 * Implemented by the activity hosting the webcam lists; opens one webcam full screen.
 */
public interface WebcamsFragmentListener {
    void openWebcam(@NonNull WebcamTypeEnum webcamType, int cameraId, CardinalDirectionEnum direction);
}
