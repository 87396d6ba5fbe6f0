package app.core;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Shows the platform date picker and hands the chosen day back as a Calendar.
 */
public class DatePickerUtil {

    /**
     * Receives the picked date.
     */
    public interface OnDatePickedListener {
        void onDatePicked(Calendar date);
    }

    /**
     * Opens on initialDate, or on today when it is null. The picked Calendar is a new instance set
     * to the chosen day at the current time of day; cancelling calls nothing.
     */
    public static void showPicker(Context context, Calendar initialDate, OnDatePickedListener listener) {
        if (context == null) {
            return;
        }
        Calendar start = initialDate != null ? initialDate : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, dayOfMonth);
            if (listener != null) {
                listener.onDatePicked(picked);
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
