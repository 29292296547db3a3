/*
 * Draws a timeline of interval labels as rows of small ticks with a thumb bitmap, and turns drags
 * along it into a label index. setIntervalLabelList and onSizeChanged both run recalculateLayout,
 * whose interval width, tick count and spacing are read by onDraw and onTouchEvent. Ticks are
 * drawn active from the left through the middle tick of the last label in the leading run of
 * ANALYSIS labels, and inactive after it. A drag moves the thumb with the finger and reports
 * indexes to the listener; on release the thumb returns to currentIndex.
 */
package si.ralrorel.triglavalarm.ui.radar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.collections.CollectionUtils;

import app.net.BitmapTinter;
import app.net.DimensionUtils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.weather.WeatherModelEnum;

import timeline.IntervalLabel;

public class PlaybackSeekBar extends View {

    public interface OnIndexSelectedListener {
        void onIndexSelected(int index);
    }

    /**
     * Starts empty, so nothing is drawn until labels arrive; setIntervalLabelList stores the
     * caller's list, not a copy.
     */
    private List<IntervalLabel> intervalLabels = new ArrayList<>();

    private float touchX = 0;
    private float intervalWidth;
    private boolean touching = false;

    private Paint labelPaint;
    private Paint activePaint;
    private Paint inactivePaint;

    private int activeColor;
    private int inactiveColor;

    private float defaultHeight;

    private float tickWidth;
    private float tickHeight;
    private float tickSpacing;
    private float tickTop;
    private int tickCount;
    private int currentIndex;
    private float labelY;
    private float labelTextSize;

    private RectF tickRect;
    private OnIndexSelectedListener indexListener;
    private GestureDetector gestureDetector;
    private Bitmap thumbBitmap;

    public PlaybackSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Claiming onDown makes ACTION_DOWN count as handled, so onTouchEvent returns true and the
     * view goes on receiving the move and up events of the gesture.
     */
    static class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    /**
     * Splits 94% of the width evenly among the labels and fits whole ticks, each needing four tick
     * widths, into an interval. Example: width 1000 px, 10 labels and tickWidth 2 px give
     * intervalWidth 94, ticksPerInterval 11.75, tickCount 11 and tickSpacing 11.75*4/11 ≈ 4.27, so
     * 11 steps of 2*4.27 px span the 94 px.
     */
    private void recalculateLayout() {
        if (!CollectionUtils.isEmpty(intervalLabels)) {
            intervalWidth = getWidth() * 0.94f / intervalLabels.size();
            float ticksPerInterval = intervalWidth / (tickWidth * 4);
            tickCount = (int) ticksPerInterval;
            tickSpacing = ticksPerInterval * 4 / tickCount;
        }
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        recalculateLayout();
        invalidate();
    }

    private void init() {
        currentIndex = 0;
        tickRect = new RectF();

        thumbBitmap = BitmapTinter.getBitmap(getContext(), R.drawable.settings_switch);

        int thumbWidth = thumbBitmap != null ? thumbBitmap.getWidth() : 0;

        defaultHeight = DimensionUtils.dpToPx(getContext(), 34f);

        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 7, getResources().getDisplayMetrics());

        tickTop = DimensionUtils.dpToPx(getContext(), 10f);
        tickHeight = DimensionUtils.dpToPx(getContext(), 10f);
        tickWidth = DimensionUtils.dpToPx(getContext(), 1f);
        labelY = DimensionUtils.dpToPx(getContext(), 34f);

        activeColor = ContextCompat.getColor(getContext(), R.color.greyish_brown);
        inactiveColor = ContextCompat.getColor(getContext(), R.color.grey_dark);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(labelTextSize);

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(ContextCompat.getColor(getContext(), R.color.greyish_brown));

        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(inactiveColor);

        // getWidth() is still 0 here, so the layout is computed again when labels are set and
        // when the size changes.
        recalculateLayout();

