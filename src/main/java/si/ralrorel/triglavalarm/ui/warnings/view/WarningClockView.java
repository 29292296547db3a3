/*
 * A 24-hour clock face for one warning type on one day. It draws a filled inner circle with the
 * type's icon, a grey ring, hour labels every three hours in the big size, one coloured arc per
 * warning interval, and a white marker at the top. setWarnings stores the data and the day cut to
 * midnight, refreshes the colour and icon, and asks for a redraw. onSizeChanged computes the
 * centre and the ring bounds that onDraw needs. onMeasure asks for enough room to hold the clock
 * plus padding. Time maps to angle at 0.25° per minute, shifted by 270° so that midnight sits at
 * the top and time runs clockwise.
 */
package si.ralrorel.triglavalarm.ui.warnings.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import app.collections.CollectionUtils;

import app.net.DateUtils;
import app.net.WarningViews;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;

/**
 * Circular 24-hour clock view that shows warning time intervals.
 */
@MainThread
public class WarningClockView extends View {

    /**
     * BIG uses the larger dimensions and draws hour labels; SMALL uses the smaller dimensions and
     * draws no labels.
     */
    public enum WarningClockSize {
        BIG,
        SMALL,
    }

    private final WarningClockSize size;

    // Settings
    private final int ringRadius; // Radius of the clock ring
    /**
     * Field initializers run after super(context), so getResources() is already usable here.
     */
    private final int digitsRadius = getResources().getDimensionPixelSize(R.dimen.warning_view_digits_radius); // Radius on which the hour digits are drawn
    private final int smallFontSize = getResources().getDimensionPixelSize(R.dimen.warning_view_clock_face_font_size_small);
    private final int bigFontSize = getResources().getDimensionPixelSize(R.dimen.warning_view_clock_face_font_size_big);
    private final int ringWidth; // Width of the ring drawn under the digits
    private final int arcWidth; // Width of the arc that indicates a warning time interval
    private final int innerRadius; // Radius of the inner circle showing the warning icon

    // Derived dimensions
    private RectF arcBounds = new RectF(); // Bounds of the clock ring
    /**
     * Set in onSizeChanged; until the first layout they are 0 and arcBounds is empty.
     */
    private int centerX;
    private int centerY;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    // Paints
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw and reset each time, instead of allocating a new Path per frame.
     */
    private final Path ringPath = new Path();
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint bigDigitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint smallDigitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch rect for text measuring, reused across labels.
     */
    private final Rect textBounds = new Rect();

    /**
     * Computed once on the first draw that has arcs, then kept.
     */
    private final RectF markerBounds = new RectF();
    private final Paint markerPaint = new Paint();

    // Data
    @Nullable
    private WarningType warningType;

    @Nullable
    private Drawable warningIcon;

    @Nullable
    private Calendar dayStart;

    @Nullable
    private List<WarningDetails> warnings;

    /**
     * Only ringWidth is shared by both sizes; the other three dimensions depend on size.
     */
    public WarningClockView(Context context, WarningClockSize size) {
        super(context);

        this.size = size;
        ringWidth = getResources().getDimensionPixelSize(R.dimen.warning_view_ring_width);
        if (size == WarningClockSize.BIG) {
            innerRadius = getResources().getDimensionPixelSize(R.dimen.warning_view_inner_circle_radius);
            ringRadius = getResources().getDimensionPixelSize(R.dimen.warning_view_ring_radius);
            arcWidth = getResources().getDimensionPixelSize(R.dimen.warning_view_ring_arc_width);
        } else {
            innerRadius = getResources().getDimensionPixelSize(R.dimen.warning_view_inner_circle_radius_small);
            ringRadius = getResources().getDimensionPixelSize(R.dimen.warning_view_ring_radius_small);
            arcWidth = getResources().getDimensionPixelSize(R.dimen.warning_view_ring_arc_width_small);
        }

        // Must come after the dimension fields are assigned, since the paints take ringWidth and
        // arcWidth as stroke widths.
        initPaints();
    }

