/*
 * Shows a vertical list of daily forecast rows in which at most one row at a time is open to show
 * its child rows beneath it. setForecasts rebuilds the container as pairs of a tagged row view and
 * a hidden child container. Row clicks go through toggleListener into updateExpansion, which finds
 * both views by tag, opens or closes them and records the open index in lastExpandedPosition.
 * Child rows are built lazily on first opening, and the open index survives a reload because
 * setForecasts re-applies it without animation. setForecasts must run before any expansion call,
 * since forecasts and the child map are created there.
 */
package si.ralrorel.triglavalarm.ui.common.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;

import app.collections.CollectionUtils;
import app.navigation.ContentSource;
import app.net.Analytics;
import app.net.DimensionUtils;
import warnings.WarningsListener;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.dashboard.DailyForecastChild;
import si.ralrorel.triglavalarm.data.model.dashboard.VisualForecast;

public class DailyForecastFrameLayout extends FrameLayout {

    private Context context;
    private App app;
    private ContentSource forecastType;
    private LinearLayout forecastContainer;
    /**
     * Index of the open row, or -1 when none is open; it is kept across setForecasts so a reload
     * reopens the same row.
     */
    private int lastExpandedPosition = -1;
    /**
     * Child forecasts per row index, copied from the map given to setForecasts; a row with no
     * entry or an empty list gets no children.
     */
    private HashMap<Integer, List<DailyForecastChild>> childItemsByPosition;
    private List<VisualForecast> forecasts;
    private WarningsListener warningsListener;
    /**
     * Clicking the open row passes -1 and closes everything; clicking any other row opens it and
     * closes the previously open one in the same pass.
     */
    private final OnClickListener toggleListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row's tag is its Integer index, set in setForecasts.
            int clickedRowPosition = (int) view.getTag();

