/*
 * Checks the forecast and region helpers on hand-built data. ForecastHelper must group three-hour
 * points into day lists and build an hourly list with sunrise and sunset rows.
 * VisualForecastHelper must pick the closest visual forecast and today's. RegionHelper must step
 * from a location to its large region. Times come from Calendar or the current clock, so the
 * helpers are checked in the default time zone. The region test loads the codes first because
 * RegionHelper reads the DataProvider's maps.
 */
package si.ralrorel.triglavalarm.data.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.SortedMap;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.dashboard.DailyForecastChild;
import si.ralrorel.triglavalarm.data.model.dashboard.HourlyForecast;
import si.ralrorel.triglavalarm.data.model.dashboard.VisualForecast;
import si.ralrorel.triglavalarm.data.model.dayData.DayData;

/** The forecast and region rules the dashboard, mountain and ski screens rest on. */
public class ForecastHelperTest extends AppTestBase {

    private static final long HOUR = 3600_000L;

    /**
     * Every value except the weather type, rain and snow is fixed. The tests use the weather type
     * id as a label to find each point again.
     */
    private static HourlyForecast hourly(long date, int weatherTypeId, Float rain, Float snow) {
        HourlyForecast forecast = new HourlyForecast(date, weatherTypeId, 20f, null, 5, null);
        forecast.setRain(rain);
        forecast.setSnow(snow);
        return forecast;
    }

    private static VisualForecast visual(long date) {
        VisualForecast forecast = new VisualForecast();
        forecast.setDate(date);
        return forecast;
    }

    /**
     * The clone leaves the caller's calendar unchanged. Minutes and seconds come from day, so they
     * are zero in the daily test, where day is set to midnight.
     */
    private static long at(Calendar day, int dayOffset, int hour) {
        Calendar c = (Calendar) day.clone();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c.getTimeInMillis();
    }

    @Test
    public void dailyMapGroupsThreeHourPointsByDay() {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.JUNE, 10, 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        List<HourlyForecast> points = new ArrayList<>();
        points.add(hourly(at(day, -1, 22), 99, null, null)); // before the first visual day: skipped
        for (int d = 0; d < 2; d++) {
            // Hours 1, 4, ..., 22 give eight points a day, with weather type d*100+h, e.g. 104 for
            // day 0 at 4h.
            for (int h = 1; h <= 22; h += 3) {
                points.add(hourly(at(day, d, h), d * 100 + h, 1.5f, h == 4 ? 0.5f : null));
            }
        }
        points.add(hourly(at(day, 1, 23), 98, null, null)); // hour 23 is not listed
        // The visual forecasts decide the days of the map, and keys 0 and 1 follow their order.
        List<VisualForecast> days = Arrays.asList(visual(at(day, 0, 12)), visual(at(day, 1, 12)));

        SortedMap<Integer, List<DailyForecastChild>> map = ForecastHelper.getDailyForecastChildListMap(points, days);
        assertEquals(Arrays.asList(0, 1), new ArrayList<>(map.keySet()));
        for (int d = 0; d < 2; d++) {
            List<DailyForecastChild> children = map.get(d);
            // Day 0's last point at 22h is followed by 1h on day 1, another day, so its span runs
            // 3 hours to 1h. Day 1's is followed by the extra 23h point on the same day, so its
            // span ends at 23h.
            assertEquals(8, children.size());
            assertEquals(d * 100 + 1, children.get(0).getWeatherTypeId());
            assertEquals("1h - 4h", children.get(0).getHoursFromTo());
            // Child 1 is the 4h point: rain 1.5 plus snow 0.5 gives 2.0.
            assertEquals(2.0f, children.get(1).getRain(), 0.001f); // rain + snow
            // the last span runs to the next point's hour on the same day, else 3 hours on
            assertEquals(d == 0 ? "22h - 1h" : "22h - 23h", children.get(7).getHoursFromTo());
        }
        // An empty visual list and a null point list both give null, not an empty map.
        assertNull(ForecastHelper.getDailyForecastChildListMap(points, Collections.emptyList()));
        assertNull(ForecastHelper.getDailyForecastChildListMap(null, days));
    }

