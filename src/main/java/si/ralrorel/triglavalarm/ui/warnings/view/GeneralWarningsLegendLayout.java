/*
 * A custom LinearLayout that shows a legend of four danger levels and can be styled from layout
 * XML. It inflates its child layout, binds the child views through ButterKnife, and then reads
 * three styled attributes: text colour, orientation and bold. The four icons get circle
 * backgrounds from WarningViews for levels 1 to 4. The four labels come from string resources,
 * with each space turned into a line break. The colour and bold attributes are applied only when
 * they are set.
 */
package si.ralrorel.triglavalarm.ui.warnings.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;


import app.net.WarningViews;

import si.ralrorel.triglavalarm.R;

public class GeneralWarningsLegendLayout extends LinearLayout {

    @BindView(R.id.no_danger_icon)
    protected ImageView noDangerIconImageView;

    @BindView(R.id.low_danger_icon)
    protected ImageView lowDangerIconImageView;

    @BindView(R.id.medium_danger_icon)
    protected ImageView mediumDangerIconImageView;

    @BindView(R.id.high_danger_icon)
    protected ImageView highDangerIconImageView;

    @BindView(R.id.warnings_level_text)
    protected TextView warningLevelTextView;

    @BindView(R.id.no_danger_text)
    protected TextView noDangerTextView;

    @BindView(R.id.low_danger_text)
    protected TextView lowDangerTextView;

    @BindView(R.id.medium_danger_text)
    protected TextView mediumDangerTextView;

    @BindView(R.id.high_danger_text)
    protected TextView highDangerTextView;

    @BindView(R.id.table_content_layout)
    protected LinearLayout tableContentLayout;

    /**
     * Context passed to the constructor; applyAttributes reads it, so it is assigned before that
     * call.
     */
    private final Context context;

    public GeneralWarningsLegendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Inflation must come before ButterKnife.bind, because the binding looks up the child ids
        // inside the inflated content; binding first would find none of the required views.
        LinearLayout.inflate(context, R.layout.general_warnings_legend_layout, this);
        ButterKnife.bind(this);
        // Both defStyleAttr and defStyleRes are 0, so only values from attrs and the theme are
        // read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GeneralWarningsLegendLayout, 0, 0);
        boolean bold;
        int color;
        int orientation;
        try {
            // Default 0 marks "no colour given"; the check further down therefore also ignores an
            // explicit fully transparent colour.
            color = typedArray.getInteger(R.styleable.GeneralWarningsLegendLayout_gwl_c_textColor, 0);
            // Value 0 (or missing) gives a horizontal row; any other value gives a vertical
            // column.
            orientation = typedArray.getInt(R.styleable.GeneralWarningsLegendLayout_gwl_b_orientation, 0);
            bold = typedArray.getBoolean(R.styleable.GeneralWarningsLegendLayout_gwl_a_bold, false);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws; the needed values
            // are already copied into locals.
            typedArray.recycle();
        }

        // Orientation changes only the inner table, not this layout itself.
        if (orientation == 0) {
            tableContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            tableContentLayout.setOrientation(LinearLayout.VERTICAL);
        }

        // Levels 1 to 4 map in order to none, low, medium and high, matching the labels set below.
        noDangerIconImageView.setBackground(WarningViews.getWarningCircleDrawable(context, WarningViews.createUnknownWarningType(1)));
        lowDangerIconImageView.setBackground(WarningViews.getWarningCircleDrawable(context, WarningViews.createUnknownWarningType(2)));
        mediumDangerIconImageView.setBackground(WarningViews.getWarningCircleDrawable(context, WarningViews.createUnknownWarningType(3)));
        highDangerIconImageView.setBackground(WarningViews.getWarningCircleDrawable(context, WarningViews.createUnknownWarningType(4)));

        Resources resources = getContext().getResources();
        // Each space becomes a line break, so a two-word label "A B" shows as "A" over "B" and the
        // legend columns stay narrow.
        noDangerTextView.setText(resources.getString(R.string.warnings_alert_none).replace(' ', '\n'));
        lowDangerTextView.setText(resources.getString(R.string.warnings_alert_low).replace(' ', '\n'));
        mediumDangerTextView.setText(resources.getString(R.string.warnings_alert_medium).replace(' ', '\n'));
        highDangerTextView.setText(resources.getString(R.string.warnings_alert_high).replace(' ', '\n'));

        // Skipped when the attribute is absent, so the layout's own text colours stay in place.
        if (color != 0) {
            noDangerTextView.setTextColor(color);
            lowDangerTextView.setTextColor(color);
            mediumDangerTextView.setTextColor(color);
            highDangerTextView.setTextColor(color);
            warningLevelTextView.setTextColor(color);
        }
        // Bold affects only the heading text; passing the current typeface keeps its family and
        // just adds the bold style.
        if (bold) {
            warningLevelTextView.setTypeface(warningLevelTextView.getTypeface(), Typeface.BOLD);
        }
    }
}
