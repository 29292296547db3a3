/*
 * Fills and clears the two TextView fields of the forecast row holder. The constructor looks each
 * one up by layout id in source, and unbind() nulls them and forgets the target, so it cannot run
 * twice.
 */
package si.ralrorel.triglavalarm.ui.dashboard.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class DashboardTextForecastViewHolder_ViewBinding implements Unbinder {
  private DashboardTextForecastViewHolder target;

  @UiThread
  public DashboardTextForecastViewHolder_ViewBinding(DashboardTextForecastViewHolder target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findOptionalViewAsType(source, R.id.text_forecast_title_text, "field 'titleTextView'", TextView.class);
    // The body view's id is general_forecast_text while the field is named contentTextView; the
    // binding links them by id, not by name.
    target.contentTextView = Utils.findOptionalViewAsType(source, R.id.general_forecast_text, "field 'contentTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardTextForecastViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.contentTextView = null;
  }
}
