/*
 * Binds the movement-list filter screen, either by inflating through DataBindingUtil or by
 * wrapping an existing root, and binds the button bar and date range includes. setViewModel
 * observes the model's date-range LiveData in slot 0. Each executeBindings reads the current
 * range, watches that range object in slot 1, and writes its two dates, formatted by DateUtils,
 * into the include's text views, leaving a view blank where its date is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.movement.DateRange;
import app.movement.DateRangeViewModel;
import app.visit2.DateUtils;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/movement_list_filter_fragment.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper.
 */
public class MovementListFilterFragmentBinding extends ViewDataBinding {

    public final IncludeButtonBarBinding buttonBar;
    public final IncludeDateRangeBinding dateRangeLayout;

    private DateRangeViewModel mViewModel;

    protected MovementListFilterFragmentBinding(View root) {
        // Two local observation slots: 0 for the view model's LiveData, 1 for the DateRange held
        // in it; the indexes used below must stay under this count.
        super(null, root, 2);
        buttonBar = IncludeButtonBarBinding.bind(root.findViewById(R.id.button_bar));
        dateRangeLayout = IncludeDateRangeBinding.bind(root.findViewById(R.id.date_range_layout));
        invalidateAll();
    }

    public static MovementListFilterFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.movement_list_filter_fragment,
                parent, attachToParent);
    }

    public static MovementListFilterFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MovementListFilterFragmentBinding bind(View root) {
        return new MovementListFilterFragmentBinding(root);
    }

    public void setViewModel(DateRangeViewModel viewModel) {
        mViewModel = viewModel;
        // A null model passes null here, which drops slot 0's earlier LiveData registration
        // instead of leaving the old model watched.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getDateRange());
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        DateRange range = mViewModel == null ? null : mViewModel.getDateRange().getValue();
        // the picked dates change inside the DateRange, which notifies as an Observable
        updateRegistration(1, range);
        dateRangeLayout.fromDateView.setText(range == null || range.getFromDate() == null
                ? null : DateUtils.formatDate(range.getFromDate()));
        dateRangeLayout.toDateView.setText(range == null || range.getToDate() == null
                ? null : DateUtils.formatDate(range.getToDate()));
    }
}
