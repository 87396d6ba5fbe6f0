package app.db;

import java.util.Calendar;

/**
 * Type converters of the Room database: a Calendar is stored as its epoch milliseconds, and null
 * stays null both ways.
 */
public final class Converters {

    private Converters() {
    }

    public static Long fromCalendar(Calendar calendar) {
        return calendar == null ? null : calendar.getTimeInMillis();
    }

    public static Calendar toCalendar(Long millis) {
        if (millis == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
