/*
 * Shows snow-line forecasts as a table with up to four day columns and one row per hour. setData
 * groups the forecasts by day into sorted maps, gathers every hour that appears on any day, sets
 * the day titles, and then inflates one row per hour, filling each day column with that day's snow
 * line for the hour. When CollectionUtils.isEmpty reports the list empty, the whole root layout is
 * hidden instead. The views found in initViews must exist before setData runs, so the constructor
 * inflates them first.
 */
package si.ralrorel.triglavalarm.ui.mountains.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import app.collections.CollectionUtils;

import app.net.DateFormatter;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.mountains.SnowLineForecast;

public class SnowlineLayout extends LinearLayout {

    LinearLayout rootLayout;

    TextView todayTitle;
    TextView day1Title;
    TextView day2Title;
    TextView day3Title;

    LinearLayout tableLayout;

    private Context context;

    public SnowlineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        // Inflates the layout straight into this view, so the findViewById calls below search the
        // newly added children.
        inflate(context, R.layout.snowline_layout, this);
        rootLayout = findViewById(R.id.snowline_layout);

        todayTitle = findViewById(R.id.snowline_title_today);
        day1Title = findViewById(R.id.snowline_title_day1);
        day2Title = findViewById(R.id.snowline_title_day2);
        day3Title = findViewById(R.id.snowline_title_day3);

        tableLayout = findViewById(R.id.snowline_table_layout);
    }

    public void setData(List<SnowLineForecast> snowlineForecasts) {

        // Returns early without clearing old rows; they stay in the table but are hidden along
        // with the root.
        if(CollectionUtils.isEmpty(snowlineForecasts)) {
            rootLayout.setVisibility(View.GONE);
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);

        // Used as a sorted set of hours, so its values only mirror its keys; its ascending order
        // fixes the row order.
        SortedMap<Integer, Integer> timeMap = new TreeMap<>();
        // Used as a set of days already seen, and only the day of the month identifies a day.
        HashMap<Integer, Integer> dayMap = new HashMap<>();

        // forecasts grouped by the time of the first forecast of each day, then by hour
        SortedMap<Long, SortedMap<Integer, SnowLineForecast>> snowlineForecastsDay = new TreeMap<>();

        // Group key of the day being filled; a forecast joins the most recently started day, so
        // the list is expected in date order.
        long currentDay = 0;

        Calendar calendar = Calendar.getInstance();

        for (SnowLineForecast forecast : snowlineForecasts) {
            calendar.setTimeInMillis(forecast.getDate());

            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            // HOUR_OF_DAY runs from 0 to 23, so this drops only forecasts in the midnight hour,
            // for example one at 00:30.
            if(hour < 1 || hour > 23)
                continue;

            if(!dayMap.containsKey(day)) {
                currentDay = forecast.getDate();
                dayMap.put(day, day);

                snowlineForecastsDay.put(currentDay, new TreeMap<Integer, SnowLineForecast>());
            }

            // A second forecast for the same hour on the same day replaces the first.
            snowlineForecastsDay.get(currentDay).put(hour, forecast);

            if(!timeMap.containsKey(hour)) {
                timeMap.put(hour, hour);
            }
        }


        // Clears the rows of an earlier call so that binding again does not add duplicates.
        tableLayout.removeAllViews();

        Calendar timeCalendar = Calendar.getInstance();

        int index = 0;
        // Keys ascend, so the earliest day takes todayTitle; days past the fourth get no title,
        // and titles with no day here keep their earlier text.
        for (Long itemTime : snowlineForecastsDay.keySet()) {
            String dateText = DateFormatter.formatDayLabel(context, itemTime, true);

            switch (index) {
                case 0:
                    todayTitle.setText(dateText);
                    break;
                case 1:
                    day1Title.setText(dateText);
                    break;
                case 2:
                    day2Title.setText(dateText);
                    break;
                case 3:
                    day3Title.setText(dateText);
            }
            index++;
        }

        // Example: day A has 06 and 12, day B has 12 and 18, giving rows 6, 12 and 18; day A's
        // cell at 18 gets formatMeters(null).
        for (int hour : timeMap.keySet()) {

            LinearLayout row = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.snowline_row, tableLayout, false);

            TextView timeText = row.findViewById(R.id.snowline_hour_text);
            TextView day0Text = row.findViewById(R.id.snowline_day0_text);
            TextView day1Text = row.findViewById(R.id.snowline_day1_text);
            TextView day2Text = row.findViewById(R.id.snowline_day2_text);
            TextView day3Text = row.findViewById(R.id.snowline_day3_text);

            // The label shows the row's hour on the hour.
            timeCalendar.set(Calendar.HOUR_OF_DAY, hour);
            timeCalendar.set(Calendar.MINUTE, 0);
            timeCalendar.set(Calendar.SECOND, 0);
            timeCalendar.set(Calendar.MILLISECOND, 0);

            timeText.setText(DateFormatter.formatClockMillis(timeCalendar.getTimeInMillis()));

            // Restarts the column counter so each row fills its cells in the same day order as the
            // titles.
            index = 0;

            for (long itemTime : snowlineForecastsDay.keySet()) {

                // Stays null when this day has no forecast at this hour; that null is passed on to
                // formatMeters.
                Integer line =  null;

                if(snowlineForecastsDay.get(itemTime).containsKey(hour)) {
                    line = snowlineForecastsDay.get(itemTime).get(hour).getSnowLine();
                }

                switch (index) {
                    case 0:
                        day0Text.setText(DateFormatter.formatMeters(line));
                        break;
                    case 1:
                        day1Text.setText(DateFormatter.formatMeters(line));
                        break;
                    case 2:
                        day2Text.setText(DateFormatter.formatMeters(line));
                        break;
                    case 3:
                        day3Text.setText(DateFormatter.formatMeters(line));
                }
                index++;
            }


            tableLayout.addView(row);
        }

    }

}
