/*
 * Picks one VisualForecast from a list: either the one whose timestamp is nearest a given date, or
 * the first one falling on today's day of month. Both return null for a null or empty list and
 * scan it once in order.
 */
package si.ralrorel.triglavalarm.data.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.collections.CollectionUtils;

import si.ralrorel.triglavalarm.data.model.dashboard.VisualForecast;

public class VisualForecastHelper {

    public static VisualForecast findClosestVisualForecast(List<VisualForecast> visualForecasts, Date targetDate) {
        if (CollectionUtils.isEmpty(visualForecasts)) return null;

        VisualForecast closestVisualForecast = null;

        // -1 marks that nothing has been compared yet, as real differences are not negative; only
        // a strictly smaller difference replaces the pick, so on ties the earlier entry stays.
        long leastDifference = -1;
        for (VisualForecast visualForecast : visualForecasts) {
            long currentDifference = Math.abs(visualForecast.getDate() - targetDate.getTime());
            if (leastDifference == -1 || currentDifference < leastDifference) {
                leastDifference = currentDifference;
                closestVisualForecast = visualForecast;
            }
        }
        return closestVisualForecast;
    }

    public static VisualForecast findTodayVisualForecast(List<VisualForecast> visualForecasts) {
        if (CollectionUtils.isEmpty(visualForecasts)) return null;

        VisualForecast todayVisualForecast = null;

        Calendar rawVisualForecastDate = Calendar.getInstance();
        // Only the day of month in the default time zone is compared, and the first match in list
        // order wins.
        int today = rawVisualForecastDate.get(Calendar.DAY_OF_MONTH);
        for (VisualForecast visualForecast : visualForecasts) {
            rawVisualForecastDate.setTimeInMillis(visualForecast.getDate());
            if (rawVisualForecastDate.get(Calendar.DAY_OF_MONTH) == today) {
                todayVisualForecast = visualForecast;
                break;
            }
        }
        return todayVisualForecast;
    }

}
