/*
 * Draws a five-day water level or flow chart for one hydro station as a shaded area under a line,
 * with extra shaded bands over the stretches whose samples are flagged HIGH or WARNING. The
 * constructor reads colors from styled attributes before initPaints builds the paints from them.
 * setData turns the station histories into point lists, the value range and the day labels, then
 * calls invalidate. onDraw maps those points to pixels through scaleX and scaleY and draws them.
 * Nothing is drawn until setData has run once.
 */
package si.ralrorel.triglavalarm.ui.hydro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import app.collections.CollectionUtils;
import app.net.DateUtils;


import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationHistory;
import si.ralrorel.triglavalarm.data.model.hydro.enums.HydroLevelEnum;

import display.DisplayMode;

import hydro.HydroPoint;
import model.HydroStationItem;

public class HydroGraph extends View {
    private Paint titlePaint;
    private Paint labelPaint;
    private Paint smallLabelPaint;

    private Paint axisPaint;
    private Paint gridPaint;

    private Paint linePaint;
    private Paint areaPaint;

    private Paint warningPaint;
    private Paint alarmPaint;

    private Path linePath;
    private Path areaPath;

    private Path warningPath;
    private Path alarmPath;

    /**
     * The time window runs from the start of the day four days ago to the end of today, about five
     * days. timeRange is the divisor scaleX uses to turn a time into a fraction of the width.
     */
    private Long startTime;
    private Long endTime;
    private Long timeRange;
    private Float maxValue;
    private Float minValue;
    private Float valueRange;
    /**
     * These flags record whether a HIGH run (alarmOpen, in warningPoints) or a WARNING run
     * (warningOpen, in alarmPoints) has been opened by an earlier sample and not yet closed.
     */
    private boolean alarmOpen;
    private boolean warningOpen;
    private ArrayList<HydroPoint> points;
    private ArrayList<HydroPoint> warningPoints;
    private ArrayList<HydroPoint> alarmPoints;
    /**
     * Holds only the real readings, so the minimum and maximum ignore the synthetic points added
     * to the lists.
     */
    private ArrayList<Float> values;
    private String[] labels;

    private int titleColor;
    private int gridColor;
    private int lineColor;
    private int alarmColor;
    private int warningColor;

    /**
     * The order matches Calendar.DAY_OF_WEEK minus one: Calendar.SUNDAY is 1 and maps to index 0.
     */
    private static final String[] DAY_NAMES = {"Ned", "Pon", "Tor", "Sre", "Čet", "Pet", "Sob"};

    public HydroGraph(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Recycling in finally returns the TypedArray even if a color lookup throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HydroGraph, 0, 0);
        try {
            titleColor = a.getColor(R.styleable.HydroGraph_hg_d_titleColor, Color.parseColor("#4f4f4f"));
            gridColor = a.getColor(R.styleable.HydroGraph_hg_e_gridColor, Color.parseColor("#dbdbdb"));
            lineColor = a.getColor(R.styleable.HydroGraph_hg_a_lineColor, Color.parseColor("#2c8de5"));
            alarmColor = a.getColor(R.styleable.HydroGraph_hg_c_alarmColor, Color.parseColor("#f4d09d"));
            warningColor = a.getColor(R.styleable.HydroGraph_hg_b_warningColor, Color.parseColor("#e1685c"));
        } finally {
            a.recycle();
        }