    @Test
    public void hourlyItemsKeepNext27HoursWithSunriseAndSunsetRows() {
        long now = System.currentTimeMillis();
        List<HourlyForecast> points = new ArrayList<>();
        // Points at -2h, 1h, ..., 28h from now, with ids 98 to 128.
        for (int h = -2; h <= 28; h += 3) {
            points.add(hourly(now + h * HOUR, 100 + h, null, null));
        }
        // sunrise already passed today (its row comes tomorrow), sunset still ahead
        DayData dayData = new Gson().fromJson("{sunrise:" + (now - 10 * HOUR) + ",sunset:" + (now + 5 * HOUR) + "}", DayData.class);

        // The -2h point is past and the 28h point lies beyond 27 hours, which leaves the nine from
        // 1h to 25h. The sunset row at +5h (2001) goes between 4h and 7h. Sunrise, 10 hours past,
        // moves a day on to +14h and becomes the row 2002 between 13h and 16h.
        List<HourlyForecast> items = ForecastHelper.getHourlyForecastItems(app(), points, dayData);
        List<Integer> ids = new ArrayList<>();
        for (HourlyForecast item : items) {
            ids.add(item.getWeatherTypeId());
        }
        assertEquals(Arrays.asList(101, 104, 2001, 107, 110, 113, 2002, 116, 119, 122, 125), ids);
        assertEquals(app().getString(R.string.general_day_sunset), items.get(2).getAltDescription());
        assertEquals(now + 5 * HOUR, items.get(2).getDate());
        assertEquals(app().getString(R.string.general_day_sunrise), items.get(6).getAltDescription());
        assertEquals(now + 14 * HOUR, items.get(6).getDate());

        // Without day data no rows are added, so only the nine points remain.
        assertEquals(9, ForecastHelper.getHourlyForecastItems(app(), points, null).size());
        // An empty point list gives null.
        assertNull(ForecastHelper.getHourlyForecastItems(app(), Collections.emptyList(), dayData));
    }

    @Test
    public void visualForecastClosestAndToday() {
        long now = System.currentTimeMillis();
        VisualForecast yesterday = visual(now - 24 * HOUR);
        VisualForecast before = visual(now - 2 * HOUR);
        VisualForecast after = visual(now + 2 * HOUR);
        VisualForecast tomorrow = visual(now + 24 * HOUR);
        List<VisualForecast> list = Arrays.asList(yesterday, before, after, tomorrow);

        // At now, before and after are both 2 hours away, and the earlier one in the list wins.
        assertSame("a tie goes to the earlier entry", before, VisualForecastHelper.findClosestVisualForecast(list, new Date(now)));
        // At +30h, tomorrow is 6 hours away and is the closest, even though every entry lies
        // before that time.
        assertSame(tomorrow, VisualForecastHelper.findClosestVisualForecast(list, new Date(now + 30 * HOUR)));
        assertNull(VisualForecastHelper.findClosestVisualForecast(null, new Date(now)));

        Calendar today = Calendar.getInstance();
        VisualForecast todays = visual(at(today, 0, 12));
        assertSame(todays, VisualForecastHelper.findTodayVisualForecast(
                Arrays.asList(visual(at(today, -1, 12)), todays, visual(at(today, 1, 12)))));
        // With only tomorrow's entry there is no match, so the result is null rather than the
        // nearest day.
        assertNull(VisualForecastHelper.findTodayVisualForecast(Collections.singletonList(visual(at(today, 1, 12)))));
    }

    @Test
    public void regionOfLocationStepsUpFromSmallRegions() {
        assertEquals(true, loadCodes());

        // Ljubljana lies in the small region 13 (Ljubljana z okolico) of the large region 3
        assertEquals(3, RegionHelper.findRegionIdFromLocationId(app(), 1));
        // An unknown location id gives 0.
        assertEquals(0, RegionHelper.findRegionIdFromLocationId(app(), 999));
        // a location placed straight in a large region keeps that region
        app().getDataProvider().getLocationLinkedHashMap().get(3).setParentRegionId(2);
        // The parent is changed on the DataProvider's own location map, which the helper reads.
        assertEquals(2, RegionHelper.findRegionIdFromLocationId(app(), 3));
    }
}
