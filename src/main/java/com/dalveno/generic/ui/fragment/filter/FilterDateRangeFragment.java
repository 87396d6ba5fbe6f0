package com.dalveno.generic.ui.fragment.filter;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * The from / to date pair of the filter screens (R.id.fragment_filter_date_range). Each date opens
 * a date picker; a picked date is written into the Calendar the host gave through
 * {@link #setDateRange} (a new one when it gave none), and a host that implements
 * {@link OnDateRangeChangeListener} is told the new range.
 */
public class FilterDateRangeFragment extends Fragment {

    /** The host screen, told of each change of the range. */
    public interface OnDateRangeChangeListener {
        void onDateRangeChanged(Calendar startDate, Calendar endDate);
    }

    private Calendar startDate;
    private Calendar endDate;
    private TextView fromView;
    private TextView toView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_date_range, container, false);
        fromView = view.findViewById(R.id.from_date_view);
        toView = view.findViewById(R.id.to_date_view);
        fromView.setOnClickListener(v -> pickDate(true));
        toView.setOnClickListener(v -> pickDate(false));
        showDates();
        return view;
    }

    public void setDateRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        showDates();
    }

    private void pickDate(boolean start) {
        Calendar shown = start ? startDate : endDate;
        if (shown == null) shown = Calendar.getInstance();
        new DatePickerDialog(requireContext(), (picker, year, month, day) -> onDatePicked(start, year, month, day),
                shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void onDatePicked(boolean start, int year, int month, int day) {
        Calendar date = start ? startDate : endDate;
        if (date == null) date = Calendar.getInstance();
        date.set(year, month, day);
        if (start) startDate = date;
        else endDate = date;
        showDates();
        if (getActivity() instanceof OnDateRangeChangeListener) {
            ((OnDateRangeChangeListener) getActivity()).onDateRangeChanged(startDate, endDate);
        }
    }

    private void showDates() {
        if (fromView == null) return;
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        fromView.setText(startDate == null ? null : format.format(startDate.getTime()));
        toView.setText(endDate == null ? null : format.format(endDate.getTime()));
    }
}
