/*
 * Shows a dialog with month and year spinners, preset from a given Calendar, and reports the
 * chosen pair to a listener when the done button is pressed.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.dalveno.gazi.R;

import java.util.Calendar;

public class MonthYearPickerDialog {

    public interface MonthYearListener {
        /**
         * month is the zero-based picker index, matching Calendar.MONTH, so January arrives as 0
         * and December as 11.
         */
        void onSelected(int year, int month);
    }

    private static void onDoneClicked(
            MonthYearListener listener,
            NumberPicker yearPicker,
            NumberPicker monthPicker,
            AlertDialog dialog,
            View view) {
        // A null listener is allowed; the dialog is still dismissed.
        if (listener != null) {
            listener.onSelected(yearPicker.getValue(), monthPicker.getValue());
        }
        dialog.dismiss();
    }

    public static void show(Context context, Calendar currentDate, MonthYearListener listener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_month_year_picker, null);
        builder.setView(dialogView);

        NumberPicker monthPicker = dialogView.findViewById(R.id.monthPicker);
        NumberPicker yearPicker = dialogView.findViewById(R.id.yearPicker);
        Button btnDone = dialogView.findViewById(R.id.btnDone);

        // Setup Months
        String[] months = {
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"
        };
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        // The twelve names map one to one onto the 0 to 11 range set just above.
        monthPicker.setDisplayedValues(months);
        monthPicker.setValue(currentDate.get(Calendar.MONTH));

        // Setup Years (Current year -/+ 10 range)
        int currentYear = currentDate.get(Calendar.YEAR);
        // The year range is centred on the given date's year: for year Y the picker spans Y-10 to
        // Y+10.
        yearPicker.setMinValue(currentYear - 10);
        yearPicker.setMaxValue(currentYear + 10);
        yearPicker.setValue(currentYear);

        // The dialog is created before the click listener is set so the lambda can capture it and
        // dismiss it.
        AlertDialog dialog = builder.create();

        btnDone.setOnClickListener(v -> onDoneClicked(listener, yearPicker, monthPicker, dialog, v));

        dialog.show();
    }
}
