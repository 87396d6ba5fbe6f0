/*
 * Binds one product row of an order list to a CartItem and three display settings. Each of the
 * four setters stores its value and requests a pass. executeBindings then writes the name, code
 * and trade price text, and shows or hides the offer price field and the subtotal. The quantity
 * field, image, stock row and subtotal text are only located here and are filled by the code that
 * holds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.model2.CartItem;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/akij_flour_order_product_list_item.xml, written by hand in place of the
 * data-binding compiler's output; registered in DataBinderMapper.
 */
public class ProductOrderItemBinding extends ViewDataBinding {

    public final EditText etOfferPrice;
    public final EditText etQuantity;
    public final ImageView ivProduct;
    public final LinearLayout layoutStock;
    public final TextView tvStock;
    public final TextView tvSubTotal;
    public final TextView tradePriceView;
    public final TextView tvName;
    public final TextView tvCode;

    private CartItem mItem;
    /**
     * Both flags start false, so a new row hides the offer price field and the subtotal until a
     * setter passes true.
     */
    private boolean mShowOfferPrice;
    private boolean mShowTotal;
    /**
     * Shown exactly as the caller formatted it; null clears the text.
     */
    private String mTradePrice;

    protected ProductOrderItemBinding(View root) {
        super(null, root, 0);
        etOfferPrice = root.findViewById(R.id.et_offer_price);
        etQuantity = root.findViewById(R.id.et_quantity);
        ivProduct = root.findViewById(R.id.iv_product);
        layoutStock = root.findViewById(R.id.layout_stock);
        tvStock = root.findViewById(R.id.tv_stock);
        tvSubTotal = root.findViewById(R.id.tv_sub_total);
        tradePriceView = root.findViewById(R.id.trade_price_view);
        tvName = root.findViewById(R.id.tv_name);
        tvCode = root.findViewById(R.id.tv_code);
        invalidateAll();
    }

    public static ProductOrderItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.akij_flour_order_product_list_item,
                parent, attachToParent);
    }

    public static ProductOrderItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProductOrderItemBinding bind(View root) {
        return new ProductOrderItemBinding(root);
    }

    public void setItem(CartItem item) {
        mItem = item;
        requestRebind();
    }

    public void setShowOfferPrice(boolean showOfferPrice) {
        mShowOfferPrice = showOfferPrice;
        requestRebind();
    }

    public void setShowTotal(boolean showTotal) {
        mShowTotal = showTotal;
        requestRebind();
    }

    public void setTradePrice(String tradePrice) {
        mTradePrice = tradePrice;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null item clears the name and the code, but the row itself stays visible.
        tvName.setText(mItem == null ? null : mItem.getName());
        tvCode.setText(mItem == null ? null : mItem.getCode());
        tradePriceView.setText(mTradePrice);
        // GONE rather than INVISIBLE, so a hidden field also gives up its space in the row. For
        // example, setShowOfferPrice(false) collapses etOfferPrice on the next pass, and
        // setShowOfferPrice(true) brings it back.
        etOfferPrice.setVisibility(mShowOfferPrice ? View.VISIBLE : View.GONE);
        tvSubTotal.setVisibility(mShowTotal ? View.VISIBLE : View.GONE);
    }
}
