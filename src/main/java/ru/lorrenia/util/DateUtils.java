/*
 * Static helpers that turn timestamps in BASE_DATE_FORMAT and a few other patterns into display
 * strings or numeric parts, compute birth-date limits from fixed ages, and read month names from
 * app resources. Each method creates its own SimpleDateFormat, so no formatter instance is shared
 * between calls. Parse failures are absorbed: depending on the method, the result is the input
 * string, null, 0, -1 or the current date. The two translater methods take month and weekday names
 * from getRuSymbols; the other patterns use the default locale.
 */
package ru.lorrenia.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.profile.mvp.model.gson.DateKtl;

public class DateUtils{

	/**
	 * Z reads and prints a numeric zone offset such as +0300; getFormattedCurDate inserts a colon
	 * into that offset.
	 */
	public final static String BASE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

	public final static String BIRTHDAY_DATE_FORMAT = "d MMMM yyyy г.";

	/**
	 * Through getCustomCalendar, MIN_AGE gives the latest allowed birth date, MAX_AGE the earliest
	 * and AVERAGE_AGE the default.
	 */
	private static final int MIN_AGE = 14;

	private static final int MAX_AGE = 100;

	private static final int AVERAGE_AGE = 25;

	/**
	 * Two dates formatted with this day-only pattern are equal exactly when they fall on the same
	 * calendar day in the default time zone.
	 */
	private static final String LIST_DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Returns oldDate unchanged if it does not parse as BASE_DATE_FORMAT. Otherwise, when
	 * todayDifferentFlag is set, a timestamp from today becomes todayPrefix plus HH:mm; prefix
	 * "today " at 14:30 gives "today 14:30". Any other day is formatted with new_date_format and
	 * the Russian names.
	 */
	public static String dateTranslater(String oldDate,
			String new_date_format, boolean todayDifferentFlag,
			String todayPrefix) {

		SimpleDateFormat form = new SimpleDateFormat(BASE_DATE_FORMAT);

		SimpleDateFormat cons = new SimpleDateFormat(LIST_DATE_FORMAT);
		String curDate = cons.format(Calendar.getInstance().getTime());

		Date todayDate;
		try {
			todayDate = form.parse(oldDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return oldDate;
		}

		SimpleDateFormat simpleTodatPostFormater = new SimpleDateFormat(
				LIST_DATE_FORMAT);
		String postTodayFormatter = simpleTodatPostFormater
				.format(todayDate);
		String finalDate;
		// Both sides are digit strings in yyyy-MM-dd form, so compareToIgnoreCase returning 0 is
		// plain equality.
		if (curDate.compareToIgnoreCase(postTodayFormatter) == 0	&& todayDifferentFlag) {
			SimpleDateFormat postFormater = new SimpleDateFormat("HH:mm");
			finalDate = todayPrefix + postFormater.format(todayDate);
		} else {
			SimpleDateFormat postFormater = new SimpleDateFormat(
					new_date_format, getRuSymbols());

			finalDate = postFormater.format(todayDate);
		}

		return finalDate;
	}

	public static String getBaseFormatedDate(Date date) {
		SimpleDateFormat formater = new SimpleDateFormat(BASE_DATE_FORMAT);
		return formater.format(date);
	}

	/**
	 * Works like dateTranslater, but a date not shown as today also gets its time: the
	 * new_date_format output, then " / ", then HH:mm.
	 */
	public static String dateTimeTranslater(String oldDate,
			String new_date_format, boolean todayDifferentFlag,
			String todayPrefix) {

		SimpleDateFormat form = new SimpleDateFormat(BASE_DATE_FORMAT);

		SimpleDateFormat cons = new SimpleDateFormat(LIST_DATE_FORMAT);
		String curDate = cons.format(Calendar.getInstance().getTime());

		Date todayDate;
		try {
			todayDate = form.parse(oldDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return oldDate;
		}

		SimpleDateFormat postFormater = new SimpleDateFormat(new_date_format,
				getRuSymbols());

		SimpleDateFormat timeFormater = new SimpleDateFormat("HH:mm");

		SimpleDateFormat simpleTodatPostFormater = new SimpleDateFormat(LIST_DATE_FORMAT);
		String postTodayFormatter = simpleTodatPostFormater.format(todayDate);
		String finalDate;
		if (curDate.compareToIgnoreCase(postTodayFormatter) == 0	&& todayDifferentFlag) {
			finalDate = todayPrefix + timeFormater.format(todayDate);
		} else {
			finalDate = postFormater.format(todayDate) + " / " +  timeFormater.format(todayDate);
		}

		return finalDate;
	}

	/**
	 * Genitive month names, the form used after a day number; index 0 is January, as in
	 * Calendar.MONTH.
	 */
	public static final String[] ruMonths = { "января", "февраля", "марта", "апреля", "мая", "июня",
			"июля", "августа", "сентября", "октября", "ноября", "декабря" };

	public static final String[] simpleMonths = { "январь", "февраль", "март", "апрель", "май", "июнь",
			"июль", "август", "сентябрь", "октябрь", "ноябрь", "декабрь" };

	private static final String[] ruShortMonths = { "янв", "фев", "мар", "апр", "мая", "июн", "июл",
			"авг", "сен", "окт", "нбр", "дкб" };

	/**
	 * Weekday arrays begin with an empty entry because Calendar.SUNDAY is 1 and DateFormatSymbols
	 * indexes weekdays by those constants.
	 */
	private static final String[] ruWeekdays = { "", "воскресенье", "понедельник", "вторник", "среда",
			"четверг", "пятница", "суббота" };

	private static final String[] ruShortWeekdays = { "", "вс", "пн", "вт", "ср", "чт", "пт", "сб" };

	/**
	 * Builds a fresh symbols object for the default locale and replaces only its month and weekday
	 * names; eras and AM/PM markers keep the default locale's values.
	 */
	public static DateFormatSymbols getRuSymbols() {
		DateFormatSymbols russSymbol = new DateFormatSymbols();
		russSymbol.setMonths(ruMonths);
		russSymbol.setShortMonths(ruShortMonths);
		russSymbol.setWeekdays(ruWeekdays);
		russSymbol.setShortWeekdays(ruShortWeekdays);
		return russSymbol;
	}

	/**
	 * Yields null when dateString does not parse, because getDate then returns null and formatDate
	 * maps null to null.
	 */
	public static String getStringFromBaseFormattedDate(String dateString,
			String newFormatDate) {
		Date date = getDate(dateString);
		return  formatDate(date, newFormatDate);
	}

	/**
	 * On a ParseException the original dateString is returned unformatted.
	 */
	public static String getFormattedDate(String dateString, String oldFormat,
			String newFormat) {
		try {
			Date date = new SimpleDateFormat(oldFormat).parse(dateString);
			SimpleDateFormat format = new SimpleDateFormat(newFormat);
			dateString = format.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateString;
	}

	/**
	 * Unparsable input is returned as is, not as null.
	 */
	public static String formatDateFromString(String string, String format) {
		Date date = getDate(string);
		SimpleDateFormat dMMyyyy = new SimpleDateFormat(format);
		String formatted = date == null ? string : dMMyyyy.format(date);
		return formatted;
	}

	/**
	 * Formats now with a one-field pattern and parses the digits back, so the result follows the
	 * default time zone; the month version below gives 1 to 12.
	 */
	public static int getCurrentYear() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
		String formatted = yearFormat.format(date);
		return Integer.valueOf(formatted);
	}

	public static int getCurrentMonth() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
		String formatted = monthFormat.format(date);
		return Integer.valueOf(formatted);
	}

	public static int getCurrentDay() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
		String formatted = dayFormat.format(date);
		return Integer.valueOf(formatted);
	}

