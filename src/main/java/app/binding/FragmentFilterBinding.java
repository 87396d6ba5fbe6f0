/*
 * Gives the filter bottom sheet's views as typed fields, looked up once by id in the constructor,
 * with the two included layouts wrapped in their own bindings. Instances come from inflate, which
 * goes through DataBindingUtil, or from bind, which wraps an existing root directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import viewmodel.ZeroInvoiceFilterDataViewModel;

/**
 * Binding of res/layout/zero_invoiced_customer_list_bottom_sheet_filter_dialog_fragment.xml,
 * written by hand in place of the data-binding compiler's output; registered in DataBinderMapper.
 */
public class FragmentFilterBinding extends ViewDataBinding {

    public final IncludeButtonBarBinding buttonsLayout;
    public final Button clearDistributorButton;
    public final Button clearProductButton;
    public final Button clearProductGroupButton;
    public final IncludeDateButtonsBinding dateLayout;
    public final Button distributorButton;
    public final Spinner distributorSpinner;
    public final Spinner marketSpinner;
    public final Button productButton;
    public final Button productGroupButton;

    private ZeroInvoiceFilterDataViewModel mViewModel;

    protected FragmentFilterBinding(View root) {
        // No binding component and no locally tracked observable fields (count 0).
        super(null, root, 0);
        buttonsLayout = IncludeButtonBarBinding.bind(root.findViewById(R.id.buttons_layout));
        clearDistributorButton = root.findViewById(R.id.clear_distributor_button);
        clearProductButton = root.findViewById(R.id.clear_product_button);
        clearProductGroupButton = root.findViewById(R.id.clear_product_group_button);
        dateLayout = IncludeDateButtonsBinding.bind(root.findViewById(R.id.date_layout));
        distributorButton = root.findViewById(R.id.distributor_button);
        distributorSpinner = root.findViewById(R.id.distributor_spinner);
        marketSpinner = root.findViewById(R.id.market_spinner);
        productButton = root.findViewById(R.id.product_button);
        productGroupButton = root.findViewById(R.id.product_group_button);
        // Marks every binding dirty so the first pending pass runs executeBindings.
        invalidateAll();
    }

    public static FragmentFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // DataBindingUtil picks the binding class registered for this layout id, so the cast
        // result is this class only while that registration holds.
        return DataBindingUtil.inflate(
                inflater, R.layout.zero_invoiced_customer_list_bottom_sheet_filter_dialog_fragment,
                parent, attachToParent);
    }

    public static FragmentFilterBinding inflate(LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    public static FragmentFilterBinding bind(View root) {
        // Skips the mapper; root must be this layout's root or the id lookups find nothing.
        return new FragmentFilterBinding(root);
    }

    public void setViewModel(ZeroInvoiceFilterDataViewModel viewModel) {
        mViewModel = viewModel;
        // Schedules executeBindings for the next frame instead of running it now.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}
