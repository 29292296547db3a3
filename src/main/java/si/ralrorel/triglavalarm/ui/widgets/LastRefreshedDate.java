/*
 * Recycler view holder that shows when data was last refreshed, formatting the timestamp through
 * DateFormatter together with the number of whole days since it.
 */
package si.ralrorel.triglavalarm.ui.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.net.DateFormatter;

import si.ralrorel.triglavalarm.R;

public class LastRefreshedDate extends RecyclerView.ViewHolder {
    @BindView(R.id.last_refresh_data) TextView lastRefreshData;

    public LastRefreshedDate(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Truncates to whole days, so 47 hours gives 1; a timestamp less than a day in the future
     * gives 0.
     */
    private int daysSince(Date lastRefreshed) {
        Date now = new Date();
        long diff = now.getTime() - lastRefreshed.getTime();
        return (int)TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * A null timestamp clears the text, so a reused holder does not keep an earlier row's date.
     */
    public void showLastRefreshed(Context context, Long lastRefresh) {
        if (lastRefresh != null) {
            Date lastRefreshedDate = new Date(lastRefresh);
            String lastRefreshedText = DateFormatter.formatForecastDate(context, lastRefreshedDate, daysSince(lastRefreshedDate), R.string.general_last_refresh_data);
            lastRefreshData.setText(lastRefreshedText);
        }
        else {
            lastRefreshData.setText("");
        }
    }
}