	/**
	 * If the date rendered with formatType equals the current moment rendered the same way, only
	 * HH:mm is returned. With "dd.MM.yyyy", any moment from today shows as, say, "14:30", while a
	 * pattern that includes seconds rarely matches. Null gives null.
	 */
	public static String formatDate(Date date, String formatType) {
		Date current = new Date(System.currentTimeMillis());
		String formatted;
		if (date == null) {
			formatted = null;
		} else {
			SimpleDateFormat dMMyyyy = new SimpleDateFormat(formatType);
			formatted = dMMyyyy.format(date);
			if (formatted.equals(dMMyyyy.format(current))) {
				SimpleDateFormat HHmm = new SimpleDateFormat("HH:mm");
				formatted = HHmm.format(date);
			}
		}
		return formatted;
	}

	/**
	 * Tries yyyy-MM-dd first, then BIRTHDAY_DATE_FORMAT, whose month names come from the default
	 * locale; returns null if both fail.
	 */
	public static Date getDateWithoutTime(String dateString) {
		Date date;
		try {
			date = new SimpleDateFormat(LIST_DATE_FORMAT).parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			try {
				date = new SimpleDateFormat(BIRTHDAY_DATE_FORMAT).parse(dateString);
			} catch (ParseException ex) {
				ex.printStackTrace();
				date = null;
			}
		}
		return date;
	}

	/**
	 * Day of month from 1 to 31, or 0 for null.
	 */
	public static int getDay(Date date) {
		int result;
		if (date == null)
			result = 0;
		else {
			SimpleDateFormat dayFormat = new SimpleDateFormat("d");
			String formatted = dayFormat.format(date);
			result = Integer.valueOf(formatted);
		}
		return result;
	}

