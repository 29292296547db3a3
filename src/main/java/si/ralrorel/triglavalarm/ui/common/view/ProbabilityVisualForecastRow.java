/*
 * A VisualForecastRow that swaps the wind/precipitation block for a precipitation probability.
 * bindData runs the parent binding first, then overrides it: it hides the trigger arrow and the
 * wind/precipitation layout and shows the fall probability as a percentage.
 */
package si.ralrorel.triglavalarm.ui.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.text.MessageFormat;

import app.navigation.ContentSource;

import warnings.WarningsListener;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.data.model.dashboard.VisualForecast;

public class ProbabilityVisualForecastRow extends VisualForecastRow {
    /**
     * hasWarning and fired fill the parent's hasTrigger and expanded positions.
     */
    public ProbabilityVisualForecastRow(Context context, ViewGroup parent, ContentSource contentSource, App app, WarningsListener listener, VisualForecast forecast, boolean hasWarning, boolean fired, boolean showSeparator) {
        super(context, parent, contentSource, app, listener, forecast, hasWarning, fired, showSeparator);
    }

    @Override
    protected void bindData() {
        super.bindData();

        triggerImage.setVisibility(View.GONE);

        windPrecipitationLayout.setVisibility(View.GONE);
        precipitationPercentageLayout.setVisibility(View.VISIBLE);

        // MessageFormat places the value before the sign, so 40 shows as "40%".
        precipitationPercentageText.setText(MessageFormat.format("{0}%", forecast.getFallProbability()));
    }
}
