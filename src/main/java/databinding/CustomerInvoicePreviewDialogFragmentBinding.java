/*
 * Finds the buttons, the item container and the total texts of the customer invoice preview
 * dialog, and accepts an InvoicePreviewViewModel. setViewModel stores the model and requests a
 * rebind. No view text is bound from values here: the totals, the item rows in itemContainer and
 * the button clicks are all set by callers through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.invoicepreview.InvoicePreviewViewModel;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/customer_invoice_preview_dialog_fragment.xml, written by hand in place of
 * the data-binding compiler's output; registered in DataBinderMapper.
 */
public class CustomerInvoicePreviewDialogFragmentBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final TextView discountView;
    public final LinearLayout itemContainer;
    public final TextView subTotalView;
    public final Button submitButton;
    public final TextView totalView;
    public final TextView vatView;

    private InvoicePreviewViewModel mViewModel;

    /**
     * Each view is looked up once. findViewById gives null for an id the inflated layout lacks,
     * and the final field then keeps that null.
     */
    protected CustomerInvoicePreviewDialogFragmentBinding(View root) {
        super(null, root, 0);
        cancelButton = root.findViewById(R.id.cancel_button);
        discountView = root.findViewById(R.id.discount_view);
        itemContainer = root.findViewById(R.id.item_container);
        subTotalView = root.findViewById(R.id.sub_total_view);
        submitButton = root.findViewById(R.id.submit_button);
        totalView = root.findViewById(R.id.total_view);
        vatView = root.findViewById(R.id.vat_view);
        invalidateAll();
    }

    public static CustomerInvoicePreviewDialogFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil resolves the binding class for this layout through the registered
        // mapper. With attachToParent true, the root is added to parent at once.
        return DataBindingUtil.inflate(inflater, R.layout.customer_invoice_preview_dialog_fragment,
                parent, attachToParent);
    }

    public static CustomerInvoicePreviewDialogFragmentBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no layout parameters from a parent until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    public static CustomerInvoicePreviewDialogFragmentBinding bind(View root) {
        return new CustomerInvoicePreviewDialogFragmentBinding(root);
    }

    public void setViewModel(InvoicePreviewViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}
