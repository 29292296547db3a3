/*
 * Thin separator line that fades from its middle: the constructor reads start and end colors from
 * attributes, initPaint reads density and line width, and onDraw draws one line through a radial
 * gradient centered on the top middle. The gradient is built on the first draw from the width at
 * that moment and reused on every later draw. onMeasure uses the line width as height when the
 * height is wrap_content.
 */
package si.ralrorel.triglavalarm.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import si.ralrorel.triglavalarm.R;

public class ListSeparator extends View {

    private Paint paint;
    private int startColor;
    private int endColor;
    private int lineWidth;

    private Shader shader;
    private float density;

    public ListSeparator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read attributes
        TypedArray custom = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ListSeparator, 0, 0);

        try {
            // These ARGB defaults apply when the layout sets no ls_a_startColor or ls_b_endColor.
            startColor = custom.getColor(R.styleable.ListSeparator_ls_a_startColor, Color.parseColor("#7db0b0b0"));
            endColor   = custom.getColor(R.styleable.ListSeparator_ls_b_endColor, Color.parseColor("#00969696"));

        } finally {
            // Return resources for other uses
            custom.recycle();
        }

        // Set paint
        initPaint();
    }

    private void initPaint() {
        density = getResources().getDisplayMetrics().density;
        // getDimension returns pixels and the cast drops the fraction, so 1.5 px becomes 1.
        lineWidth = (int) getResources().getDimension(R.dimen.list_separator_line_width);

        // Create the default color
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(startColor);
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();

        if(shader == null) {
            // Create radial shader
            shader = new RadialGradient(width / 2, 0, width / 2, startColor, endColor, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }

        // Draw the line
        canvas.drawLine(0, 0, width, density, paint);
    }

    /*
        Set the height of the view
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // match_parent and wrap_content widths both take the spec size; a fixed width in the
        // layout params is used as is.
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
            // A wrap_content height equals the line width in whole pixels.
            height = lineWidth;
        }
        // Other
        else
            height = getLayoutParams().height;

        // Fixed sizes from the layout params are applied regardless of the parent's measure spec.
        setMeasuredDimension(MeasureSpec.EXACTLY | width, MeasureSpec.EXACTLY | height);
    }
}
