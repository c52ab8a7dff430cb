package ru.lorrenia.stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.util.Date;
import java.util.TimeZone;

/**
 * Part of the stand-in server (stubs/server): dates in the API's format, the one
 * util.DateUtils.BASE_DATE_FORMAT parses ("2025-06-02T12:00:00+0700"), written in UTC+7.
 */
public final class Dates {

    public static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final long HOUR = 60L * 60L * 1000L;
    public static final long DAY = 24L * HOUR;

    private Dates() {
    }

    /** Milliseconds of a date in the API's format; 0 when it can't be read. */
    public static long parse(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(FORMAT).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String format(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        format.setTimeZone(TimeZone.getTimeZone("GMT+07:00"));
        return format.format(new Date(millis));
    }

    /**
     * The wall clock through java.time, which Robolectric leaves alone (it moves
     * System.currentTimeMillis of the classes it loads to its own clock); the app reads its dates
     * through Calendar and Date, which also tell the wall clock.
     */
    public static long nowMillis() {
        return Clock.systemUTC().millis();
    }

    public static String now() {
        return format(nowMillis());
    }
}
