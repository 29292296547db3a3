/*
 * Holds a dashboard forecast row: the constructor binds the title and body TextViews from the item
 * view, and bindTexts() writes the given strings into them.
 */
package si.ralrorel.triglavalarm.ui.dashboard.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.ralrorel.triglavalarm.R;

public class DashboardTextForecastViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text_forecast_title_text)
    TextView titleTextView;
    @BindView(R.id.general_forecast_text)
    TextView contentTextView;

    public DashboardTextForecastViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Both views are overwritten on every call, so a recycled row shows none of its earlier text.
     */
    public void bindTexts(String title, String content) {
        titleTextView.setText(title);
        contentTextView.setText(content);
    }
}
