/*
 * Lets a View use SimpleOnGestureListener callbacks directly as its touch listener.
 */
package gestures;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that feeds its view's touches to a GestureDetector; users override the
 * gestures they need (e.g. onSingleTapUp).
 */
public abstract class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    public GestureListener(Context context) {
        // Passing this to the detector makes the subclass's overrides receive its callbacks.
        gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true makes onTouch consume ACTION_DOWN, so the view keeps receiving the rest
        // of the gesture. Without it, no tap or fling would be detected.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
