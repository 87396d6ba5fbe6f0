/*
 * Shows a bottom sheet for choosing a movement date range and hands the result to the
 * activity-wide filter. onCreateView inflates the binding. onActivityCreated then takes a
 * fragment-scoped DateRangeViewModel for working edits and the activity-scoped
 * MovementFilterViewModel, and seeds the former with a copy of the filter's current range. Date
 * clicks open a DatePickerDialog prefilled from the working range or from today, and a picked date
 * is written into that range. Apply pushes the range to the filter and raises its applied flag,
 * while cancel only dismisses the sheet.
 */
package app.movement;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.gazi.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

import app.binding.MovementListFilterFragmentBinding;

public class MovementFilterDialogFragment extends BottomSheetDialogFragment {
    private MovementFilterViewModel filterViewModel;
    private DateRangeViewModel dateRangeViewModel;
    private MovementListFilterFragmentBinding binding;

    private void bindClickListeners() {
        this.binding.buttonBar.cancelButton.setOnClickListener(this::onCancelClick);
        this.binding.buttonBar.applyButton.setOnClickListener(this::onApplyClick);
        this.binding.dateRangeLayout.fromDateView.setOnClickListener(this::onFromDateClick);
        this.binding.dateRangeLayout.toDateView.setOnClickListener(this::onToDateClick);
    }

    private void onCancelClick(View view) {
        this.dismiss();
    }

    private void onApplyClick(View view) {
        // The working range is passed as is, so it is null when the filter had no range and no
        // date was picked. The applied flag tells observers of the filter to read it.
        this.filterViewModel.setDateRange(this.dateRangeViewModel.getDateRange().getValue());
        this.filterViewModel.setApplied(true);
        this.dismiss();
    }

    private void onFromDateClick(View view) {
        this.openDatePicker(view.getId());
    }

    private void onToDateClick(View view) {
        this.openDatePicker(view.getId());
    }

    public static MovementFilterDialogFragment newInstance() {
        MovementFilterDialogFragment fragment = new MovementFilterDialogFragment();
        return fragment;
    }

    private void openDatePicker(int id) {
        Calendar date = null;
        // date stays null when there is no range yet or when the id matches neither view, and
        // showDatePicker then falls back to today.
        if (this.dateRangeViewModel.getDateRange().getValue() != null) {
            if (id == this.binding.dateRangeLayout.fromDateView.getId()) {
                date = this.dateRangeViewModel.getDateRange().getValue().getFromDate();
            } else if (id == this.binding.dateRangeLayout.toDateView.getId()) {
                date = this.dateRangeViewModel.getDateRange().getValue().getToDate();
            }
        }
        this.showDatePicker(id, date);
    }

    private void showDatePicker(int id, Calendar date) {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Starting from now keeps the current time of day. Only year, month and day are
                // replaced, and month is zero-based as DatePicker gives it, so 5 March arrives as
                // month 2.
                final Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, month);
                selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // A first pick creates an empty range and then fills the field that matches the
                // clicked view. The change reaches bound views through DateRange's own
                // notifications, not through a new LiveData value.
                if (dateRangeViewModel.getDateRange().getValue() == null) {
                    dateRangeViewModel.setDateRange(new DateRange());
                }
                if (id == binding.dateRangeLayout.fromDateView.getId()) {
                    dateRangeViewModel.getDateRange().getValue().setFromDate(selectedDate);
                } else if (id == binding.dateRangeLayout.toDateView.getId()) {
                    dateRangeViewModel.getDateRange().getValue().setToDate(selectedDate);
                }
            }
        };
        if (date == null) {
            date = Calendar.getInstance();
        }
        DatePickerDialog dialog =
                new DatePickerDialog(
                        this.getContext(),
                        dateSetListener,
                        date.get(Calendar.YEAR),
                        date.get(Calendar.MONTH),
                        date.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This model is scoped to the fragment, so working edits are dropped with the sheet,
        // whereas the filter model is shared with the activity.
        this.dateRangeViewModel = new ViewModelProvider(this).get(DateRangeViewModel.class);
        this.binding.setViewModel(this.dateRangeViewModel);
        this.filterViewModel = new ViewModelProvider(requireActivity()).get(MovementFilterViewModel.class);
        // Because of the copy, dates picked and then cancelled never replace fields on the
        // filter's own DateRange object.
        this.dateRangeViewModel.setDateRange(DateRange.copy(this.filterViewModel.getDateRange()));
    }

    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(
                inflater, R.layout.movement_list_filter_fragment, container, false);
        this.binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindClickListeners();
    }
}
