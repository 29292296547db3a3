/*
 * Turns hourly forecasts into display lists. getDailyForecastChildListMap groups entries into days
 * numbered from 0, each converted to a DailyForecastChild with an hour range.
 * getHourlyForecastItems keeps entries from the next 27 hours and inserts sunrise and sunset
 * entries among them. Both walk the input in order, read it as sorted by time, and return null for
 * a null or empty list.
 */
package si.ralrorel.triglavalarm.data.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import app.collections.CollectionUtils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.dashboard.DailyForecastChild;
import si.ralrorel.triglavalarm.data.model.dashboard.HourlyForecast;
import si.ralrorel.triglavalarm.data.model.dashboard.VisualForecast;
import si.ralrorel.triglavalarm.data.model.dayData.DayData;

public class ForecastHelper {

    /**
     * Length of a range when no later entry on the same day gives its end.
     */
    private static final int HOUR_INTERVAL = 3;

    /**
     * Only hours from MIN_HOUR up to but not including MAX_HOUR are kept, so 00h and 23h entries
     * never reach a daily list.
     */
    public static final int MAX_HOUR = 23;
    public static final int MIN_HOUR = 1;

    /**
     * A null input gives null.
     */
    private static DailyForecastChild convertToHourlyForecast(
            HourlyForecast singleHourlyForecast, int day_starting_hour, int day_ending_hour) {
        if (singleHourlyForecast == null) return null;
        DailyForecastChild hourlyForecast = new DailyForecastChild();

        hourlyForecast.setDate(singleHourlyForecast.getDate());
        hourlyForecast.setTemperature(singleHourlyForecast.getTemperature());
        hourlyForecast.setWeatherTypeId(singleHourlyForecast.getWeatherTypeId());
        hourlyForecast.setWindDirection(singleHourlyForecast.getWindDirectionEnum());
        hourlyForecast.setWindSpeed(singleHourlyForecast.getWindSpeed());
        hourlyForecast.setHoursFromTo(getDailyForecastChildHours(day_starting_hour, day_ending_hour));
        hourlyForecast.setRain(singleHourlyForecast.getPrecipitationCombined());

        return hourlyForecast;
    }

    /**
     * Hours wrap with % 24, so a range of 22 to 25 prints as "22h - 1h".
     */
    private static String getDailyForecastChildHours(int day_starting_hour, int day_ending_hour) {
        return (day_starting_hour % 24)  + "h - " + (day_ending_hour % 24) + "h";
    }

    /**
     * Days are found in one pass: an entry on a new day of month stores the open list under
     * dayCounter and starts the next. Only the first visual forecast is read, to set the start at
     * midnight of its day; earlier hourly entries are skipped. Entries from 01h to 22h on the 5th
     * and 01h on the 6th give key 0 for the 5th and key 1 for the 6th.
     */
    @Nullable
    public static SortedMap<Integer, List<DailyForecastChild>> getDailyForecastChildListMap(
            List<HourlyForecast> hourlyForecasts,
            List<VisualForecast> visualForecasts){
        if (CollectionUtils.isEmpty(hourlyForecasts) || CollectionUtils.isEmpty(visualForecasts)) return null;

        SortedMap<Integer, List<DailyForecastChild>> dailyForecastItems = new TreeMap<>();
        List<DailyForecastChild> dailyForecastChildren = new ArrayList<>();
        Calendar calendarTimestamp = Calendar.getInstance();
        Calendar calendarTimestampNext = Calendar.getInstance();
        calendarTimestamp.setTimeInMillis(visualForecasts.get(0).getDate());
        calendarTimestamp.set(Calendar.HOUR_OF_DAY, 0);
        calendarTimestamp.set(Calendar.MINUTE, 0);
        calendarTimestamp.set(Calendar.SECOND, 0);
        long measurementDateInt = calendarTimestamp.getTimeInMillis();
        // Seeded with the start day, so that day's entries extend list 0; if the first kept entry
        // falls on a later day, an empty list is stored under key 0.
        HashMap<Integer, Integer> currentDays = new HashMap<>();
        currentDays.put(calendarTimestamp.get(Calendar.DAY_OF_MONTH), calendarTimestamp.get(Calendar.DAY_OF_MONTH));
        int dayCounter = 0;
        int i = 0;
        // Index of the last entry, which has no next entry to end its range.
        int j = hourlyForecasts.size() - 1;
        while (i < hourlyForecasts.size()) {
            HourlyForecast singleHourlyForecast = hourlyForecasts.get(i);
            if(measurementDateInt > singleHourlyForecast.getDate()) { i++; continue; }
            calendarTimestamp.setTimeInMillis(singleHourlyForecast.getDate());

            int forecastHour = calendarTimestamp.get(Calendar.HOUR_OF_DAY);
            int forecastHourEnd = forecastHour + HOUR_INTERVAL;
            int forecastDay = calendarTimestamp.get(Calendar.DAY_OF_MONTH);
            // The range ends at the next entry's hour when that entry is on the same day,
            // otherwise three hours later; a 22h entry followed by 01h the next day gets 22 to 25.
            if(i != j) {
                calendarTimestampNext.setTimeInMillis(hourlyForecasts.get(i+1).getDate());
                if(forecastDay == calendarTimestampNext.get(Calendar.DAY_OF_MONTH))
                    forecastHourEnd = calendarTimestampNext.get(Calendar.HOUR_OF_DAY);
            }
            if(currentDays.containsKey(forecastDay) && (forecastHour >= MIN_HOUR) && (forecastHour < MAX_HOUR))
                dailyForecastChildren.add(convertToHourlyForecast(singleHourlyForecast, forecastHour, forecastHourEnd));
            else if(!currentDays.containsKey(forecastDay) && (forecastHour >= MIN_HOUR) && (forecastHour < MAX_HOUR)) {
                currentDays.put(forecastDay, forecastDay);
                dailyForecastItems.put(dayCounter, dailyForecastChildren);
                dailyForecastChildren = new ArrayList<>();
                dailyForecastChildren.add(convertToHourlyForecast(singleHourlyForecast, forecastHour, forecastHourEnd));
                dayCounter++;
            }
            // Stores the list still open after the last entry; without this the final day would be
            // missing.
            if(i == j) dailyForecastItems.put(dayCounter, dailyForecastChildren);
            i++;
        }
        return dailyForecastItems;
    }

