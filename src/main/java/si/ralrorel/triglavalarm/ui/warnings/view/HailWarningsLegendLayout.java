/*
 * A LinearLayout that inflates a hail legend and gives its four icons the same level 1 to 4
 * warning circles as the general legend. It finds the views with findViewById and reads no styled
 * attributes of its own; attrs reach only the LinearLayout constructor.
 */
package si.ralrorel.triglavalarm.ui.warnings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.net.WarningViews;

import si.ralrorel.triglavalarm.R;

public class HailWarningsLegendLayout extends LinearLayout {

    private Context context;
    private ImageView noDangerIconImageView;
    private ImageView lowDangerIconImageView;
    private ImageView mediumDangerIconImageView;
    private ImageView highDangerIconImageView;

    public HailWarningsLegendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        LinearLayout.inflate(context, R.layout.hail_warnings_legend_layout, this);
        // Looked up right after inflation; each id must exist in the inflated layout, or the
        // setBackground calls below fail on null.
        noDangerIconImageView = findViewById(R.id.no_danger_icon);
        lowDangerIconImageView = findViewById(R.id.low_danger_icon);
        mediumDangerIconImageView = findViewById(R.id.medium_danger_icon);
        highDangerIconImageView = findViewById(R.id.high_danger_icon);

        // Same level order as the general legend: 1 none, 2 low, 3 medium, 4 high.
        noDangerIconImageView.setBackground(WarningViews.getWarningCircleDrawable(context, WarningViews.createUnknownWarningType(1)));
        lowDangerIconImageView.setBackground(WarningViews.getWarningCircleDrawable(context, WarningViews.createUnknownWarningType(2)));
        mediumDangerIconImageView.setBackground(WarningViews.getWarningCircleDrawable(context, WarningViews.createUnknownWarningType(3)));
        highDangerIconImageView.setBackground(WarningViews.getWarningCircleDrawable(context, WarningViews.createUnknownWarningType(4)));
    }
}
