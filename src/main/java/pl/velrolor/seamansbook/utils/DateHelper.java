package pl.velrolor.seamansbook.utils;

import android.content.Context;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;

import java.util.Date;
import java.util.TimeZone;

import pl.itcraft.seamansbook.R;

/**
 * Date rules shared by the screens, the database and the server calls. Every date is taken in the
 * device's time zone, read at each call so that it agrees with java.util.Calendar. A day starts at
 * 00:00:00.000 and ends at 23:59:59.000, as the calendar's task form stores it.
 */
public class DateHelper {

    private static final String DOTTED_PATTERN = "dd.MM.yyyy";

    private static DateTimeZone zone() {
        // Read on every call, not cached, so a change of the device's zone applies at once.
        return DateTimeZone.forTimeZone(TimeZone.getDefault());
    }

    /**
     * The display form dd.MM.yyyy; null gives an empty text.
     */
    public static String formatDotted(Date date) {
        return date == null ? "" : formatDotted(new DateTime(date));
    }

    public static String formatDotted(DateTime dateTime) {
        // The zone decides the printed day, e.g. 23:30 UTC on 4 March prints 05.03.2024 in UTC+1.
        return dateTime == null ? "" : DateTimeFormat.forPattern(DOTTED_PATTERN).withZone(zone()).print(dateTime);
    }

    /**
     * Reads the display form back as the start of that day. Text that holds no date (an empty
     * field) gives the start of today, where the date picker then opens.
     */
    public static DateTime parseDotted(String text) {
        try {
            // parseLocalDate ignores zones; only the start of the day below is placed in the
            // device zone.
            LocalDate day = DateTimeFormat.forPattern(DOTTED_PATTERN).parseLocalDate(text);
            // toDateTimeAtStartOfDay gives the first valid instant when a DST change skips
            // midnight.
            return day.toDateTimeAtStartOfDay(zone());
        } catch (IllegalArgumentException e) {
            return LocalDate.now(zone()).toDateTimeAtStartOfDay(zone());
        }
    }

    /**
     * The server's form of a date: ISO-8601 with milliseconds and the zone offset, e.g.
     * 2024-03-05T00:00:00.000+01:00; null stays null.
     */
    public static String formatDateTime(Date date) {
        return date == null ? null : ISODateTimeFormat.dateTime().withZone(zone()).print(date.getTime());
    }

    /**
     * Reads an ISO-8601 date or date-time from the server; without an offset it is local time.
     * Null or empty text gives null.
     */
    public static Date parseIsoDate(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        // Text that does not parse throws IllegalArgumentException, with no fallback as
        // parseDotted has. A bare date such as 2024-03-05 gives local midnight.
        return ISODateTimeFormat.dateTimeParser().withZone(zone()).parseDateTime(text).toDate();
    }

    public static DateTime getDateYearsAgo(int years) {
        // Counted from now with the time of day kept; 29 February minus one year gives 28
        // February.
        return DateTime.now(zone()).minusYears(years);
    }

    /**
     * month is 1-12, unlike java.util.Calendar's 0-11. An invalid day, e.g. 31 April, throws.
     */
    public static DateTime startOfDay(int year, int month, int day) {
        return new LocalDate(year, month, day).toDateTimeAtStartOfDay(zone());
    }

    public static DateTime endOfDay(int year, int month, int day) {
        // The time has no milliseconds, so nextSecond of this instant is exactly the start of the
        // next day.
        return new LocalDate(year, month, day).toLocalDateTime(new LocalTime(23, 59, 59)).toDateTime(zone());
    }

    /**
     * @param month 1-12
     */
    public static Date getMonthStart(int month, int year) {
        return startOfDay(year, month, 1).toDate();
    }

    /**
     * @param month 1-12
     */
    public static Date getMonthEnd(int month, int year) {
        // withMaximumValue gives the month's real length: 29 for February 2024, 28 for February
        // 2023.
        LocalDate last = new LocalDate(year, month, 1).dayOfMonth().withMaximumValue();
        return endOfDay(year, month, last.getDayOfMonth()).toDate();
    }

    public static Date getYearStart(int year) {
        return startOfDay(year, 1, 1).toDate();
    }

    public static Date getYearEnd(int year) {
        return endOfDay(year, 12, 31).toDate();
    }

    /**
     * Gives the same instant as getYearStart.
     */
    public static Date startOfYear(int year) {
        return getYearStart(year);
    }

    /**
     * Gives the same instant as getYearEnd.
     */
    public static Date endOfYear(int year) {
        return getYearEnd(year);
    }

    /**
     * One second earlier: the start of a day gives the end of the day before.
     */
    public static Date previousSecond(DateTime dateTime) {
        return dateTime.minusSeconds(1).toDate();
    }

    /**
     * One second later: the end of a day gives the start of the next day.
     */
    public static Date nextSecond(DateTime dateTime) {
        return dateTime.plusSeconds(1).toDate();
    }

    /**
     * The warning class of an expiry date, with the windows of the course warnings: 0 (critical)
     * up to one month and a day from now, expired included; 1 (warning) up to three months and a
     * day; 2 (normal) up to six months and a day; 3 (no warning) later.
     */
    public static int classifyExpiry(DateTime expiry) {
        // One now for all three checks, so the bounds cannot drift apart between them.
        DateTime now = DateTime.now(zone());
        // !isAfter makes each bound inclusive and keeps the time of day. E.g. at 12:00 on 10
        // January, an expiry up to 12:00 on 11 February is 0.
        if (!expiry.isAfter(now.plusMonths(1).plusDays(1))) {
            return 0;
        } else if (!expiry.isAfter(now.plusMonths(3).plusDays(1))) {
            return 1;
        } else if (!expiry.isAfter(now.plusMonths(6).plusDays(1))) {
            return 2;
        }
        return 3;
    }

    /**
     * The text under a course's name: when it expired or until when it is valid, or that it does
     * not expire.
     */
    public static String describeCourseEnd(Context context, Date expiry) {
        if (expiry == null) {
            return context.getString(R.string.course_indefinite);
        }
        // after is strict, so an expiry equal to the current instant already counts as expired.
        int format = expiry.after(new Date()) ? R.string.course_end_valid : R.string.course_end_expired;
        return context.getString(format, formatDotted(expiry));
    }
}