    /**
     * sunrise and sunset hold the next event time. When an entry reaches it, a marker (2002
     * sunrise, 2001 sunset) is added before the entry if the event is still in the future, and the
     * time moves on one day. At 10:00 with sunrise 06:00 and sunset 20:30, the 11:00 entry only
     * moves sunrise to tomorrow, 21:00 gets a sunset marker, and tomorrow's 07:00 a sunrise
     * marker.
     */
    public static List<HourlyForecast> getHourlyForecastItems(Context context, List<HourlyForecast> hourlyForecasts, DayData dayData) {
        if (CollectionUtils.isEmpty(hourlyForecasts)) return null;

        // Without day data both stay 0 and are not read, as the marker block is skipped.
        long sunrise = dayData != null ? dayData.getSunrise() : 0;
        long sunset = dayData != null ? dayData.getSunset() : 0;

        List<HourlyForecast> hourlyForecastItems = new ArrayList<>();
        Calendar filterDateFrom = Calendar.getInstance();
        Calendar filterDateTo = Calendar.getInstance();
        filterDateTo.add(Calendar.HOUR, 27);

        Calendar rawHourlyForecastDate = Calendar.getInstance();
        long filterDateInt = rawHourlyForecastDate.getTimeInMillis();

        for (HourlyForecast rawHourlyForecast : hourlyForecasts) {
            rawHourlyForecastDate.setTimeInMillis(rawHourlyForecast.getDate());
            if((filterDateFrom.getTimeInMillis() < rawHourlyForecastDate.getTimeInMillis() && filterDateTo.getTimeInMillis() > rawHourlyForecastDate.getTimeInMillis())) {
                if (dayData != null) {
                    if (rawHourlyForecastDate.getTimeInMillis() >= sunrise) {
                        if (sunrise > filterDateInt)
                            hourlyForecastItems.add(new HourlyForecast(
                                    sunrise,
                                    2002,
                                    context.getResources().getString(R.string.general_day_sunrise)));
                        sunrise += ReusableConsts.DAY_IN_MILLIS;
                    }
                    if (rawHourlyForecastDate.getTimeInMillis() >= sunset) {
                        if (sunset > filterDateInt)
                            hourlyForecastItems.add(new HourlyForecast(
                                    sunset,
                                    2001,
                                    context.getResources().getString(R.string.general_day_sunset)));
                        sunset += ReusableConsts.DAY_IN_MILLIS;
                    }
                }
                hourlyForecastItems.add(rawHourlyForecast);
            }
        }
        return hourlyForecastItems;
    }

}
