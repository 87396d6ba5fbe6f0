/*
 * Binds one fridge product row: code, name, quantity and total price. Each setter stores its value
 * and requests a rebind, and executeBindings writes all four values to their views at once, so
 * setting several values in a row ends in one pass that shows them together. The quantity is
 * written as plain digits and the price goes through AmountFormatter.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.visit2.AmountFormatter;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/fridge_product_item_layout.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper.
 */
public class FridgeProductItemLayoutBinding extends ViewDataBinding {

    public final TextView productCodeView;
    public final TextView productNameView;
    public final TextView quantityView;
    public final TextView totalPriceView;

    private String mProductCode;
    private String mProductName;
    /**
     * Stays 0 until setQuantity is called, so an unset row shows "0".
     */
    private int mQuantity;
    /**
     * Stays 0.0 until set, so an unset row shows the formatted zero amount.
     */
    private double mTotalPrice;

    protected FridgeProductItemLayoutBinding(View root) {
        super(null, root, 0);
        productCodeView = root.findViewById(R.id.product_code_view);
        productNameView = root.findViewById(R.id.product_name_view);
        quantityView = root.findViewById(R.id.quantity_view);
        totalPriceView = root.findViewById(R.id.total_price_view);
        // Requests a first pass so the views show the defaults before any setter runs.
        invalidateAll();
    }

    public static FridgeProductItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fridge_product_item_layout,
                parent, attachToParent);
    }

    public static FridgeProductItemLayoutBinding inflate(LayoutInflater inflater) {
        // No parent: the root is not attached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    public static FridgeProductItemLayoutBinding bind(View root) {
        return new FridgeProductItemLayoutBinding(root);
    }

    public void setProductCode(String productCode) {
        mProductCode = productCode;
        requestRebind();
    }

    public void setProductName(String productName) {
        mProductName = productName;
        requestRebind();
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
        requestRebind();
    }

    public void setTotalPrice(double totalPrice) {
        mTotalPrice = totalPrice;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null code or name leaves the view empty, as TextView shows null as no text.
        productCodeView.setText(mProductCode);
        productNameView.setText(mProductName);
        // The int becomes its digits, for example 3 gives "3"; setText(int) would instead look it
        // up as a string resource.
        quantityView.setText(String.valueOf(mQuantity));
        // Formatting is left to AmountFormatter, so every price view in these bindings reads
        // alike.
        totalPriceView.setText(AmountFormatter.format(mTotalPrice));
    }
}
