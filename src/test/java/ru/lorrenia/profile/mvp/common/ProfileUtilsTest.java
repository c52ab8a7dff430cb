package ru.lorrenia.profile.mvp.common;

import org.junit.Test;
import org.robolectric.annotation.Config;

import ru.lorrenia.AppTestCase;

import static org.junit.Assert.assertEquals;

/**
 * The "ru" qualifier gives the Russian plural forms checked below: 1 год, 2 года, 7 месяцев.
 */
@Config(qualifiers = "ru")
public class ProfileUtilsTest extends AppTestCase {

    /** Noon UTC, so the day is the same in any zone the test runs in. */
    private static String date(String day) {
        return day + "T12:00:00+0000";
    }

    @Test
    public void jobLengthCountsWholeYearsAndMonths() {
        // 1 January to 1 August is 7 whole months, with no year part.
        assertEquals("(7 месяцев)", ProfileUtils.getJobPeriodLenght(date("2019-01-01"), date("2019-08-01")));
        assertEquals("(1 год 6 месяцев)", ProfileUtils.getJobPeriodLenght(date("2015-09-01"), date("2017-03-01")));
        // March 2017 to June 2019 is 2 years and 3 months, with "года" and "месяца" for 2 and 3.
        assertEquals("(2 года 3 месяца)", ProfileUtils.getJobPeriodLenght(date("2017-03-01"), date("2019-06-01")));
        // Same month of a later year: whole years, also when the start is in a leap year.
        assertEquals("(3 года)", ProfileUtils.getJobPeriodLenght(date("2016-03-01"), date("2019-03-01")));
        // A zero month part is dropped, giving "(1 год)" and not "(1 год 0 месяцев)".
        assertEquals("(1 год)", ProfileUtils.getJobPeriodLenght(date("2020-09-01"), date("2021-09-01")));
    }
}
