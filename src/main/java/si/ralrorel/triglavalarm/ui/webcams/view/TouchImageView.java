/*
 * Shows an image that can be pinch-zoomed and dragged, with its placement held in one Matrix that
 * the view draws through the MATRIX scale type. onMeasure fits and centres the drawable at zoom 1
 * and records the fitted size in contentWidth and contentHeight. The touch listener turns
 * one-finger moves into translations, and ScaleListener multiplies currentZoom and scales the
 * matrix. After each translation or scale, fixTranslation clamps the matrix offset: content larger
 * than the view cannot leave a gap inside it, and smaller content cannot slide out of it. A touch
 * that moves less than three pixels on each axis is reported as a click.
 */
package si.ralrorel.triglavalarm.ui.webcams.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    /**
     * Mutated in place by dragging, scaling and clamping, then pushed to the view with
     * setImageMatrix.
     */
    Matrix matrix;

    // We can be in one of these 3 states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * DRAG on the first finger down, ZOOM when a pinch begins, NONE when any finger lifts; only
     * DRAG moves the image, so after a pinch, dragging stays off until the next ACTION_DOWN.
     */
    int touchMode = NONE;

    // Remember some things for zooming
    PointF lastPoint = new PointF();
    /**
     * lastPoint is the previous move position, used for incremental deltas; startPoint is the down
     * position, used only for tap detection.
     */
    PointF startPoint = new PointF();
    float minZoom = 1f;
    float maxZoom = 3f;
    /**
     * Relative to the fit-to-view scale set in onMeasure, so 1 means the whole image fits; onScale
     * keeps it between minZoom and maxZoom.
     */
    float currentZoom = 1f;
    ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        matrix = new Matrix();
        // Allocated here because fixTranslation reads the matrix into it, and onMeasure calls
        // fixTranslation.
        matrixValues = new float[9];
        setImageMatrix(matrix);
        // Without MATRIX the view would apply its own scaling and ignore the image matrix.
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the scale detector first, so a pinch updates zoom and
                // touchMode before the switch below looks at touchMode.
                scaleDetector.onTouchEvent(event);
                PointF curr = new PointF(event.getX(), event.getY());

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastPoint.set(curr);
                        startPoint.set(lastPoint);
                        touchMode = DRAG;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == DRAG) {
                            float deltaX = curr.x - lastPoint.x;
                            float deltaY = curr.y - lastPoint.y;
                            // An axis on which the scaled content fits inside the view gets no
                            // drag; for example, content 500 wide at zoom 1 in a 1080-wide view
                            // cannot move sideways.
                            float fixTransX = computeDragDelta(deltaX, viewWidth, contentWidth * currentZoom);
                            float fixTransY = computeDragDelta(deltaY, viewHeight, contentHeight * currentZoom);
                            matrix.postTranslate(fixTransX, fixTransY);
                            // Clamping right after the move stops a fast drag from carrying the
                            // edge past the view border.
                            fixTranslation();
                            // Deltas are measured from the previous move, not the down point, so
                            // each event applies only the new motion.
                            lastPoint.set(curr.x, curr.y);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        touchMode = NONE;
                        // Differences are truncated to int, so the tap test below accepts
                        // movements under 3.0 pixels on both axes; performClick then reaches any
                        // OnClickListener set on the view.
                        int xDiff = (int) Math.abs(curr.x - startPoint.x);
                        int yDiff = (int) Math.abs(curr.y - startPoint.y);
                        if (xDiff < 3 && yDiff < 3) {
                            performClick();
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = NONE;
                        break;
                }

                // Reapplied after every event because scaling and dragging change the matrix in
                // place.
                setImageMatrix(matrix);
                invalidate();
                // Returning true consumes ACTION_DOWN, which keeps the rest of the gesture's
                // events coming to this listener.
                return true; // indicate event was handled
            }
        });
    }

    /**
     * The current zoom is not re-clamped here; the new limit takes effect on the next scale event.
     */
    public void setMaxZoom(float x) {
        maxZoom = x;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // When zoom is clamped, the factor is recomputed so the matrix scales exactly to the
            // limit: at zoom 2.5 with maxZoom 3 and factor 1.5, zoom becomes 3 and the factor
            // becomes 3 / 2.5 = 1.2.
            float mScaleFactor = detector.getScaleFactor();
            float origScale = currentZoom;
            currentZoom *= mScaleFactor;
            if (currentZoom > maxZoom) {
                currentZoom = maxZoom;
                mScaleFactor = maxZoom / origScale;
            } else if (currentZoom < minZoom) {
                currentZoom = minZoom;
                mScaleFactor = minZoom / origScale;
            }

            // While the scaled content is no larger than the view on either axis, it scales around
            // the view centre and stays centred; only when it overflows both axes does it scale
            // about the pinch focus.
            if (contentWidth * currentZoom <= viewWidth || contentHeight * currentZoom <= viewHeight) {
                matrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2);
            } else {
                matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
            }

            fixTranslation();
            return true;
        }
    }

    /**
     * Returns the delta unchanged, or 0 when the content dimension fits within the view dimension.
     */
    float computeDragDelta(float deltaX, float viewWidth, float contentWidth) {
        if (contentWidth <= viewWidth) {
            deltaX = 0f;
        }
        return deltaX;
    }

    /**
     * Reads the matrix's current offset and posts a correction per axis, which leaves both offsets
     * inside the ranges that computeTransCorrection allows.
     */
    void fixTranslation() {
        matrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float fixTransX = computeTransCorrection(transX, viewWidth, contentWidth * currentZoom);
        float fixTransY = computeTransCorrection(transY, viewHeight, contentHeight * currentZoom);

        if (fixTransX != 0 || fixTransY != 0)
            matrix.postTranslate(fixTransX, fixTransY);
    }

    /**
     * Returns the shift that brings trans into [minTrans, maxTrans]; for example, view 1000 and
     * content 1500 give the range [-500, 0], so trans -600 yields 100, trans 20 yields -20 and
     * trans -200 yields 0.
     */
    float computeTransCorrection(float trans, float viewDim, float contentDim) {
        float minTrans, maxTrans;
        if (contentDim <= viewDim) { // content is smaller than view
            minTrans = 0f;
            maxTrans = viewDim - contentDim;
        } else { // content is larger than the view, make sure the image
            // fills
            // the view
            minTrans = viewDim - contentDim;
            maxTrans = 0f;
        }

        if (trans < minTrans) return -trans + minTrans;
        if (trans > maxTrans) return -trans + maxTrans;
        return 0.0f;
    }

    /**
     * View size from the last measure pass and drawable size fitted at zoom 1; other methods
     * multiply the content size by currentZoom to get its on-screen size.
     */
    int viewWidth, viewHeight;
    protected float contentWidth, contentHeight;
    float[] matrixValues;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Fitting happens only at zoom 1, so a remeasure while zoomed keeps the user's transform
        // and only re-clamps it.
        if (currentZoom == 1f) {
            Drawable mDrawable = getDrawable();
            if (mDrawable == null || mDrawable.getIntrinsicWidth() == 0 || mDrawable.getIntrinsicHeight() == 0)
                return;     // nothing to measure
            int bmWidth = mDrawable.getIntrinsicWidth();
            int bmHeight = mDrawable.getIntrinsicHeight();


            // The smaller ratio makes the whole image fit: a 2000x1000 image in a 1000x1000 view
            // gets scale 0.5 and becomes 1000x500.
            float scaleX = viewWidth / (float) bmWidth;
            float scaleY = viewHeight / (float) bmHeight;
            float scale = Math.min(scaleX, scaleY);
            matrix.setScale(scale, scale);

            // Center the image
            float redundantYSpace = viewHeight - (scale * bmHeight);
            float redundantXSpace = viewWidth - (scale * bmWidth);
            // Half the leftover space goes on each side; in the example, 500 spare pixels of
            // height give a 250-pixel top offset.
            redundantYSpace /= (float) 2;
            redundantXSpace /= (float) 2;

            matrix.postTranslate(redundantXSpace, redundantYSpace);

            // Equals the scaled intrinsic size, 1000x500 in the example, since the two centring
            // gaps are subtracted back out.
            contentWidth = viewWidth - 2 * redundantXSpace;
            contentHeight = viewHeight - 2 * redundantYSpace;
            setImageMatrix(matrix);
        }
        // Runs even without refitting, because the view size used for clamping may have changed.
        fixTranslation();
    }
}
