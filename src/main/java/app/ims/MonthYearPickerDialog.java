/*
 * Bottom-sheet month/year picker that shares a DatePickerViewModel with its parent fragment.
 * Spinners are filled from the view model's month names and three-year window and preset from any
 * earlier selection. Apply writes the first day of the chosen month into the view model and posts
 * the selected flag, and cancel only closes the sheet.
 */
package app.ims;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

import app.databinding.MonthYearPickerBinding;

public class MonthYearPickerDialog extends BottomSheetDialogFragment {

    private DatePickerViewModel viewModel;
    private Context context;
    private MonthYearPickerBinding binding;

    private void bindClickListeners() {
        binding.layoutButtons.btnCancel.setOnClickListener(this::onCancelClicked);
        binding.layoutButtons.btnApply.setOnClickListener(this::onApplyClicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onApplyClicked(View view) {
        Calendar selectedDate = viewModel.getSelectedDate();
        // With no earlier selection, a fresh Calendar is used, so its time of day is the moment
        // Apply was tapped.
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }
        // The day is set to 1 before the month so that a day such as 31 cannot roll the date into
        // the next month when a shorter month is set.
        selectedDate.set(Calendar.DATE, 1);
        selectedDate.set(Calendar.MONTH, binding.layoutSpinners.layoutMonth.spinner.getSelectedItemPosition());
        // Inverse of the year list's order: position 2 with current year Y gives 2 + Y - 1 = Y +
        // 1.
        selectedDate.set(Calendar.YEAR, binding.layoutSpinners.layoutYear.spinner.getSelectedItemPosition() + viewModel.getYear() - 1);
        viewModel.setSelectedDate(selectedDate);
        viewModel.setSelected(true);
        dismiss();
    }

    public static MonthYearPickerDialog newInstance() {
        MonthYearPickerDialog bottomSheetDialogFragment = new MonthYearPickerDialog();
        return bottomSheetDialogFragment;
    }

    private void setupMonthSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, viewModel.getMonths2());
        binding.layoutSpinners.layoutMonth.spinner.setAdapter(adapter);
        if(viewModel.getSelectedDate()!=null){
            // Calendar months start at 0, the same as the month adapter's positions.
            int position = viewModel.getSelectedDate().get(Calendar.MONTH);
            binding.layoutSpinners.layoutMonth.spinner.setSelection(position);
        }
    }

    private void setupYearSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, viewModel.getYears());
        binding.layoutSpinners.layoutYear.spinner.setAdapter(adapter);
        if(viewModel.getSelectedDate()!=null){
            // Maps a year back to a position: Y-1 gives 0 and Y+1 gives 2; a saved year outside
            // that window gives a position outside the list.
            int position = viewModel.getSelectedDate().get(Calendar.YEAR) - viewModel.getYear() + 1;
            binding.layoutSpinners.layoutYear.spinner.setSelection(position);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the parent fragment so that the parent observing getSelected receives the
        // result; requireParentFragment throws IllegalStateException if the sheet is not shown as
        // a child fragment.
        viewModel = new ViewModelProvider(requireParentFragment()).get(DatePickerViewModel.class);
        // Runs after onCreateView, so the binding already exists when the spinners and buttons are
        // set up.
        setupMonthSpinner();
        setupYearSpinner();
        bindClickListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MonthYearPickerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