	/**
	 * Parses with BIRTHDAY_DATE_FORMAT; null, unparsable text or any other exception gives 0.
	 */
	public static int getDay(String dateStr) {
		int result = 0;
		if (dateStr != null) {
			try {
				Date date = new SimpleDateFormat(BIRTHDAY_DATE_FORMAT).parse(dateStr);
				SimpleDateFormat dayFormat = new SimpleDateFormat("d");
				String formatted = dayFormat.format(date);
				result = Integer.valueOf(formatted);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Month numbered 1 to 12; null gives 0.
	 */
	public static int getMonthDeprecated(Date date) {
		int result;
		if (date == null)
			result = 0;
		else {
			SimpleDateFormat monthFormat = new SimpleDateFormat("M");
			String formatted = monthFormat.format(date);
			result = Integer.valueOf(formatted);
		}
		return result;
	}

	/**
	 * Month numbered 0 to 11, like Calendar.MONTH, so null also gives 0, the same value as
	 * January.
	 */
	public static int getMonth(Date date) {
		int result;
		if (date == null)
			result = 0;
		else {
			SimpleDateFormat monthFormat = new SimpleDateFormat("M");
			String formatted = monthFormat.format(date);
			result = Integer.valueOf(formatted) - 1;
		}
		return result;
	}

	/**
	 * Month from 1 to 12 read from BIRTHDAY_DATE_FORMAT text; 0 on null or failure.
	 */
	public static int getMonthDeprecated(String dateStr) {
		int result = 0;
		if (dateStr != null) {
			try {
				Date date = new SimpleDateFormat(BIRTHDAY_DATE_FORMAT).parse(dateStr);
				SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
				String formatted = monthFormat.format(date);
				result = Integer.valueOf(formatted);
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static int getYear(Date date) {
		int result;
		if (date == null)
			result = 0;
		else {
			SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
			String formatted = yearFormat.format(date);
			result = Integer.valueOf(formatted);
		}
		return result;
	}

	/**
	 * Four-digit year from BIRTHDAY_DATE_FORMAT text; 0 on null or failure.
	 */
	public static int getYear(String dateStr) {
		int result = 0;
		if (dateStr != null) {
			try {
				Date date = new SimpleDateFormat(BIRTHDAY_DATE_FORMAT).parse(dateStr);
				SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
				String formatted = yearFormat.format(date);
				result = Integer.valueOf(formatted);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Catches every exception, so both a null string and text not in BASE_DATE_FORMAT yield null.
	 * Several helpers below parse through this method.
	 */
	public static Date getDate(String dateString) {
		Date date;
		try {
			date = new SimpleDateFormat(BASE_DATE_FORMAT).parse(dateString);
		} catch (Exception e) {
			e.printStackTrace();
			date = null;
		}
		return date;
	}

	/**
	 * Only the years are used. A yearTo of 0 marks an open period and is replaced by the
	 * present_time string; the two parts are joined by an en dash.
	 */
	public static String getPeriod(int monthFrom, int yearFrom, int monthTo, int yearTo) {
		String dateFrom = String.valueOf(yearFrom);
		String dateTo;
		if (yearTo == 0)
			dateTo = App.getAppResources().getString(R.string.present_time);
		else
			dateTo = String.valueOf(yearTo);
		return dateFrom + '–' + dateTo;
	}

	/**
	 * Replaces the first R.array.month name found in input with its position counted from 1, so
	 * "<third name> <year>" becomes "3 <year>", then reparses that with "M yyyy" into
	 * BASE_DATE_FORMAT. If no name matches, the empty string fails to parse and "" is returned.
	 */
	public static String getYMDate(String input){
		String output = "";
		String arr[] = App.getAppResources().getStringArray(R.array.month);
		for(int i = 0; i < arr.length; i++){
			if(input.contains(arr[i])){
				output = input.replace(arr[i], String.valueOf(i + 1));
				break;
			}
		}
		return getFormattedDate(output, "M yyyy", BASE_DATE_FORMAT);
	}

	/**
	 * Position, counted from 1, of the first R.array.month name contained in input, or -1 if none
	 * is found.
	 */
	public static int getSpecialDateMonth(String input) {
		String arr[] = App.getAppResources().getStringArray(R.array.month);
		for (int i = 0; i < arr.length; i++) {
			if (input.contains(arr[i]))
				return i + 1;
		}

		return -1;
	}

	/**
	 * Strips the first contained month name and parses the trimmed rest as the year. Returns 0
	 * when no name matches; Integer.valueOf throws NumberFormatException if the rest is not a
	 * number.
	 */
	public static int getSpecialDateYear(String input) {
		String output = "";
		String arr[] = App.getAppResources().getStringArray(R.array.month);
		for (String anArr : arr) {
			if (input.contains(anArr)) {
				output = input.replace(anArr, "");
				break;
			}
		}
		return !output.isEmpty() ? Integer.valueOf(output.trim()) : 0;
	}

	/**
	 * A null or empty formatStr falls back to BASE_DATE_FORMAT. The regex puts a colon before the
	 * last two characters when they are digits; with the base pattern this turns +0300 into
	 * +03:00.
	 */
	public static String getFormattedCurDate(String formatStr) {
		String pattern = TextUtils.isEmpty(formatStr) ? BASE_DATE_FORMAT : formatStr;
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date).replaceAll("(.*)(\\d\\d)$", "$1:$2");
	}

	/**
	 * month is taken as 1 to 12. The parts are not zero-padded, so (Y, 3, 5) builds "Y-3-5", which
	 * the yyyy-MM-dd parser still reads. The output uses the default locale's month names.
	 */
	public static String getFullDate(int year, int month, int day) {
		return getFormattedDate(String.valueOf(year) + '-' + String.valueOf(month) + '-' + day, "yyyy-MM-dd", "d MMMM yyyy г.");
	}

	public static Date getDefaultBirthDate() {
		return getCustomCalendar(AVERAGE_AGE).getTime();
	}

	/**
	 * Earliest allowed birth date, MAX_AGE years before today, in milliseconds.
	 */
	public static long getMinBirthDate() {
		return getCustomCalendar(MAX_AGE).getTimeInMillis();
	}

	/**
	 * Latest allowed birth date, MIN_AGE years before today, in milliseconds.
	 */
	public static long getMaxBirthDate() {
		return getCustomCalendar(MIN_AGE).getTimeInMillis();
	}

	/**
	 * Sets only the year, month and day, so the time of day stays the current one. A lenient
	 * calendar moves Feb 29 to Mar 1 when the target year is not a leap year.
	 */
	private static Calendar getCustomCalendar(int age) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(calendar.get(Calendar.YEAR) - age, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		return calendar;
	}

	/**
	 * Builds "from - to", where each bound is shown as a standalone month and year, or as its raw
	 * string if it does not parse. A missing start appends "не указано" with no separator after
	 * it. A missing end, or isStillWorking, gives "настоящее время". A null curDate gives "".
	 */
	public static String getExperiencePeriod(DateKtl curDate, boolean isStillWorking) {
		String result;
		if (curDate == null)
			result = "";
		else {

			StringBuilder builder = new StringBuilder();
			SimpleDateFormat format = new SimpleDateFormat("LLLL yyyy");
			Date strDateFrom;
			Date strDateTo;

			if (!TextUtils.isEmpty(curDate.getFrom())) {
				strDateFrom = getDate(curDate.getFrom());
				builder.append(strDateFrom == null ? curDate.getFrom() : format.format(strDateFrom));
				builder.append(" - ");
			} else builder.append("не указано");

			if (TextUtils.isEmpty(curDate.getTo()) || isStillWorking)
				builder.append("настоящее время");
			else {
				strDateTo = getDate(curDate.getTo());
				builder.append(strDateTo == null ? curDate.getTo() : format.format(strDateTo));
			}
			result = builder.toString();
		}
		return result;
	}

	/**
	 * Empty or null input gives "не указано" and unparsable text is returned as is; otherwise the
	 * result is the standalone month and the year.
	 */
	public static String getMonthYear(String curDateStr) {
		String result;
		if (TextUtils.isEmpty(curDateStr))
			result = "не указано";
		else {
			Date date = getDate(curDateStr);
			SimpleDateFormat format = new SimpleDateFormat("LLLL yyyy");
			result = date == null ? curDateStr : format.format(date);
		}
		return result;
	}

	/**
	 * Same rules as getMonthYear, but only the year is kept.
	 */
	public static String getCourceYear(String curDateStr) {
		String result;
		if (TextUtils.isEmpty(curDateStr))
			result = "не указано";
		else {
			Date date = getDate(curDateStr);
			SimpleDateFormat format = new SimpleDateFormat("yyyy");
			result = date == null ? curDateStr : format.format(date);
		}
		return result;
	}

	/**
	 * Unlike getDate, a ParseException leaves the current date as the result instead of null. A
	 * null string throws a NullPointerException, which is not caught here.
	 */
	private static Date stringToDate(String dateString) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(BASE_DATE_FORMAT);
		Date convertedDate = new Date();
		try {
			convertedDate = dateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertedDate;
	}

	/**
	 * An unparsable string therefore shows today's date. The result is the day, the default-locale
	 * month name and the year, followed by " год".
	 */
	public static String getBirthday(String dateString) {
		Date dateBirth = stringToDate(dateString);
		DateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy");
		String reportDate = dateFormat.format(dateBirth);
		return String.format("%s год", reportDate);
	}

	/**
	 * A null date gives a calendar set to now.
	 */
	public static Calendar getCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		if (date != null) calendar.setTime(date);
		else {
			Date curDate = new Date();
			calendar.setTime(curDate);
		}
		return calendar;
	}
}
