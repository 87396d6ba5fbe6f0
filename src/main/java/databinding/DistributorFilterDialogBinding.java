/*
 * Finds the distributor spinner, the market row and three buttons of the distributor list filter
 * dialog, and holds no bound values. It has no setters, and executeBindings has nothing to apply.
 * Filling distributorSpinner, showing a market in marketName and handling the apply, reset and
 * select-market buttons are left to callers.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/fragment_distributor_list_filter_dialog.xml, written by hand in place of
 * the data-binding compiler's output; registered in DataBinderMapper.
 */
public class DistributorFilterDialogBinding extends ViewDataBinding {

    public final Button applyButton;
    public final Spinner distributorSpinner;
    public final LinearLayout marketContainer;
    public final TextView marketName;
    public final Button resetButton;
    public final Button selectMarketButton;

    /**
     * invalidateAll still runs, so this binding goes through one rebind pass like the others even
     * though no value is bound.
     */
    protected DistributorFilterDialogBinding(View root) {
        super(null, root, 0);
        applyButton = root.findViewById(R.id.apply_button);
        distributorSpinner = root.findViewById(R.id.distributor_spinner);
        marketContainer = root.findViewById(R.id.market_container);
        marketName = root.findViewById(R.id.market_name);
        resetButton = root.findViewById(R.id.reset_button);
        selectMarketButton = root.findViewById(R.id.select_market_button);
        invalidateAll();
    }

    public static DistributorFilterDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, the root joins parent at once. With false, parent only
        // supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_distributor_list_filter_dialog,
                parent, attachToParent);
    }

    public static DistributorFilterDialogBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root detached and without parent layout parameters, so the
        // caller attaches it itself.
        return inflate(inflater, null, false);
    }

    public static DistributorFilterDialogBinding bind(View root) {
        return new DistributorFilterDialogBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
