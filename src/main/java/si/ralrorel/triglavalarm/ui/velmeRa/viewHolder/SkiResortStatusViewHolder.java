/*
 * Fills the status row of a ski resort's detail list from a SkiCenter: snow depth, new snow, open
 * state, and day and night opening hours. ButterKnife binds the views in the constructor, after
 * which bind may run any number of times as the holder is recycled. Opening hours pass through
 * showOpeningHours, which formats them with formatOpeningHours and hides a row whose times are
 * missing.
 */
package si.ralrorel.triglavalarm.ui.velmeRa.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.MessageFormat;

import app.net.DateFormatter;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.SkiCenterStatusEnum;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;

public class SkiResortStatusViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.snow_level_text)
    TextView snowLevelTextView;

    @BindView(R.id.snow_level_description_text)
    TextView snowLevelDescriptionTextView;

    @BindView(R.id.new_snow_level_text)
    TextView newSnowLevelTextView;

    @BindView(R.id.new_snow_level_description_text)
    TextView newSnowLevelDescriptionTextView;

    @BindView(R.id.ski_resort_status_text)
    TextView skiResortStatusTextView;

    @BindView(R.id.ski_resort_opening_hours_day_text)
    TextView openingHoursDayTextView;

    @BindView(R.id.ski_resort_opening_hours_night_text)
    TextView openingHoursNightTextView;

    public SkiResortStatusViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A zero timestamp at either end counts as no hours, so null is returned and the caller hides
     * the row. Otherwise both ends are formatted with the same pattern string from resources and
     * joined as "from - to".
     */
    @Nullable
    private static String formatOpeningHours(Context context, long hoursFrom, long hoursTo) {
        if (hoursFrom == 0 || hoursTo == 0) {
            return null;
        }

        return MessageFormat.format("{0} - {1}", DateFormatter.formatTimestamp(hoursFrom, context.getString(R.string.velmera_opening_hours_format)), DateFormatter.formatTimestamp(hoursTo, context.getString(R.string.velmera_opening_hours_format)));
    }


    private static void showOpeningHours(Context context, TextView textView, long openingHoursFrom, long openingHoursTo) {
        textView.setVisibility(View.VISIBLE);
        final String hours = formatOpeningHours(context, openingHoursFrom, openingHoursTo);
        // Each branch sets visibility explicitly because a recycled holder may still carry the
        // state of an earlier resort. For example, a resort whose night times are both 0 hides the
        // night row, and the next resort with real times shows it again.
        if (hours == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(hours);
        }

    }


    public void bind(Context context, SkiCenter skiCenter) {
        // Multi-word labels are shown one word per line.
        snowLevelDescriptionTextView.setText(context.getString(R.string.velmera_snow_level).replace(" ", "\n"));
        newSnowLevelDescriptionTextView.setText(context.getString(R.string.velmera_snow_level_new).replace(" ", "\n"));

        snowLevelTextView.setText(DateFormatter.formatCentimetersInt(skiCenter.getSnowHeight()));
        newSnowLevelTextView.setText(DateFormatter.formatCentimetersInt(skiCenter.getNewSnowHeight()));
        // The status label comes from the string resource id carried by the enum value.
        skiResortStatusTextView.setText(context.getString(skiCenter.getSkiCenterStatus().getResourceId()).replace(" ", "\n"));

        // A closed resort hides both opening-hour rows whatever times it carries. Any other status
        // shows each row only when both its from and to times are non-zero.
        if (skiCenter.getSkiCenterStatus() == SkiCenterStatusEnum.CLOSED) {
            openingHoursDayTextView.setVisibility(View.GONE);
            openingHoursNightTextView.setVisibility(View.GONE);
        } else {
            showOpeningHours(context, openingHoursDayTextView, skiCenter.getOpeningHoursFrom(), skiCenter.getOpeningHoursTo());
            showOpeningHours(context, openingHoursNightTextView, skiCenter.getOpeningNightHoursFrom(), skiCenter.getOpeningNightHoursTo());
        }
    }

}
