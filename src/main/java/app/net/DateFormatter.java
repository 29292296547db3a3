/*
 * Turns dates, timestamps and nullable measurements into display strings. Most numeric formatters
 * return "-" for null and use German number rules, so decimals print with a comma. Date helpers
 * build a new SimpleDateFormat on each call with the default locale, except weekday names, which
 * use Slovenian. formatDateWithPattern underlies the weekday label helpers. The update-time and
 * forecast builders combine a weekday label, a date and a clock time into a string resource by
 * replacing its {DATE} and {HOUR} placeholders.
 */
package app.net;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.utils.ReusableConsts;

public class DateFormatter {
	public static String formatTime(Date date) {
		// The hour is not padded, e.g. 9:05. A fresh formatter per call means no SimpleDateFormat
		// instance is shared, since that class is not thread-safe.
		return new SimpleDateFormat("H:mm").format(date);
	}

	public static String formatSpeedMs(Float speedMs) {
		if (speedMs == null)
			return "-";
		else
			return String.format(Locale.GERMAN, "%s %s", formatDecimal(speedMs), "m<sup><small>3</small></sup>/s");  // m³ m<sup><small>3</small></sup>/s
	}

	public static Spanned formatSpeedHtml(Float speedMs) {
		return Html.fromHtml(formatSpeedMs(speedMs));
	}

	public static String formatWindSpeed(Integer kmh) {
		return kmh == null ? "-" : formatWithUnit(kmh, "km/h");
	}

	public static String formatWithUnit(Integer number, String unit) {
		// MessageFormat groups {0} by the device's default locale, so 1500 can print as 1,500 or
		// 1.500.
		return number == null ? "-" : MessageFormat.format("{0} {1}", number, unit);
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat("d.M.yyyy").format(date);
	}

	@NonNull
	public static String formatDayLabel(Context context, long timestamp, boolean noPrefix) {
		return formatWeekdayLabel(context, new Date(timestamp), noPrefix);
	}

	@NonNull
	public static String formatDateWithPattern(Context context, Date date, String pattern, boolean noPrefix) {
		if (date == null)
			return "";

		String dayLabel = new SimpleDateFormat(pattern, new Locale("sl")).format(date);
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The weekday is swapped for the today or tomorrow string only when noPrefix is true; with
		// a null context the label becomes empty instead.
		if (noPrefix) {
			// add 1 day to current date
			final Calendar futureDate = Calendar.getInstance();
			futureDate.add(Calendar.DAY_OF_MONTH, 1);

			// today
			final Calendar today = Calendar.getInstance();

			if (context != null) {
				// Both checks compare only the DAY_OF_MONTH field against calendars built from the
				// current time.
				if (calendar.get(Calendar.DAY_OF_MONTH) == futureDate.get(Calendar.DAY_OF_MONTH)) {
					dayLabel = context.getString(R.string.general_date_tomorrow);
				}
				if (calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
					dayLabel = context.getString(R.string.general_date_today);
				}
			} else {
				dayLabel = "";
			}
		}
		return dayLabel;
	}

	@NonNull
	public static String formatWeekdayLabel(Context context, Date date, boolean noPrefix) {
		return formatDateWithPattern(context, date, "EEEE", noPrefix);
	}

	@NonNull
	public static String formatShortWeekday(Context context, Date date, boolean noPrefix) {
		String label = formatDateWithPattern(context, date, "EEE", noPrefix);
		// Any period is removed from the short name, and also from the today or tomorrow string
		// when that replaced it.
		return label.replace(".", "");
	}

	public static String formatDecimal(Float inreal) {
		if (inreal == null)
			return "";
		final DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
		// Pattern 0.0# keeps one or two decimals, e.g. 3f gives 3,0 and 2.456f gives 2,46.
		df.applyPattern("0.0#");
		return df.format((float) inreal);
	}

	public static String formatHourMinuteMillis(long timestamp) {
		return DateFormatter.formatHourMinute(new Date(timestamp));
	}

	public static String formatHourMinute(Date date) {
		if (date == null)
			return "";
		// Unlike formatTime, the hour is zero-padded, e.g. 07:05.
		return new SimpleDateFormat(ReusableConsts.CLOCK_FORMAT_PATTERN).format(date);
	}

	public static String formatUpdateTime(Context context, Date date) {
		return format(context, date, false);
	}

	public static String format(Context context, Date date, boolean addEndLine) {
		return formatUpdateTimeWithRes(context, date, addEndLine, R.string.general_update_time);
	}

	/**
	 * The resource text carries {DATE} and {HOUR} placeholders. {DATE} receives the weekday, a
	 * comma and the pattern date, with a leading newline when addEndLine is set.
	 */
	public static String formatUpdateTimeWithRes(Context context, Date date, boolean addEndLine, @StringRes int textRes) {
		if (date == null)
			return "";
		// noPrefix false keeps the plain weekday name, so this text never says today or tomorrow.
		String humanDate = DateFormatter.formatWeekdayLabel(context, date, false);
		humanDate = MessageFormat.format(addEndLine ? "\n{0}, {1}" : "{0}, {1}", humanDate, new SimpleDateFormat(ReusableConsts.DATE_FORMAT_PATTERN).format(date));
		String hourFormatted = new SimpleDateFormat(ReusableConsts.CLOCK_FORMAT_PATTERN).format(date);

		// With a null context the parts above are still built, but the result is an empty string.
		if (context != null) {
			String humanDateText = context.getResources().getString(textRes);
			humanDateText = humanDateText.replace("{DATE}", humanDate);
			humanDateText = humanDateText.replace("{HOUR}", hourFormatted);
			return humanDateText;
		} else {
			return "";
		}
	}