            if (lastExpandedPosition == clickedRowPosition) {
                updateExpansion(-1, true);
            } else {
                updateExpansion(clickedRowPosition, true);

                // Logging should be logged only when expanding (and not on double-collapsing)
                int eventStringResourceId;
                // Picks the analytics event by content source; any source other than Mountains or
                // Dashboard is logged as a ski resort toggle.
                switch (forecastType) {
                    case Mountains:
                        eventStringResourceId = R.string.event_mountains_day_forecast_toggle;
                        break;
                    case Dashboard:
                        eventStringResourceId = R.string.event_dashboard_day_forecast_toggle;
                        break;
                    default:
                        eventStringResourceId = R.string.event_ski_resort_day_forecast_toggle;
                        break;
                }

                Analytics.logEvent(eventStringResourceId, app.getString(eventStringResourceId), null);
            }
        }
    };

    public DailyForecastFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    /**
     * Brings every row to the wanted state: only the row at newExpandedPosition is open, and -1 or
     * an index past the end closes all rows. Rows already in the wanted state are left untouched,
     * so repeating a call with the same index changes nothing.
     */
    private void updateExpansion(int newExpandedPosition, boolean animated) {
        for (int i = 0; i < forecasts.size(); i++) {
            // findViewWithTag compares with equals, so the Integer tag i finds the row and the
            // string "childs" + i finds its child container.
            ViewGroup rowLayout = forecastContainer.findViewWithTag(i);
            ViewGroup childContainerLayout = forecastContainer.findViewWithTag("childs" + i);
            ImageView triangleImage = rowLayout.findViewById(R.id.image_forecast_triangle);

            // When animated, the closing container stays visible until its height animation ends.
            if (childContainerLayout.getVisibility() == View.VISIBLE && i != newExpandedPosition) {
                // Should be collapsed

                if (animated) {
                    collapseAnimated(childContainerLayout);
                } else {
                    childContainerLayout.setVisibility(View.GONE);
                }

                // Rotation 0 marks a closed row; 180 below marks an open one.
                triangleImage.setRotation(0);
            } else if (childContainerLayout.getVisibility() == View.GONE && i == newExpandedPosition) {
                // Should be expanded

                if (childContainerLayout.getChildCount() == 0 && childItemsByPosition.size() > i && !CollectionUtils.isEmpty(childItemsByPosition.get(i))) {
                    // Add lazily
                    for (int childItemPosition = 0; childItemPosition < childItemsByPosition.get(i).size(); childItemPosition++) {
                        // Children are added only while the container is empty, so later openings
                        // reuse these views; the last argument is true only for the first child
                        // row.
                        DailyForecastRow row = new DailyForecastChildRow(context, childContainerLayout, forecastType,
                                getChildItem(i, childItemPosition), childItemPosition == 0);
                        childContainerLayout.addView(row.getView());
                    }
                }

                childContainerLayout.setVisibility(View.VISIBLE);

                // Expand daily forecast items
                if (animated) {
                    // Animate
                    expandAnimated(childContainerLayout, 40);
                }

                triangleImage.setRotation(180);
            }
        }

        lastExpandedPosition = newExpandedPosition;
    }

    /**
     * Returns null when the parent has no child list or an empty one; an index past the end of a
     * non-empty list still throws from List.get.
     */
    private DailyForecastChild getChildItem(int parentPosition, int childItemPosition) {
        if (childItemsByPosition.containsKey(parentPosition) && !CollectionUtils.isEmpty(childItemsByPosition.get(parentPosition))) {
            return childItemsByPosition.get(parentPosition).get(childItemPosition);
        }
        return null;
    }

    private void inflateLayout() {
        inflate(context, R.layout.daily_forecast, this);
        forecastContainer = findViewById(R.id.daily_forecast_linear_layout);
    }

    /**
     * Shrinks the height to 0 and hides the view only once the animation ends, so its children
     * stay drawn while it shrinks.
     */
    private void collapseAnimated(final ViewGroup view) {
        ValueAnimator viewHeightAnimator = createHeightAnimator(view.getHeight(), 0, view);
        viewHeightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        viewHeightAnimator.start();
    }

    /**
     * The target height is the row height in pixels times the number of children, so every child
     * row is counted at the same fixed height.
     */
    private void expandAnimated(ViewGroup view, int rowHeightInDp) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = DimensionUtils.dpToPx(getContext(), rowHeightInDp) * view.getChildCount();

        view.measure(widthSpec, heightSpec);

        ValueAnimator viewHeightAnimator = createHeightAnimator(0, heightSpec, view);
        viewHeightAnimator.start();
    }

    /**
     * Each frame writes the animated value into the layout height and sets the params again, which
     * lays the view out at that height.
     */
    private ValueAnimator createHeightAnimator(int firstHeight, int lastHeight, final View view) {
        ValueAnimator childCountAnimator = ValueAnimator.ofInt(firstHeight, lastHeight);
        childCountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int i = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = i;
                view.setLayoutParams(layoutParams);
            }
        });
        return childCountAnimator;
    }

    /**
     * Copies the given list and map into this view's own collections, reusing them across calls
     * and treating null as empty. The warnings listener is handed to each row when it is created
     * here, so setWarningsListener must come first for rows to receive it.
     */
    public void setForecasts(App app, ContentSource forecastType, List<VisualForecast> forecasts, SortedMap<Integer, List<DailyForecastChild>> childItemsByPosition) {
        this.app = app;
        this.forecastType = forecastType;

        // Clearing first removes old rows and containers, so updateExpansion cannot find a stale
        // view carrying the same tag.
        forecastContainer.removeAllViews();
        if (this.forecasts == null) {
            this.forecasts = new ArrayList<>();
        }
        this.forecasts.clear();
        if (forecasts != null) {
            this.forecasts.addAll(forecasts);
        }

        if (this.childItemsByPosition == null) {
            this.childItemsByPosition = new HashMap<>();
        }

        this.childItemsByPosition.clear();
        if (childItemsByPosition != null) {
            this.childItemsByPosition.putAll(childItemsByPosition);
        }

        for (int i = 0; i < this.forecasts.size(); i++) {

            // getChildItem(i, 0) != null tells the row whether it has children, and i > 0 is true
            // for every row but the first.
            VisualForecastRow forecastRow = new VisualForecastRow(context, forecastContainer, forecastType, app, warningsListener, this.forecasts.get(i),
                    getChildItem(i, 0) != null, false, i > 0);

            final View view = forecastRow.getView();

            // Set tag and listener to the parent view
            view.setTag(i);
            view.setOnClickListener(toggleListener);
            forecastContainer.addView(view);

            // Add child layout
            LinearLayout childLayout = new LinearLayout(context);
            childLayout.setOrientation(LinearLayout.VERTICAL);
            // New containers start hidden and empty, so the call below re-adds children for the
            // remembered row.
            childLayout.setVisibility(GONE);
            childLayout.setTag("childs" + i);
            forecastContainer.addView(childLayout);
        }

        // Immediately expand
        setLastExpandedPosition(lastExpandedPosition);
    }

    /**
     * Applies the index at once without animation; -1 closes all rows.
     */
    public void setLastExpandedPosition(int lastExpandedPosition) {
        // Expand the correct item after loading daily forecast
        updateExpansion(lastExpandedPosition, false);
    }

    public void setWarningsListener(WarningsListener warningsListener) {
        this.warningsListener = warningsListener;
    }
}
