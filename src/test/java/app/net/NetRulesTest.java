/*
 * Checks the display rules under Robolectric against the server that AppTestBase starts: the icon
 * mapping for wind directions and weather, day/night tests and day boundaries, text formats for
 * numbers and dates, warning colours and icons, and the nearest-location lookup and region-warning
 * grouping, which need the code lists. Resource checks go through name(), so expected values are
 * written as resource entry names rather than generated ids. Checks that depend on time take now
 * once at their start and build all their inputs from it.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.navigation.ImageTheme;
import regions.RegionWarningGroup;
import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.dayData.DayData;
import si.ralrorel.triglavalarm.data.model.warning.WarningList;
import si.ralrorel.triglavalarm.data.notification.WarningTypeEnum;

/** The app/net rules behind the dashboard, widgets and warnings: icons, day/night, dates, nearest location. */
public class NetRulesTest extends AppTestBase {

    /**
     * One minute in milliseconds; 24 * 60 * MINUTE is one day, 86,400,000 ms.
     */
    private static final long MINUTE = 60_000L;

    /**
     * Turns a resource id into its entry name, for example the id of a drawable into
     * "w_1_dark_large".
     */
    private static String name(int res) {
        return app().getResources().getResourceEntryName(res);
    }

    @Test
    public void windDirectionsRoundToEightArrows() {
        // Eight arrow suffixes in clockwise order from north; the index formula below maps each
        // enum position onto one of them.
        String[] arrows = {"n", "n_e", "e", "s_e", "s", "s_w", "w", "n_w"};
        CardinalDirectionEnum[] directions = CardinalDirectionEnum.values();
        for (int i = 0; i < directions.length; i++) {
            // a point between a main and a diagonal direction takes the diagonal arrow
            String arrow = arrows[(i % 2 == 0 ? i : (i % 4 == 1 ? i + 1 : i - 1)) / 2 % 8];
            assertEquals(directions[i].name(), "wind_direction_icon_medium_" + arrow,
                    name(WindDirectionIcons.getWindDirectionIconMedium(directions[i])));
            assertEquals(directions[i].name(), "wind_direction_icon_small_" + arrow,
                    name(WindDirectionIcons.getWindDirectionIconSmall(directions[i])));
        }
        // A null direction gives resource id 0, meaning no icon, for both sizes.
        assertEquals(0, WindDirectionIcons.getWindDirectionIconMedium(null));
        assertEquals(0, WindDirectionIcons.getWindDirectionIconSmall(null));
    }

