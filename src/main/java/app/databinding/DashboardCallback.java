package app.databinding;

import java.util.Calendar;

/**
 * The date a dashboard card is filtered by (the dashboard's date filter); presenters derive their
 * day or month range from it.
 */
public interface DashboardCallback {

    /** The selected date; may be null when nothing is selected. */
    Calendar getDate();
}