    private void drawHourLabels(Canvas canvas) {
        // Draws eight labels, for 3, 6, …, 24; 24 lands at the same angle as midnight, at the top.
        for (int i = 3; i <= 24; i += 3) {
            final double angleRad = Math.toRadians(minutesToAngle(i * 60));
            final float textX = (float) Math.cos(angleRad) * digitsRadius + centerX;
            final float textY = (float) Math.sin(angleRad) * digitsRadius + centerY;
            // Even hours (6, 12, 18, 24) use the big paint; odd ones (3, 9, 15, 21) use the small
            // paint.
            final Paint textPaint = i % 2 == 0 ? bigDigitPaint : smallDigitPaint;
            final String text = String.valueOf(i);

            textBounds.setEmpty();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Text bounds are measured from the baseline, so exactCenterY is negative; adding its
            // absolute value moves the baseline down by half the glyph height, which centres the
            // digits on the digit circle vertically.
            canvas.drawText(text, textX, textY + Math.abs(textBounds.exactCenterY()), textPaint);
        }
    }

    private float minutesToDegrees(long minutes) {
        // 1440 minutes × 0.25 = 360°, one full turn per day.
        return 0.25f * minutes; // 360 degrees per day
    }

    private float minutesToAngle(int minutes) {
        // Canvas angle 0° points right and grows clockwise; for example 00:00 → 270 (top), 06:00 →
        // 360 % 360 = 0 (right), 12:00 → 450 % 360 = 90 (bottom).
        return (minutesToDegrees(minutes) + 270f) % 360f;
    }

    private float dateToAngle(Date date) {
        // Uses the device's default time zone, the same one used for dayStart.
        final Calendar c = toCalendar(date);
        final int hours = c.get(Calendar.HOUR_OF_DAY);
        final int minutes = c.get(Calendar.MINUTE);
        return minutesToAngle(hours * 60 + minutes);
    }

    /**
     * The sweep is capped at the span up to DateUtils.endOfDay(start), so an arc never wraps past
     * midnight onto the next day. Example: from 10:00 to 13:30 the duration is 210 minutes, which
     * gives 52.5°.
     */
    private float durationToSweep(Date start, Date end) {
        final Date endOfDay = DateUtils.endOfDay(start);
        final long duration = Math.min(end.getTime() - start.getTime(), endOfDay.getTime() - start.getTime());
        // An end at or before the start gives 0; drawWarningArcs then raises it to 1°.
        if (duration <= 0) {
            return 0;
        }

        // Integer division drops partial minutes, so 90 seconds counts as 1 minute.
        final long durationMinutes = duration / (60 * 1000);
        return minutesToDegrees(durationMinutes);
    }