    @Test
    public void dayAndNightFromSunriseAndSunset() {
        Date now = new Date();
        long midnight = DateUtils.startOfDay(now).getTime();
        long lastMs = DateUtils.endOfDay(now).getTime();
        // endOfDay is the last millisecond of the day: 86,400,000 - 1 = 86,399,999 ms after
        // startOfDay.
        assertEquals(24 * 60 * MINUTE - 1, lastMs - midnight);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(midnight);
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY) + start.get(Calendar.MINUTE) + start.get(Calendar.SECOND));

        assertTrue("day", DateUtils.isNowBetween(midnight, lastMs));
        // The start is one minute ahead of now but capped at the day's last ms, so now always
        // falls before the interval.
        assertFalse("before sunrise", DateUtils.isNowBetween(Math.min(now.getTime() + MINUTE, lastMs), lastMs));
        // An empty interval, with start equal to end, contains no moment, so it reads as night.
        assertFalse("after sunset", DateUtils.isNowBetween(midnight, midnight));
        // only the time of day counts: yesterday's times give the same answer
        assertTrue(DateUtils.isNowBetween(midnight - 24 * 60 * MINUTE, lastMs - 24 * 60 * MINUTE));
        // A start of -1 stands for a missing time, which counts as day whatever the end is.
        assertTrue("missing times count as day", DateUtils.isNowBetween(-1, midnight));
        assertTrue(DateUtils.isDaytime(null));
        // Gson builds a DayData with no sunrise or sunset from "{}", and that counts as daytime,
        // just as a null DayData does.
        assertTrue(DateUtils.isDaytime(new Gson().fromJson("{}", DayData.class)));
        // Sunrise and sunset both set to the day's last ms form an empty interval, so the result
        // is night.
        assertFalse(DateUtils.isDaytime(new Gson().fromJson("{sunrise:" + lastMs + ",sunset:" + lastMs + "}", DayData.class)));
        assertNull(DateUtils.endOfDay(null));
    }

    @Test
    public void numbersAndDayLabelsAsScreensShowThem() {
        // Temperatures round to a whole degree, with 21.5 going up to 22; precipitation and
        // decimals use a comma, whole amounts drop the fraction, and the one-argument
        // precipitation form is a percentage rounded as 12.5 -> 13.
        assertEquals("22°", DateFormatter.formatTemperature(21.5f));
        assertEquals("-3°", DateFormatter.formatTemperature(-3));
        assertEquals("-", DateFormatter.formatTemperature((Float) null));
        assertEquals("1,2 mm", DateFormatter.formatPrecipitation(1.2f, false));
        assertEquals("2 mm", DateFormatter.formatPrecipitation(2f, false));
        assertEquals("13%", DateFormatter.formatPrecipitation(12.5f));
        assertEquals("7 km/h", DateFormatter.formatWindSpeed(7));
        assertEquals("-", DateFormatter.formatWindSpeed(null));
        // Thousands are grouped with a dot (2864 -> "2.864 m"), and centimetres round to an
        // integer (12.6 -> 13).
        assertEquals("2.864 m", DateFormatter.formatMeters(2864));
        assertEquals("13 cm", DateFormatter.formatCentimeters(12.6f));
        assertEquals("3,0", DateFormatter.formatDecimal(3f));
        // set() leaves seconds and milliseconds at the current time's values; none of the checked
        // formats shows them.
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.JUNE, 3, 7, 5);
        // formatHour gives the unpadded hour plus "h", while formatHourMinute pads both parts to
        // two digits.
        assertEquals("7h", DateFormatter.formatHour(c.getTimeInMillis()));
        assertEquals("07:05", DateFormatter.formatHourMinute(c.getTime()));
        assertEquals("ponedeljek", DateFormatter.formatWeekdayLabel(app(), c.getTime(), false));
        assertEquals("Posodobljeno: ponedeljek, 03.06.2024 ob 07:05", DateFormatter.formatUpdateTime(app(), c.getTime()));
        // stale data: weekday, date and hour under a week, only the date from a week on, nothing when fresh
        assertEquals("Podatki z dne \nponedeljek, 03.06.2024 ob 07:05",
                DateFormatter.formatForecastDate(app(), c.getTime(), 2, R.string.general_last_refresh_data));
        // The expected strings keep the newline in the long form and the trailing space in the
        // date-only form, exactly as the formatter produces them.
        assertEquals("Podatki z dne 03.06.2024 ",
                DateFormatter.formatForecastDate(app(), c.getTime(), 7, R.string.general_last_refresh_data));
        assertEquals("", DateFormatter.formatForecastDate(app(), c.getTime(), 0, R.string.general_last_refresh_data));

        Date now = new Date();
        // With the last argument true, dates relative to now get the today and tomorrow labels;
        // adding 24 h to now lands on tomorrow.
        assertEquals(app().getString(R.string.general_date_today), DateFormatter.formatWeekdayLabel(app(), now, true));
        assertEquals(app().getString(R.string.general_date_tomorrow),
                DateFormatter.formatWeekdayLabel(app(), new Date(now.getTime() + 24 * 60 * MINUTE), true));
    }

    @Test
    public void weatherIconsAndWarningColours() {
        Resources res = app().getResources();
        // Icon names follow w_<type id>_<theme>_<size>. An id with no drawable gives 0, and a null
        // id gives -1, so callers can tell the two cases apart.
        assertEquals("w_1_dark_large", name(WeatherIconResolver.getWeatherIconLarge("t", app(), 1, ImageTheme.DARK)));
        assertEquals("w_2001_light_small", name(WeatherIconResolver.getWeatherIconSmall("t", app(), 2001, ImageTheme.LIGHT)));
        assertEquals(0, WeatherIconResolver.getWeatherIconLarge("t", app(), 123456, ImageTheme.DARK));
        assertEquals(-1, WeatherIconResolver.getWeatherIconLarge("t", app(), (Integer) null, ImageTheme.DARK));

        // Indexed by intensity: 0, 1 and the out-of-range 5 give green, 2 yellow, 3 orange and 4
        // red.
        int[] colours = {R.color.green, R.color.green, R.color.yellow, R.color.orange, R.color.red, R.color.green};
        for (int intensity = 0; intensity <= 5; intensity++) {
            assertEquals("intensity " + intensity, ContextCompat.getColor(app(), colours[intensity]),
                    WarningViews.getWarningColor(app(), new WarningType(intensity)));
        }
        // A null warning type falls back to green.
        assertEquals(ContextCompat.getColor(app(), R.color.green), WarningViews.getWarningColor(app(), null));
        assertEquals(R.drawable.widget_warning_circle_red, WarningViews.getWidgetWarningCircleRes(new WarningType(4)));
        // Collecting icons into a set means equal sizes prove that no two warning kinds share an
        // icon.
        Set<Integer> icons = new HashSet<>();
        for (WarningTypeEnum kind : WarningTypeEnum.values()) {
            icons.add(WarningViews.getWarningIconRes(kind));
            assertTrue(res.getResourceEntryName(WarningViews.getWarningIconLargeRes(kind)).endsWith("_large"));
        }
        assertEquals("one icon per warning kind", WarningTypeEnum.values().length, icons.size());
    }

    @Test
    public void nearestLocationAndRegionWarningGroups() {
        // assertEquals instead of assertTrue, so a failed load prints the exception or "failed"
        // that loadCodes returns; the checks below need the code lists.
        assertEquals(true, loadCodes());

        android.location.Location nearBled = new android.location.Location("test");
        nearBled.setLatitude(46.36);
        nearBled.setLongitude(14.10);
        // The expected id comes from the code lists served from stubs/server/data, the nearest one
        // to these coordinates; a null location gives null.
        assertEquals(Integer.valueOf(6), LocationUtils.findNearestLocationId(app(), nearBled));
        assertNull(LocationUtils.findNearestLocationId(app(), null));

        // region 1: a known type and an unknown one; region 2: no warnings
        WarningList list = new Gson().fromJson("{regionWarnings:[{regionId:1,warningDetailsList:["
                + "{regionId:1,warningTypeId:999},{regionId:1,warningTypeId:33},{regionId:1,warningTypeId:52}]},"
                + "{regionId:2,warningDetailsList:[]}]}", WarningList.class);
        Map<Integer, WarningType> types = new HashMap<>();
        Map<Integer, RegionWarningGroup> groups = new HashMap<>();
        WarningViews.fillRegionWarnings(app(), types, groups, list);
        // Two of region 1's three entries end up in its group; region 2 gets an empty group.
        assertEquals(2, groups.get(1).getWarnings().size());
        assertEquals(0, groups.get(2).getWarnings().size());
        // types holds one type per region that has warnings: region 1 maps to type 33, and region
        // 2, with none, gets no entry.
        assertEquals(33, types.get(1).getWarningTypeId());
        assertFalse(types.containsKey(2));
    }
}
