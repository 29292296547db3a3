/*
 * Day-boundary and daylight helpers built on java.util.Calendar. startOfDay and endOfDay rebuild a
 * date from its year, month and day fields in a ROOT-locale calendar. That gives midnight, and one
 * millisecond before the next midnight, in the default time zone. isDaytime and isNowBetween
 * compare the current minute of the day against the sunrise and sunset minutes, treating missing
 * data as daytime.
 */
package app.net;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import si.ralrorel.triglavalarm.data.model.dayData.DayData;

public class DateUtils {

	@NonNull
	public static Calendar newCalendar() {
		return Calendar.getInstance(Locale.ROOT);
	}

	public static Date endOfDay(Date date) {
		if (date == null)
			return null;
		Calendar calendar = DateUtils.newCalendar();
		calendar.setTime(date);
		Calendar result = DateUtils.newCalendar();
		// clear() drops the time fields; otherwise the current time of day from getInstance would
		// remain.
		result.clear();
		result.set(
			calendar.get(Calendar.YEAR),
			calendar.get(Calendar.MONTH),
			calendar.get(Calendar.DAY_OF_MONTH));
		result.add(Calendar.DAY_OF_MONTH, 1);
		// Stepping to the next midnight and back one millisecond gives 23:59:59.999 on the same
		// day.
		result.add(Calendar.MILLISECOND, -1);

		return result.getTime();
	}

	public static boolean isNowBetween(long sunrise, long sunset) {
		if (sunrise > -1 && sunset > -1) {
			final int now = minutesOfDay(new Date().getTime());
			// Only the time of day counts, e.g. sunrise 06:10 and sunset 20:45 give the range 370
			// to 1245 minutes, with the sunset minute itself excluded.
			return minutesOfDay(sunrise) <= now && now < minutesOfDay(sunset);
		}
		// without both times, treat it as between
		return true;
	}

	public static boolean isDaytime(DayData dayData) {
		if (dayData == null)
			return true;

		return DateUtils.isNowBetween(dayData.getSunrise(), dayData.getSunset());
	}

	private static int minutesOfDay(long timestamp) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timestamp);
		return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
	}

	@NonNull
	public static Date startOfDay(@NonNull Date date) {
		final Calendar calendar = newCalendar();
		calendar.setTime(date);
		final Calendar result = DateUtils.newCalendar();
		result.clear();
		result.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		result.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		result.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
		return result.getTime();
	}
}
