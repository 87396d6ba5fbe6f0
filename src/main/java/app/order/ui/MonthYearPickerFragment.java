package app.order.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

import app.databinding.MonthYearPickerBinding;
import app.ims.DatePickerViewModel;

/**
 * A bottom sheet dialog fragment for selecting month and year.
 * <p>
 * This fragment provides two spinners:
 * - One for selecting the month.
 * - One for selecting the year.
 */
public class MonthYearPickerFragment extends BottomSheetDialogFragment {

  /**
   * Set in onAttach and used when the spinner adapters are built.
   */
  private Context context;                 // Context the fragment is attached to
  private MonthYearPickerBinding binding;  // ViewBinding reference for inflated layout
  private DatePickerViewModel viewModel;   // Shared ViewModel for managing selected date

  /**
   * Factory method to create a new instance of {@link MonthYearPickerFragment}.
   *
   * @return A new instance of {@link MonthYearPickerFragment}.
   */
  public static MonthYearPickerFragment newInstance() {
    return new MonthYearPickerFragment();
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState
  ) {
    // Initialize ViewBinding
    binding = MonthYearPickerBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  /**
   * requireParentFragment throws IllegalStateException unless this sheet is shown from a fragment,
   * which must also own the DatePickerViewModel it shares.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Initialize ViewModel shared across parent fragment and this fragment
    viewModel = new ViewModelProvider(requireParentFragment()).get(DatePickerViewModel.class);

    // Setup UI
    setupMonthSpinner();
    setupYearSpinner();

    // Bind event listeners
    bindClickListeners();
  }

  /**
   * Initializes the month spinner and presets the current selection.
   */
  private void setupMonthSpinner() {
    ArrayAdapter adapter = new ArrayAdapter<>(
      context,
      android.R.layout.simple_spinner_dropdown_item,
      viewModel.getMonths2()
    );
    binding.layoutPicker.layoutMonth.spinner.setAdapter(adapter);

    // Restore previously selected month if available
    if (viewModel.getSelectedDate() != null) {
      // Calendar.MONTH is zero-based and is used directly as the spinner position.
      binding.layoutPicker.layoutMonth.spinner.setSelection(viewModel.getSelectedDate().get(Calendar.MONTH));
    }
  }

  /**
   * Initializes the year spinner and presets the current selection if available.
   */
  private void setupYearSpinner() {
    ArrayAdapter adapter = new ArrayAdapter<>(
      context,
      android.R.layout.simple_spinner_dropdown_item,
      viewModel.getYears()
    );
    binding.layoutPicker.layoutYear.spinner.setAdapter(adapter);

    // Restore previously selected year if available
    if (viewModel.getSelectedDate() != null) {
      // Position is year minus base year plus one, so the base year itself sits at position 1.
      // onConfirmClick reverses this.
      binding.layoutPicker.layoutYear.spinner.setSelection(
        viewModel.getSelectedDate().get(Calendar.YEAR) - viewModel.getYear() + 1
      );
    }
  }

  /**
   * Registers click listeners for cancel and confirm actions.
   */
  private void bindClickListeners() {
    binding.layoutButtons.btnCancel.setOnClickListener(this::onCancelClick);
    binding.layoutButtons.btnOk.setOnClickListener(this::onConfirmClick);
  }

  /**
   * Handles cancel button click.
   * Simply dismisses the dialog without modifying the selected value.
   *
   * @param view Cancel button view.
   */
  private void onCancelClick(View view) {
    dismiss();
  }

  /**
   * Handles confirm button click.
   * <p>
   * Updates the {@link DatePickerViewModel} with the selected month/year
   * and marks the date as changed.
   *
   * @param view Confirm button view.
   */
  private void onConfirmClick(View view) {
    // Use existing calendar if available, else create new one
    Calendar calendar = viewModel.getSelectedDate();
    if (calendar == null) {
      calendar = Calendar.getInstance();
    }

    // Always set day to the 1st, since only month/year precision is captured here
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    // Because the day is already 1, choosing a shorter month cannot roll a day such as 31 into the
    // following month.
    calendar.set(Calendar.MONTH, binding.layoutPicker.layoutMonth.spinner.getSelectedItemPosition());
    // Inverse of the mapping in setupYearSpinner: position 1 gives the base year.
    calendar.set(
      Calendar.YEAR,
      binding.layoutPicker.layoutYear.spinner.getSelectedItemPosition() + viewModel.getYear() - 1
    );

    // Save selection to ViewModel
    viewModel.setSelectedDate(calendar);

    // Mark the date as changed
    viewModel.setSelected(Boolean.TRUE);

    dismiss();
  }
}
