/*
 * Custom LinearLayout that, when inflated from XML, inflates the ski resorts dashboard layout into
 * itself and looks up its header, list and parent layouts by id.
 */
package si.ralrorel.triglavalarm.ui.dashboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import si.ralrorel.triglavalarm.R;

public class DashboardVelmeRaLayout extends LinearLayout {
    private Context context;

    public DashboardVelmeRaLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews(attributeSet);
    }

    private void initViews(AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children to it, so the lookups
        // below search inside this view.
        inflate(context, R.layout.dashboard_ski_resorts_layout, this);
        RelativeLayout headerLayout = findViewById(R.id.ski_resorts_header_layout);
        LinearLayout velmeRaLayout = findViewById(R.id.ski_resorts_layout);
        RelativeLayout parentLayout = findViewById(R.id.ski_resorts_parent_layout);
    }
}