    @NonNull
    private Calendar toCalendar(Date date) {
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    private void initPaints() {
        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.forecast_warning_ring, null));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);

        arcPaint.setStyle(Paint.Style.STROKE);
        // Round caps extend each arc by half arcWidth past both ends.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(arcWidth);

        bigDigitPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.forecast_warning_clock_big, null));
        bigDigitPaint.setTextAlign(Paint.Align.CENTER);
        bigDigitPaint.setTextSize(bigFontSize);

        smallDigitPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.forecast_warning_clock_small, null));
        smallDigitPaint.setTextAlign(Paint.Align.CENTER);
        smallDigitPaint.setTextSize(smallFontSize);

        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setColor(Color.WHITE);

        updateWarningStyle();
    }

    /**
     * The icon and colour follow warningType; with no type the icon is cleared, but the colour is
     * still asked from WarningViews for a null type.
     */
    private void updateWarningStyle() {
        if (warningType != null) {
            warningIcon = ResourcesCompat.getDrawable(getResources(), WarningViews.getWarningIconRes(warningType.getWarningTypeEnum()), null);
        } else {
            warningIcon = null;
        }

        final int warningColor = WarningViews.getWarningColor(getContext(), warningType);
        fillPaint.setColor(warningColor);
        arcPaint.setColor(warningColor);
    }

    private void drawWarningArcs(Canvas canvas) {
        // Without a type, a day or any warnings, nothing is drawn here, including the top marker.
        if (warningType == null || dayStart == null || CollectionUtils.isEmpty(warnings)) {
            return;
        }

        for (WarningDetails warning : warnings) {
            // A warning that began before the day starts its arc at midnight of the shown day.
            final Date start = warning.getOnsetDate().after(dayStart.getTime()) ? warning.getOnsetDate() : dayStart.getTime();
            final float startAngle = dateToAngle(start);
            // At least 1°, so a warning with zero or negative length still shows as a dot.
            final float sweepAngle = Math.max(1f, durationToSweep(start, warning.getExpiresDate()));

            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
        }

        // Draw a marker at the top of the clock
        if (markerBounds.isEmpty()) {
            // Starts as a zero-size rect at the top point of the ring (midnight).
            markerBounds.set(centerX, centerY - ringRadius, centerX, centerY - ringRadius);
            // A negative inset grows the rect; for example arcWidth 8 gives an inset of −5 on each
            // side, a 10×10 square that covers the arc's thickness plus 1 px on each side.
            markerBounds.inset(-arcWidth / 2f - 1f, -arcWidth / 2f - 1f);
        }
        // Drawn after the arcs, so it sits on top of any arc that crosses midnight.
        canvas.drawRect(markerBounds, markerPaint);
    }

    /**
     * day must not be null; warningType and warnings may be null, which leaves the arcs undrawn.
     */
    public void setWarnings(@NonNull Date day, WarningType warningType, List<WarningDetails> warnings) {
        this.warnings = warnings;
        this.warningType = warningType;

        // Normalize the date to 00:00
        Calendar dayStart = toCalendar(day);
        // Building from year, month and day alone gives 00:00:00.000 in the default time zone.
        this.dayStart = new GregorianCalendar(dayStart.get(Calendar.YEAR), dayStart.get(Calendar.MONTH), dayStart.get(Calendar.DAY_OF_MONTH));

        updateWarningStyle();
        // Redraws with the new data; no size change is needed, since the dimensions do not depend
        // on the data.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 1. Inner circle
        canvas.drawCircle(centerX, centerY, innerRadius, fillPaint);
        if (warningIcon != null) {
            // The icon is stretched to the inner circle's bounding square.
            warningIcon.setBounds(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
            warningIcon.draw(canvas);
        }

        // 2. Ring
        ringPath.reset();
        ringPath.addCircle(centerX, centerY, ringRadius, Path.Direction.CW);
        canvas.drawPath(ringPath, ringPaint);

        // 3. Hour labels
        if (size == WarningClockSize.BIG) {
            drawHourLabels(canvas);
        }

        // 4. Arcs showing warning intervals
        drawWarningArcs(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int defaultWidth = getPaddingLeft() + getPaddingRight();
        final int defaultHeight = getPaddingTop() + getPaddingBottom();

        final int paddingXY;
        if (size == WarningClockSize.BIG) {
            // BIG: the digit circle's diameter plus one font size, so labels at the edges fit.
            // SMALL: the ring's diameter plus the thicker of the two strokes, so the strokes are
            // not clipped.
            paddingXY = digitsRadius * 2 + bigFontSize;
        } else {
            paddingXY = ringRadius * 2 + Math.max(arcWidth, ringWidth);
        }
        final int desiredWidth = defaultWidth + paddingXY;
        final int desiredHeight = defaultHeight + paddingXY;

        int width;
        int height;

        //Measure Width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // EXACTLY takes the given size, AT_MOST caps the desired size, and UNSPECIFIED takes the
        // desired size; height follows the same rule.
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        final int width = getWidth();
        final int height = getHeight();
        centerX = width / 2;
        // The centre is the middle of the full view; padding does not shift it.
        centerY = height / 2;

        // The ring's bounding box, so arcs are stroked along the ring's centreline.
        arcBounds = new RectF(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
    }
}
