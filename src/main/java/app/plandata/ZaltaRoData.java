package app.plandata;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The arguments of the add-tour-plan (PJP) screen, passed as the "TOUR_PLAN_DATA" extra: the day
 * the new plan is for.
 */
public class ZaltaRoData implements Serializable {

    private final Calendar date;

    public ZaltaRoData(Calendar date) {
        this.date = date;
    }

    /** The plan's day; null when none was given. */
    public Calendar getDate() {
        return date;
    }
}
