package si.ralrorel.triglavalarm.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import si.ralrorel.triglavalarm.R;
import app.net.DimensionUtils;

/**
 * Custom view which displays a dashed separator bar. In the center there can be highlighted one dash
 * and length of all dashes can be set.
 */
public class DashedSeparatorBar extends View {

    private Paint paint;
    private RectF bounds;
    private boolean solid;


    // Dashed indicator attributes
    private int lineColor;
    private int highlightColor;
    private int alignment;
    private float dashLength;
    private float thickness;
    private float gap;
    private int dashCount;
    private int dashMode;

    public DashedSeparatorBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read attributes
        TypedArray custom = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DashedSeparatorBar, 0, 0);

        try {
            lineColor      = custom.getColor(R.styleable.DashedSeparatorBar_dsb_g_lineColor, Color.WHITE);
            highlightColor = custom.getColor(R.styleable.DashedSeparatorBar_dsb_f_highlightColor, Color.WHITE);
            alignment   = custom.getInteger   (R.styleable.DashedSeparatorBar_dsb_e_alignment, 0);
            dashLength  = custom.getDimension (R.styleable.DashedSeparatorBar_dsb_a_dashLength, DimensionUtils.dpToPx(getContext(), 5));
            thickness   = custom.getDimension (R.styleable.DashedSeparatorBar_dsb_b_thickness, DimensionUtils.dpToPx(getContext(), 2));
            gap         = custom.getDimension (R.styleable.DashedSeparatorBar_dsb_i_gap, 0F);
            dashCount   = custom.getInteger   (R.styleable.DashedSeparatorBar_dsb_d_dashCount, 25);
            dashMode    = custom.getInteger   (R.styleable.DashedSeparatorBar_dsb_c_dashMode, 0);
            solid       = custom.getBoolean   (R.styleable.DashedSeparatorBar_dsb_h_solid, false);
        } finally {
            // Return resources for other uses
            custom.recycle();
        }

        // Set paint
        initPaint();
    }

    private void initPaint() {
        // When gap is 0 --> gap = thickness
        if(gap == 0)
            gap = thickness;

        // Create the default color
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // If the separator bar is solid --> set color to highlight color, else set to dash color
        if(solid) {
            paint.setColor(highlightColor);
        } else {
            paint.setColor(lineColor);
        }

        // Create the bounds
        bounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // If solid just draw line
        if(!solid) {
            // Horizontal step of one dash: its thickness plus the gap
            float model = this.thickness + this.gap;

            // Get size and desired dash count
            if (dashMode == 0)
                this.dashCount = (int) (getWidth() / model);

            float length = this.dashLength;

            // Double the length --> ratio -> same length as thickness
            if (dashMode == 1)
                length *= 2;

            // Draw count times for the upper part of the stripe
            for (int i = 0; i < dashCount; i++) {
                float left = i * model;
                float right = left + this.thickness;
                float bottom = this.dashLength;

                // The middle dash, index dashCount / 2, gets the highlight color and in mode 1
                // double height; e.g. 25 dashes highlight index 12.
                if (i == dashCount / 2) {
                    // Set highlighted color
                    paint.setColor(highlightColor);

                    if (dashMode == 1)
                        bottom = this.dashLength * 2;
                } else {
                    // Reset color
                    if (paint.getColor() != lineColor) {
                        paint.setColor(lineColor);
                    }
                }

                float top = 0;

                // With bottom alignment in mode 1 normal dashes are drawn in the lower half and
                // only the middle one spans the full doubled height.
                if (alignment == 1 && dashMode == 1) {
                    top = length / 2;

                    if (i == dashCount / 2)
                        top = 0;

                    bottom = length;
                }

                bounds.set(left, top, right, bottom);
                canvas.drawRect(bounds, paint);
            }
        } else {
            // The solid bar is a 2px strip at the bottom when alignment is 1, otherwise at the
            // top.
            if (alignment == 1)
                bounds.set(0, getHeight() - 2, getWidth(), getHeight());
            else
                bounds.set(0, 0, getWidth(), 2);

            canvas.drawRect(bounds, paint);
        }
    }

    /*
        Set the height of the view
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;

        // MATCH_PARENT
        if(getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT)
            width = MeasureSpec.getSize(widthMeasureSpec);
        // WRAP_CONTENT -> the width is the same as parent wrap
        else if(getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT)
            width = MeasureSpec.getSize(widthMeasureSpec);
        // Other
        else
            width = getLayoutParams().width;

        // MATCH_PARENT
        if(getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT)
            height = MeasureSpec.getSize(heightMeasureSpec);
        // WRAP_CONTENT
        else if(getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Wrap-content height matches the dash length, doubled in mode 1 so the tall middle
            // dash fits.
            height = (int) dashLength;

            // Double the length --> ratio -> same length as thickness
            if (dashMode == 1)
                height = (int) (dashLength * 2);
        }
        // Other
        else
            height = getLayoutParams().height;

        // ORing EXACTLY into the size only works as a spec; setMeasuredDimension reads the mode
        // bits as state flags.
        setMeasuredDimension(MeasureSpec.EXACTLY | width, MeasureSpec.EXACTLY | height);
    }
}