	public static String formatForecastDate(Context context, Date date, int daysDifference, @StringRes int textRes) {
		// A zero day difference yields an empty string rather than a label.
		if (date == null || daysDifference == 0 || context == null)
			return "";

		String humanDate = DateFormatter.formatWeekdayLabel(context, date, false);
		String hourFormatted = new SimpleDateFormat(ReusableConsts.CLOCK_FORMAT_PATTERN).format(date);

		String humanDateText = "";
		// Values below 7, negatives included, keep weekday, date and hour; 7 or more show only the
		// date.
		if (daysDifference < 7) {
			humanDate = MessageFormat.format("\n{0}, {1}", humanDate, new SimpleDateFormat(ReusableConsts.DATE_FORMAT_PATTERN).format(date));

			humanDateText = context.getResources().getString(textRes);
			humanDateText = humanDateText.replace("{DATE}", humanDate);
			humanDateText = humanDateText.replace("{HOUR}", hourFormatted);
		} else {
			humanDate = MessageFormat.format("{0}", new SimpleDateFormat(ReusableConsts.DATE_FORMAT_PATTERN).format(date));

			humanDateText = context.getResources().getString(textRes);
			humanDateText = humanDateText.replace("{DATE}", humanDate);
			// Only the exact text "ob {HOUR}" is removed, so the hour disappears only if the
			// resource spells it that way; otherwise {HOUR} stays in the result.
			humanDateText = humanDateText.replace("ob {HOUR}", "");
		}
		return humanDateText;
	}

	public static String formatPrecipitation(Float percent) {
		// Rounds to a whole percent, e.g. 12.5f gives 13%.
		return percent == null ? "-" : MessageFormat.format("{0}%", Math.round(percent));
	}

	@NonNull
	public static String formatPrecipitation(@Nullable Float mm, boolean trimDecimals) {
		if (mm == null)
			return "-";

		// check if there are no decimals
		boolean hasNoDecimals = mm == mm.intValue();
		if (hasNoDecimals) {
			return String.format(Locale.GERMAN, "%d %s", mm.intValue(), "mm");
		} else {
			// has decimals
			if (trimDecimals) {
				// This DecimalFormat uses the default locale's separator, unlike the German
				// branches; e.g. 1.75f gives 1.75 or 1,75 depending on the device.
				DecimalFormat df = new DecimalFormat("#.##");
				String mmFormatted = df.format(mm);
				return String.format(Locale.GERMAN,"%s %s", mmFormatted, "mm");
			} else {
				// Rounds to one decimal with a comma, e.g. 0.26f gives 0,3 mm.
				return String.format(Locale.GERMAN,"%.1f %s", mm, "mm");
			}
		}
	}

	public static String formatTimestamp(long timestamp, String pattern) {
		final SimpleDateFormat timeFormat = new SimpleDateFormat(pattern);
		// SimpleDateFormat.format(Object) accepts the boxed long as milliseconds since the epoch.
		return timeFormat.format(timestamp);
	}

	public static String formatCentimeters(Float cm) {
		return cm == null ? "-" : formatLength(cm, "cm", true);
	}

	public static String formatLength(Float val, String description, boolean trimDecimals) {
		if (val == null) {
			return "-";
		}


		// Rounds to the nearest integer, e.g. 12.6f gives 13 cm; Math.round on a float returns an
		// int, which matches %d.
		if (trimDecimals) {
			return String.format(Locale.GERMAN, "%d %s", Math.round(val), description);
		} else {
			// check if there are no decimals
			boolean hasNoDecimals = val == val.intValue();

			if (hasNoDecimals) {
				return String.format(Locale.GERMAN, "%d %s", val.intValue(), description);
			} else {
				// Keeps one decimal with a comma, e.g. 12.34f gives 12,3.
				return String.format(Locale.GERMAN, "%.1f %s", val, description);
			}
		}
	}

	public static String formatCentimetersInt(Integer cm) {
		// The integer goes through the float path, which rounds, so the output is the same number.
		return cm == null ? "-" : formatCentimeters((float) cm);
	}

	public static String formatMeters(Integer m) {
		// German grouping uses a period, e.g. 2864 gives 2.864 m.
		return m == null ? "-" : String.format("%s %s", NumberFormat.getNumberInstance(Locale.GERMAN).format(m), "m");
	}

	public static String formatTemperature(Float degrees) {
		// Rounds to whole degrees, e.g. 21.5f gives 22°.
		return degrees == null ? "-" : MessageFormat.format("{0}°", Math.round(degrees));
	}


	public static String formatTemperature(Integer degrees) {
		return degrees == null ? "-" : formatTemperature((float) degrees);
	}

	public static String formatHour(long timestamp) {
		return DateFormatter.formatHoursWithSuffix(timestamp, "h");
	}

	public static String formatHoursWithSuffix(long timestamp, String suffix) {
		return DateFormatter.formatHourWithSuffix(new Date(timestamp), suffix);
	}

	public static String formatHourWithSuffix(Date date, String suffix) {
		// Hour of day 0–23 without padding, followed by the suffix, e.g. 14h.
		return new SimpleDateFormat("H").format(date) + suffix;
	}

	public static String formatClockMillis(long timestamp) {
		return DateFormatter.formatClock(new Date(timestamp));
	}

	public static String formatClock(Date date) {
		return new SimpleDateFormat(ReusableConsts.CLOCK_FORMAT_PATTERN).format(date);
	}

}
