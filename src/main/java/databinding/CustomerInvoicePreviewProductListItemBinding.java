/*
 * Finds the texts and the divider of one product row in the invoice preview, and binds one flag
 * marking the last row. setIsLast stores the flag and requests a rebind. executeBindings shows the
 * divider only when the row is not last; the product texts are set by callers through the public
 * fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/customer_invoice_preview_product_list_item.xml, written by hand in place
 * of the data-binding compiler's output; registered in DataBinderMapper.
 */
public class CustomerInvoicePreviewProductListItemBinding extends ViewDataBinding {

    public final TextView discount;
    public final TextView netPrice;
    public final TextView productName;
    public final TextView quantity;
    public final TextView total;
    public final TextView unitPrice;
    public final View divider;

    private boolean mIsLast;

    protected CustomerInvoicePreviewProductListItemBinding(View root) {
        super(null, root, 0);
        discount = root.findViewById(R.id.discount);
        netPrice = root.findViewById(R.id.net_price);
        productName = root.findViewById(R.id.product_name);
        quantity = root.findViewById(R.id.quantity);
        total = root.findViewById(R.id.total);
        unitPrice = root.findViewById(R.id.unit_price);
        divider = root.findViewById(R.id.divider);
        invalidateAll();
    }

    public static CustomerInvoicePreviewProductListItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(
                inflater, R.layout.customer_invoice_preview_product_list_item,
                parent, attachToParent);
    }

    public static CustomerInvoicePreviewProductListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomerInvoicePreviewProductListItemBinding bind(View root) {
        return new CustomerInvoicePreviewProductListItemBinding(root);
    }

    public void setIsLast(boolean isLast) {
        mIsLast = isLast;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The test is inverted compared with the showDivider flags of other rows: with the default
        // false the divider shows, and setIsLast(true) hides it. For example, in a list of three
        // where only the third row gets true, only that row has no line below it.
        divider.setVisibility(!mIsLast ? View.VISIBLE : View.GONE);
    }
}
