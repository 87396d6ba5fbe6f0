package app.visit2;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Dates go to and come from the server as "yyyy-MM-dd" and date-times as
 * "yyyy-MM-dd HH:mm:ss" (device time zone, Locale.US digits); times are shown as "hh:mm a".
 * Formatting a null Calendar gives null, and parsing text that fits no known form gives null.
 */
public class DateUtils {

    /** Server date, also the 10-character prefix of every server date-time. */
    public static final String API_DATE = "yyyy-MM-dd";
    /** Server date-time, e.g. check-in and check-out times. */
    public static final String API_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** Time of day as shown to the user, e.g. "09:05 AM". */
    public static final String DISPLAY_TIME = "hh:mm a";
    /** Date as shown to the user, e.g. "05 Mar 2024". */
    public static final String DISPLAY_DATE = "dd MMM yyyy";
    /** Compact stamp for file names, e.g. "20240305_090501". */
    private static final String FILE_STAMP = "yyyyMMdd_HHmmss";

    /**
     * Forms accepted by {@link #parseDate(String)}, tried in order. Each must consume the whole
     * text, so "2024-03-05 10:00:00" is never read as a bare date.
     */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd",
            "dd-MM-yyyy",
            "dd/MM/yyyy",
    };

    /** Time-only forms, read as that time today. */
    private static final String[] TIME_PATTERNS = {"HH:mm:ss", "HH:mm", "hh:mm a"};

    // ---------------------------------------------------------------------------------------
    // Formatting
    // ---------------------------------------------------------------------------------------

    /** "yyyy-MM-dd", the server date form. */
    public static String formatDate(Calendar calendar) {
        return format(API_DATE, calendar);
    }

    /**
     * Reformats a stored value as "yyyy-MM-dd". The value may be epoch millis ("1709600000000")
     * or any form {@link #parseDate(String)} reads. Unreadable text gives null.
     */
    public static String formatDate(String value) {
        return formatDate(parseDate(value));
    }

    /** Formats with the given SimpleDateFormat pattern, e.g. ("dd MMMM, yyyy", now). */
    public static String formatDate(String pattern, Calendar calendar) {
        return format(pattern, calendar);
    }

    /** Same as {@link #formatDate(Calendar)}. */
    public static String format(Calendar calendar) {
        return formatDate(calendar);
    }

    /** Same as {@link #formatDate(Calendar)}. */
    public static String toApiDate(Calendar calendar) {
        return formatDate(calendar);
    }

    /** Same as {@link #formatDate(Calendar)}. */
    public static String formatServerDate(Calendar calendar) {
        return formatDate(calendar);
    }

    /** "yyyy-MM-dd HH:mm:ss", the server date-time form. */
    public static String formatDateTime(Calendar calendar) {
        return format(API_DATE_TIME, calendar);
    }

    /** "yyyy-MM-dd HH:mm:ss" for epoch millis. */
    public static String formatDateTime(long timeMillis) {
        return formatDateTime(toCalendar(timeMillis));
    }

    /** Same as {@link #formatDateTime(Calendar)}. */
    public static String formatCalendar(Calendar calendar) {
        return formatDateTime(calendar);
    }

    /** Same as {@link #formatDateTime(Calendar)}. */
    public static String formatTimestamp(Calendar calendar) {
        return formatDateTime(calendar);
    }

    /** Same as {@link #formatDateTime(long)}. */
    public static String formatTimestamp(long timeMillis) {
        return formatDateTime(timeMillis);
    }

    /** Time of day as shown to the user, "hh:mm a". */
    public static String formatTime(Calendar calendar) {
        return format(DISPLAY_TIME, calendar);
    }

    /**
     * Time of day ("hh:mm a") of a stored value: epoch millis, a server date-time or a bare time
     * such as "14:30:00". Unreadable text gives null.
     */
    public static String formatTime(String value) {
        return formatTime(parseDate(value));
    }

    /** Date as shown to the user, "dd MMM yyyy". */
    public static String formatDisplayDate(Calendar calendar) {
        return format(DISPLAY_DATE, calendar);
    }

    /** Today as "yyyy-MM-dd". */
    public static String today() {
        return formatDate(Calendar.getInstance());
    }

    /** The current time as "yyyyMMdd_HHmmss", for unique file names. */
    public static String getTimeStamp() {
        return format(FILE_STAMP, Calendar.getInstance());
    }

    /**
     * The date part (first 10 characters) of a trimmed server date or date-time, so two values
     * can be compared by day. Null stays null.
     */
    public static String normalizeDate(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() > 10 ? trimmed.substring(0, 10) : trimmed;
    }

    private static String format(String pattern, Calendar calendar) {
        if (calendar == null || pattern == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setTimeZone(calendar.getTimeZone());
        return sdf.format(calendar.getTime());
    }

    // ---------------------------------------------------------------------------------------
    // Parsing
    // ---------------------------------------------------------------------------------------

    /**
     * Reads epoch millis (all digits), a server date or date-time ("yyyy-MM-dd",
     * "yyyy-MM-dd HH:mm:ss", ISO with 'T' and an optional zone), "dd-MM-yyyy", "dd/MM/yyyy", or a
     * bare time ("HH:mm[:ss]", "hh:mm a") taken as today. Null, blank or unreadable text gives null.
     */
    public static Calendar parseDate(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        if (text.isEmpty()) {
            return null;
        }
        if (isDigits(text)) {
            try {
                return toCalendar(Long.parseLong(text));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (text.endsWith("Z")) {
            text = text.substring(0, text.length() - 1) + "+00:00";
        }
        for (String pattern : PARSE_PATTERNS) {
            Date date = parseExact(pattern, text);
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return calendar;
            }
        }
        for (String pattern : TIME_PATTERNS) {
            Date time = parseExact(pattern, text);
            if (time != null) {
                Calendar parsed = Calendar.getInstance();
                parsed.setTime(time);
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, parsed.get(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, 0);
                return calendar;
            }
        }
        return null;
    }

    private static Date parseExact(String pattern, String text) {
        SimpleDateFormat sdf;
        try {
            sdf = new SimpleDateFormat(pattern, Locale.US);
        } catch (IllegalArgumentException e) {
            // 'X' (ISO zone) is unknown to SimpleDateFormat before API 24
            return null;
        }
        sdf.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = sdf.parse(text, position);
        if (date == null || position.getIndex() != text.length()) {
            return null;
        }
        return date;
    }

    private static boolean isDigits(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** A Calendar at the given epoch millis, in the device time zone. */
    public static Calendar toCalendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    /** Epoch millis, 0 for null. */
    public static long toMillis(Calendar calendar) {
        return calendar == null ? 0L : calendar.getTimeInMillis();
    }

    // ---------------------------------------------------------------------------------------
    // Comparing
    // ---------------------------------------------------------------------------------------

    /** Same year and day of year; false when either is null. */
    public static boolean isSameDay(Calendar a, Calendar b) {
        if (a == null || b == null) {
            return false;
        }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when both texts name the same day, e.g. "2024-03-05 10:00:00" and "2024-03-05". Values
     * that cannot be parsed are compared by their first 10 characters; null never matches.
     */
    public static boolean isSameDate(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar left = parseDate(a);
        Calendar right = parseDate(b);
        if (left != null && right != null) {
            return isSameDay(left, right);
        }
        return normalizeDate(a).equals(normalizeDate(b));
    }

    // ---------------------------------------------------------------------------------------
    // Building ranges
    // ---------------------------------------------------------------------------------------

    /** A copy at 00:00:00.000 of the same day; null stays null. */
    public static Calendar getDayStart(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        Calendar start = (Calendar) calendar.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    /** A copy at 23:59:59.999 of the same day; null stays null. */
    public static Calendar getDayEnd(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        Calendar end = (Calendar) calendar.clone();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        return end;
    }

    /** A copy at the first day of the same month, 00:00:00.000; null stays null. */
    public static Calendar getMonthStart(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        Calendar start = getDayStart(calendar);
        start.set(Calendar.DAY_OF_MONTH, 1);
        return start;
    }

    /** A copy at the last day of the same month, 23:59:59.999; null stays null. */
    public static Calendar getMonthEnd(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        Calendar end = getDayEnd(calendar);
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        return end;
    }

    /** The first day of the given month at 00:00; month is 0-based as in Calendar.MONTH. */
    public static Calendar buildCalendar(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1, 0, 0, 0);
        return calendar;
    }

    /** Epoch millis of today 00:00:00.000. */
    public static long getStartTime() {
        return getDayStart(Calendar.getInstance()).getTimeInMillis();
    }

    /** Epoch millis of today 23:59:59.999. */
    public static long getEndTime() {
        return getDayEnd(Calendar.getInstance()).getTimeInMillis();
    }
}
