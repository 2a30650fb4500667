/*
 * Checks DateHelper's conversions with the JVM default time zone fixed to Europe/Warsaw, which
 * uses daylight saving. The zone is set before each test and the saved zone is restored
 * afterwards, because the default is global to the JVM. Expected values are built as local times
 * with local(), and the Robolectric test runs with a plain Application.
 */
package pl.velrolor.seamansbook.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateHelperTest {

    private TimeZone saved;

    @Before
    public void setZone() {
        // The current default is saved so restoreZone can put it back after the test.
        saved = TimeZone.getDefault();
        // A zone with daylight saving, changed on 31 March 2024.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Warsaw"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    /**
     * Month is 1-based, so local(2024, 3, 5, ...) sets Calendar month 2, which is March. clear()
     * zeroes the milliseconds, so Date equality compares exact instants.
     */
    private static Date local(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTime();
    }

    @Test
    public void dottedTextReadsBackAsTheStartOfThatDay() {
        // The time of day is dropped, so 17:45:10 on 5 March formats as "05.03.2024" and parses
        // back to midnight of that day.
        String text = DateHelper.formatDotted(local(2024, 3, 5, 17, 45, 10));
        assertEquals("05.03.2024", text);
        assertEquals(local(2024, 3, 5, 0, 0, 0), DateHelper.parseDotted(text).toDate());
        assertEquals(text, DateHelper.formatDotted(DateHelper.parseDotted(text)));
        // A null date formats as an empty string.
        assertEquals("", DateHelper.formatDotted((Date) null));
        // An empty field opens the picker on today.
        Calendar today = Calendar.getInstance();
        assertEquals(local(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 0, 0, 0),
                DateHelper.parseDotted("").toDate());
    }

    @Test
    public void dayMonthAndYearBoundsLieAtLocalMidnightAndEndOfDay() {
        Date start = DateHelper.startOfDay(2024, 3, 31).toDate();
        Date end = DateHelper.endOfDay(2024, 3, 30).toDate();
        assertEquals(local(2024, 3, 31, 0, 0, 0), start);
        assertEquals(local(2024, 3, 30, 23, 59, 59), end);
        // The two bounds are one second apart: the second after 30 March 23:59:59 is midnight of
        // 31 March, and the reverse holds too.
        assertEquals(start, DateHelper.nextSecond(new DateTime(end)));
        assertEquals(end, DateHelper.previousSecond(new DateTime(start)));
        // These helpers take the month before the year and return a Date directly. February 2024
        // ends on the 29th because 2024 is a leap year.
        assertEquals(local(2024, 2, 1, 0, 0, 0), DateHelper.getMonthStart(2, 2024));
        assertEquals(local(2024, 2, 29, 23, 59, 59), DateHelper.getMonthEnd(2, 2024));
        assertEquals(local(2023, 1, 1, 0, 0, 0), DateHelper.startOfYear(2023));
        assertEquals(local(2023, 12, 31, 23, 59, 59), DateHelper.endOfYear(2023));
    }

    @Test
    public void serverDatesKeepTheInstant() {
        Date date = local(2024, 7, 1, 0, 0, 0);
        String text = DateHelper.formatDateTime(date);
        // 1 July falls in Warsaw summer time, so the offset is +02:00, and milliseconds are always
        // written.
        assertEquals("2024-07-01T00:00:00.000+02:00", text);
        assertEquals(date, DateHelper.parseIsoDate(text));
        // A date without a time parses as local midnight of that day, giving the same instant as
        // the full form.
        assertEquals(date, DateHelper.parseIsoDate("2024-07-01"));
        // Null passes through as null here, unlike formatDotted, which gives an empty string.
        assertNull(DateHelper.formatDateTime(null));
        assertNull(DateHelper.parseIsoDate(null));
    }

    @Test
    public void expiryClassesFollowTheWarningWindows() {
        DateTime now = DateTime.now();
        // Sampled points only: past dates and one month ahead give 0, two months 1, five months 2
        // and seven months 3; the exact window edges are not pinned.
        assertEquals(0, DateHelper.classifyExpiry(now.minusDays(3)));
        assertEquals(0, DateHelper.classifyExpiry(now.plusMonths(1)));
        assertEquals(1, DateHelper.classifyExpiry(now.plusMonths(2)));
        assertEquals(2, DateHelper.classifyExpiry(now.plusMonths(5)));
        assertEquals(3, DateHelper.classifyExpiry(now.plusMonths(7)));

        Context context = RuntimeEnvironment.getApplication();
        Date past = local(2020, 1, 15, 0, 0, 0);
        // A past end date is described with its dotted date, a future one as valid until its
        // dotted date, and a missing one as having no expiry.
        assertEquals("Expired on 15.01.2020", DateHelper.describeCourseEnd(context, past));
        Date future = now.plusYears(1).toDate();
        assertEquals("Valid until " + DateHelper.formatDotted(future), DateHelper.describeCourseEnd(context, future));
        assertEquals("No expiry", DateHelper.describeCourseEnd(context, null));
    }
}
