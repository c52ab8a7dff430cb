/*
 * Turns timestamp strings from profile data into display text: an age, a birth date, job
 * durations, month-year ranges and years. Each public method parses its input through
 * stringToDate, which yields the current time for empty or unparsable text. It then reads fields
 * from a default Calendar, so results follow the device time zone and locale.
 */
package ru.lorrenia.profile.mvp.common;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ru.lorrenia.App;
import ru.lorrenia.R;

public class ProfileUtils {

    /**
     * Takes the year difference, minus one if today's day of year is before the birth day of year.
     * Example: a difference of 34, birth day 166 and today 61 gives 33.
     */
    public static String getAge(String dateString) {
        Date dateBirth = stringToDate(dateString);
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.setTime(dateBirth);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        int yearToday = today.get(Calendar.DAY_OF_YEAR);
        int yearDob = dob.get(Calendar.DAY_OF_YEAR);
        if (yearToday < yearDob) {
            age--;
        }
        // The count serves as both the plural selector and the format argument, giving the number
        // with its matching year word.
        return App.getAppResources().getQuantityString(R.plurals.plurals_year, age, age);
    }

    /**
     * Gives the day, the short month name in the default locale and the year, followed by a fixed
     * year word.
     */
    public static String getDateBirth(String dateString) {
        Date dateBirth = stringToDate(dateString);
        DateFormat df = new SimpleDateFormat("d MMM yyyy");
        String reportDate = df.format(dateBirth);
        return String.format("%s год", reportDate);
    }

    // Falls back to the current date when the string is empty or cannot be parsed
    private static Date stringToDate(String dateString) {
        // Expects yyyy-MM-dd, a literal T, the time, and a numeric zone offset such as +0300.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // Starting with now makes empty input and a parse failure both yield now, never null.
        Date convertedDate = new Date();
        if (!TextUtils.isEmpty(dateString)) {
            try {
                convertedDate = dateFormat.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return convertedDate;
    }

    /**
     * Counts only year and month fields, so days are ignored; an empty end string means now.
     */
    public static String getJobPeriodLenght(String dStringBegin, String dStringEnd) {
        String strAge, strMonth = "";
        Date dateBegin = stringToDate(dStringBegin);
        Date dateEnd = stringToDate(dStringEnd);
        Calendar dBeg = Calendar.getInstance();
        Calendar dEnd = Calendar.getInstance();
        dBeg.setTime(dateBegin);
        dEnd.setTime(dateEnd);
        int age = dEnd.get(Calendar.YEAR) - dBeg.get(Calendar.YEAR);
        int month = dEnd.get(Calendar.MONTH) - dBeg.get(Calendar.MONTH);
        // When the end month is before the start one, a year is borrowed and months wrap.
        // Example: 2015-09 to 2017-03 gives 2 years and -6 months, so it becomes 1 year and 6
        // months.
        if (month < 0) {
            age--;
            month = 12 - Math.abs(month);
        }
        // After the wrap, months run from 0 to 11. Zero years shows only months, which is zero for
        // a span within one month; zero months shows only years; otherwise both are joined by a
        // space.
        if (age == 0) {
            strMonth = App.getAppResources().getQuantityString(R.plurals.plurals_month, month, month);
            return "(" + strMonth + ")";
        } else if (month == 0) {
            strAge = App.getAppResources().getQuantityString(R.plurals.plurals_year, age, age);
            return "(" + strAge + ")";
        } else {
            strAge = App.getAppResources().getQuantityString(R.plurals.plurals_year, age, age);
            strMonth = App.getAppResources().getQuantityString(R.plurals.plurals_month, month, month);
            return "(" + strAge + " " + strMonth + ")";
        }
    }

    /**
     * Same result as getJobPeriodLenght, with the current time as the end.
     */
    public static String getPeriodNow(String dStringBegin) {
        String strAge, strMonth = "";
        int age, month;
        Date dateBegin = stringToDate(dStringBegin);
        Calendar dBeg = Calendar.getInstance();
        Calendar dEnd = Calendar.getInstance();
        dBeg.setTime(dateBegin);
        age = dEnd.get(Calendar.YEAR) - dBeg.get(Calendar.YEAR);
        month = dEnd.get(Calendar.MONTH) - dBeg.get(Calendar.MONTH);
        if (month < 0) {
            age--;
            month = 12 - Math.abs(month);
        }
        if (age == 0) {
            strMonth = App.getAppResources().getQuantityString(R.plurals.plurals_month, month, month);
            return "(" + strMonth + ")";
        } else if (month == 0) {
            strAge = App.getAppResources().getQuantityString(R.plurals.plurals_year, age, age);
            return "(" + strAge + ")";
        } else {
            strAge = App.getAppResources().getQuantityString(R.plurals.plurals_year, age, age);
            strMonth = App.getAppResources().getQuantityString(R.plurals.plurals_month, month, month);
            return "(" + strAge + " " + strMonth + ")";
        }
    }

    public static String getPeriodInfo(String dStringBegin, String dStringEnd) {
        String infoPeriod = String.format("%s - %s", getMonthYear(dStringBegin), getMonthYear(dStringEnd));
        return infoPeriod;
    }

    public static String getMonthYear(String dateString) {
        // The array needs a name for each month index from 0 to 11, since Calendar.MONTH indexes
        // it directly.
        String[] arr = App.getContext().getResources().getStringArray(R.array.month);
        Date dDate = stringToDate(dateString);
        Calendar cDate = Calendar.getInstance();
        cDate.setTime(dDate);
        return String.format("%s %s", arr[cDate.get(Calendar.MONTH)], cDate.get(Calendar.YEAR));
    }

    /**
     * Only year fields are used, so a span within one year prints that year twice.
     */
    public static String getYearPeriod(String dStringBegin, String dStringEnd) {
        Date dateBegin = stringToDate(dStringBegin);
        Date dateEnd = stringToDate(dStringEnd);
        Calendar dBeg = Calendar.getInstance();
        Calendar dEnd = Calendar.getInstance();
        dBeg.setTime(dateBegin);
        dEnd.setTime(dateEnd);

        return String.format("%s - %s", dBeg.get(Calendar.YEAR), dEnd.get(Calendar.YEAR));

    }

    public static String getYear(String dStringBegin) {
        String year = "";

        // Empty input gives an empty string instead of the current year; unparsable text still
        // gives the current year.
        if (TextUtils.isEmpty(dStringBegin)) {
            return year;
        } else {
            Date dateBegin = stringToDate(dStringBegin);
            Calendar dBeg = Calendar.getInstance();
            dBeg.setTime(dateBegin);
            return year = String.valueOf(dBeg.get(Calendar.YEAR));
        }

    }
}