        // Must run after the colors are read, because each paint copies a color field once and is
        // not updated later.
        initPaints();
    }

    private void initPaints() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(titleColor);
        // Sizes are in dp, scaled by the screen density into pixels, so 10 becomes 20px at density
        // 2.
        titlePaint.setTextSize(10 * density);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(titleColor);
        labelPaint.setTextSize(8 * density);

        smallLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallLabelPaint.setColor(titleColor);
        smallLabelPaint.setTextSize(6 * density);

        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(gridColor);
        axisPaint.setStrokeWidth(1 * density);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(1 * density);
        // The grid lines fade from fully transparent at the top to gridColor 70dp down. CLAMP
        // keeps the full color below that point.
        gridPaint.setShader(new LinearGradient(0, 0, 0, 70 * density, 0x00000000, gridColor, Shader.TileMode.CLAMP));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1 * density);
        // setAlpha runs after setColor, so 80 of 255 replaces whatever alpha the theme color had.
        linePaint.setAlpha(80);

        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setColor(lineColor);
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setAlpha(80);

        warningPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        warningPaint.setColor(alarmColor);
        warningPaint.setStyle(Paint.Style.FILL);

        alarmPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        alarmPaint.setColor(warningColor);
        alarmPaint.setStyle(Paint.Style.FILL);

        linePath = new Path();
        areaPath = new Path();

        alarmPath = new Path();
        warningPath = new Path();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // setData assigns points, warningPoints and alarmPoints together, so this one check also
        // guards the two band loops.
        if (points == null) {
            return;
        }

        final float density = getResources().getDisplayMetrics().density;
        // Keeps a 15dp strip at the bottom for the day labels. This height is also the baseline
        // the shaded paths close down to.
        final float height = getHeight() - 15 * density;
        final float width = getWidth();

        // The paths are kept between draws, so they are reset and rebuilt from the point lists on
        // every frame.
        linePath.reset();
        areaPath.reset();
        alarmPath.reset();
        warningPath.reset();

        for (int i = 0; i < points.size(); i++) {
            boolean isLast = i == points.size() - 1;
            addLinePoint(points.get(i), width, height, isLast, density);
            addPathPoint(points.get(i), width, height, isLast, areaPath, density);
        }

        for (int i = 0; i < warningPoints.size(); i++) {
            boolean isLast = i == warningPoints.size() - 1;
            addPathPoint(warningPoints.get(i), width, height, isLast, warningPath, density);
        }

        for (int i = 0; i < alarmPoints.size(); i++) {
            boolean isLast = i == alarmPoints.size() - 1;
            addPathPoint(alarmPoints.get(i), width, height, isLast, alarmPath, density);
        }

        // The order is area, then both bands, then the line, so the line stays on top of every
        // fill.
        canvas.drawPath(areaPath, areaPaint);
        canvas.drawPath(warningPath, warningPaint);
        canvas.drawPath(alarmPath, alarmPaint);

        canvas.drawPath(linePath, linePaint);

        // points is empty only when no history had a value. In that case a centered no-data
        // message replaces the axis and the labels.
        if (points.isEmpty()) {
            int t = (int) titlePaint.measureText(getResources().getString(R.string.general_no_data));
            canvas.drawText(getResources().getString(R.string.general_no_data), getWidth() / 2 - t / 2, getHeight() / 2, titlePaint);
            return;
        }
        float h = (float) getHeight() - (int) (15 * density);
        canvas.drawLine(0, h, getWidth(), h, axisPaint);


        // Splits the width into five equal columns, one per day. The label for each day is
        // centered in its column, and vertical grid lines are drawn only at the four inner
        // boundaries.
        int step = getWidth() / 5;
        for (int i = 0; i < 5; i++) {
            int x = step * i;

            if (i > 0) {
                canvas.drawLine(x, getHeight() - 15 * density, x, 0f, gridPaint);
            }

            float y = getHeight() - 2 * density;
            int t = (int) titlePaint.measureText(labels[i]);
            canvas.drawText(labels[i], x + step / 2 - t / 2, y, titlePaint);
        }
    }

    /**
     * A null level returns before anything is added, so that sample leaves no point in any list.
     * Each stored sample also feeds both band lists. While a band is closed, it gets a zero point,
     * which keeps its outline on the baseline. A flagged sample adds its real point and opens the
     * band. The first unflagged sample after a run adds its real point and then a zero point,
     * which drops the outline back down. For normal, HIGH, normal at x1, x2, x3, warningPoints
     * becomes zero1, zero2, p2, p3, zero3.
     */
    private void addLevelPoint(Long time, Float level, final HydroLevelEnum levelEnum) {
        HydroPoint point = new HydroPoint();
        point.setTime(time);
        if (level == null) {
            return;
        }

        point.setValue(level);
        values.add(level);
        points.add(point);

        // Zero-valued point at the same time, used to close the shaded areas at the baseline
        HydroPoint empty = new HydroPoint();
        empty.setValue(0);
        empty.setTime(time);

        if (!alarmOpen) {
            warningPoints.add(empty);
        }
        if (levelEnum == HydroLevelEnum.HIGH) {
            warningPoints.add(point);
            alarmOpen = true;
        } else if (alarmOpen) {
            warningPoints.add(point);
            warningPoints.add(empty);
            alarmOpen = false;
        }

        if (!warningOpen) {
            alarmPoints.add(empty);
        }
        if (levelEnum == HydroLevelEnum.WARNING) {
            alarmPoints.add(point);
            warningOpen = true;
        } else if (warningOpen) {
            alarmPoints.add(point);
            alarmPoints.add(empty);
            warningOpen = false;
        }
    }

    /**
     * Starts the line at the first point and joins each later point with a straight segment.
     */
    private void addLinePoint(HydroPoint point, float width, float height, boolean isLast, float density) {
        float x = scaleX(point.getTime(), startTime, timeRange, width);
        float y = scaleY(point.getValue(), minValue, valueRange, height, density);
        if (linePath.isEmpty()) {
            linePath.moveTo(x, y);
        } else {
            linePath.lineTo(x, y);
        }
    }

    /**
     * The first point starts the shape on the baseline below its x. Each point is then joined at
     * its own height. The last point drops back to the baseline and closes the polygon. An empty
     * list leaves the path empty, and it draws nothing.
     */
    private void addPathPoint(HydroPoint point, float width, float height, boolean isLast, Path path, float density) {
        float x = scaleX(point.getTime(), startTime, timeRange, width);
        float y = scaleY(point.getValue(), minValue, valueRange, height, density);
        if (path.isEmpty()) {
            path.moveTo(x, height);
        }
        path.lineTo(x, y);
        if (isLast) {
            path.lineTo(x, height);
            path.close();
        }
    }


    public void setData(final HydroStationItem hydro, final DisplayMode displayMode) {
        points = new ArrayList<>();
        warningPoints = new ArrayList<>();
        alarmPoints = new ArrayList<>();
        values = new ArrayList<>();
        alarmOpen = false;
        warningOpen = false;

        // The end is today's end of day. The start is four calendar days back, at the start of
        // that day.
        endTime = DateUtils.endOfDay(DateUtils.newCalendar().getTime()).getTime();
        Calendar c = Calendar.getInstance(Locale.ROOT);
        c.add(Calendar.DAY_OF_YEAR, -4);
        startTime = DateUtils.startOfDay(c.getTime()).getTime();
        timeRange = endTime - startTime;

        for (HydroStationHistory h : hydro.getHistories()) {
            if (displayMode == DisplayMode.LEVEL) {
                // In LEVEL mode the water level is cut to a whole number with intValue, so 123.8
                // is plotted as 123. A display mode other than LEVEL or FLOW adds no points at
                // all.
                addLevelPoint(h.getDate(), h.getWaterLevel() != null ? (float) h.getWaterLevel().intValue() : null, h.getWaterLevelEnum());
            } else if (displayMode == DisplayMode.FLOW) {
                addLevelPoint(h.getDate(), h.getFluxHeight(), h.getFluxLevelEnum());
            }
        }

        // With no values, both limits are 0, so valueRange is 0 as well.
        maxValue = values.isEmpty() ? 0f : Collections.max(values);
        minValue = values.isEmpty() ? 0f : Collections.min(values);
        valueRange = maxValue - minValue;

        if (!CollectionUtils.isEmpty(points)) {
            points.get(points.size() - 1).getValue();

            // Adds a point at the left edge, at the minimum value, so the line and area start at x
            // = 0. It is added after the minimum and maximum are computed, so it does not change
            // them.
            HydroPoint p = new HydroPoint();
            p.setTime(startTime);
            p.setValue(minValue);
            points.add(0, p);

        }

        labels = new String[5];
        Calendar now = DateUtils.newCalendar();
        int todayIndex = now.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK starts at 1, so this is the array index of the day four days ago
        int startIndex = todayIndex - 5;
        // Only slots 0 to 2 take weekday names here. For a Wednesday, DAY_OF_WEEK is 4 and
        // startIndex is -1, which wraps to 6 ("Sob"), and the loop then gives 0 and 1.
        for (int i = 0; i < 3; i++) {
            int index = startIndex + i;
            if (index < 0) {
                index += 7;
            }
            labels[i] = DAY_NAMES[index];
        }
        // The two rightmost columns use localized strings instead of weekday names.
        labels[4] = getResources().getString(R.string.general_date_today);
        labels[3] = getResources().getString(R.string.general_date_yesterday);


        invalidate();
    }

    private float scaleX(final long time, long startTime, long range, float width) {
        // Linear mapping: a time halfway between startTime and startTime + range lands at width /
        // 2.
        return ((float) time - startTime) / range * width;
    }

    /**
     * Callers pass valueRange as the third argument and the density as margins. Any value of
     * exactly 0, including the zero points that close the bands, lands on the baseline. If the
     * range is 0, each other value lands at half the usable height. Otherwise, with min 100, range
     * 50, value 125, height 185 and margins 1, the result is 184 - 0.5 * 185 = 91.5.
     */
    private float scaleY(final float value, final float minValue, final float maxValue, float height, final float margins) {
        float usableHeight = height - margins;
        if (value == 0f) {
            return height;
        }

        if (maxValue == 0) {
            return usableHeight / 2;
        }
        return usableHeight - ((value - minValue) / maxValue) * height;
    }
}