        gestureDetector = new GestureDetector(getContext(), new TapGestureListener());
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!CollectionUtils.isEmpty(intervalLabels)) {
            labelPaint.setTextSize(labelTextSize);
            labelPaint.setColor(activeColor);

            // Starting at 3% of the width leaves 3% free at each end beside the 94% taken by
            // intervals. drawActive only turns from true to false, so the active ticks form one
            // run from the left.
            float x = getWidth() * 0.03f;
            float firstTickX = 0;
            float labelWidth = 0;

            boolean drawActive = true;
            boolean nextLabelIsAnalysis = true;

            int labelNumber = 1;
            for (IntervalLabel intervalLabel : intervalLabels) {
                if (drawActive && intervalLabel.getWeatherModel() != WeatherModelEnum.ANALYSIS) {
                    drawActive = false;
                }
                for (int i = 0; i < tickCount; i++) {
                    tickRect.set(x, tickTop, x + tickWidth, tickTop + tickHeight / 2);
                    if (i == tickCount / 2) {
                        tickRect.set(x, tickTop, x + tickWidth, tickTop + tickHeight);
                        if (!drawActive && labelPaint.getColor() != inactiveColor) {
                            labelPaint.setColor(inactiveColor);
                        }
                        canvas.drawText(intervalLabel.getLabel(), x, labelY, labelPaint);
                        // firstTickX is the right edge of the first label's middle tick.
                        // labelWidth is set to 0 at that same tick and gets its real value, the
                        // distance between middle ticks, only at the second label. With one label
                        // it stays 0, and the thumb stays on the first tick.
                        if (firstTickX == 0) {
                            firstTickX = x + tickWidth;
                        }
                        if (firstTickX > 0 && labelWidth == 0) {
                            labelWidth = x + tickWidth - firstTickX;
                        }

                        // When the next label is not ANALYSIS, this middle tick is the last active
                        // one: it is still drawn active, then drawActive takes this false value,
                        // and all later ticks and labels are inactive.
                        if (labelNumber < intervalLabels.size() && intervalLabels.get(labelNumber).getWeatherModel() != WeatherModelEnum.ANALYSIS) {
                            nextLabelIsAnalysis = false;
                        }
                    }

                    x += tickWidth * tickSpacing;
                    if (drawActive) {
                        canvas.drawRect(tickRect, activePaint);
                        drawActive = nextLabelIsAnalysis;
                    } else {
                        canvas.drawRect(tickRect, inactivePaint);
                    }
                }
                labelNumber ++;
            }

            if (thumbBitmap != null) {
                // When not touching, the thumb centers just left of the middle tick of
                // currentIndex: firstTickX 80, labelWidth 94 and index 2 give a center at 80 + 188
                // - tickWidth/2 - 1.
                canvas.drawBitmap(thumbBitmap,
                        (touching ? (touchX - thumbBitmap.getWidth() / 2f - tickWidth / 2) : (firstTickX + currentIndex * labelWidth - thumbBitmap.getWidth() / 2f - tickWidth / 2 - 1)),
                        0,
                        null);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // WRAP_CONTENT and MATCH_PARENT widths both take the offered size. A WRAP_CONTENT height
        // uses the 34 dp default, which equals labelY, so label baselines then sit on the bottom
        // edge.
        int width = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT ? MeasureSpec.getSize(widthMeasureSpec) : getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.getSize(widthMeasureSpec) : getLayoutParams().width;
        int height = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT ? (int) defaultHeight : getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.getSize(heightMeasureSpec) : getLayoutParams().height;

        setMeasuredDimension(width | MeasureSpec.EXACTLY, height | MeasureSpec.EXACTLY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (!handled) {
            float x = (int) event.getX();
            // x is truncated to whole pixels, divided by the interval width and clamped: with
            // intervalWidth 94 and 10 labels, x 200 gives 2, and x 960 gives 10, which is clamped
            // to 9.
            int selectedIndex = (int) (x / intervalWidth);

            if (selectedIndex >= intervalLabels.size()) {
                selectedIndex = intervalLabels.size() - 1;
            } else if (selectedIndex < 0) {
                selectedIndex = 0;
            }

            switch (event.getAction()) {
                // The listener hears every move handled here, so it may get the same index many
                // times in a row.
                case MotionEvent.ACTION_MOVE:
                    touching = true;
                    touchX = x;
                    invalidate();
                    if (!CollectionUtils.isEmpty(intervalLabels) && indexListener != null) {
                        setCurrentProgressIndex(selectedIndex);
                        indexListener.onIndexSelected(selectedIndex);
                    }
                    break;

                // Clearing touching makes the next draw place the thumb at currentIndex, which is
                // updated here only when a listener is set.
                case MotionEvent.ACTION_UP:
                    touching = false;
                    if (!CollectionUtils.isEmpty(intervalLabels) && indexListener != null) {
                        setCurrentProgressIndex(selectedIndex);
                        indexListener.onIndexSelected(selectedIndex);
                    }
                    break;
            }
        }

        return handled;
    }

    public void setCurrentProgressIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        postInvalidate();
    }

    public void setCustomEventListener(OnIndexSelectedListener listener) {
        this.indexListener = listener;
    }

    /**
     * The layout is recomputed for the new label count; if the view is not sized yet,
     * onSizeChanged does it again later.
     */
    public void setIntervalLabelList(List<IntervalLabel> intervalLabels) {
        this.intervalLabels = intervalLabels;
        recalculateLayout();
        postInvalidate();
    }
}
