/*
 * Binds one grid cell of the product order list. setItem, setPrice and setQuantity each store a
 * value and request a pass. executeBindings then writes the name, the price string and an optional
 * quantity label. The badge, container and image views are only located here, for the code that
 * holds the binding to fill.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.model2.CartItem;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/product_order_list_grid_item.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper.
 */
public class ProductOrderListGridItemBinding extends ViewDataBinding {

    public final TextView campaignBadge;
    public final LinearLayout container;
    public final ImageView productImage;
    public final TextView priceView;
    public final TextView nameView;
    public final TextView quantityView;

    /**
     * Only the item's name is read from it here.
     */
    private CartItem mItem;
    private String mPrice;
    /**
     * Boxed so that null can mean "no quantity", which hides the label.
     */
    private Double mQuantity;

    protected ProductOrderListGridItemBinding(View root) {
        super(null, root, 0);
        campaignBadge = root.findViewById(R.id.campaign_badge);
        container = root.findViewById(R.id.container);
        productImage = root.findViewById(R.id.product_image);
        priceView = root.findViewById(R.id.price_view);
        nameView = root.findViewById(R.id.name_view);
        quantityView = root.findViewById(R.id.quantity_view);
        invalidateAll();
    }

    public static ProductOrderListGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.product_order_list_grid_item,
                parent, attachToParent);
    }

    public static ProductOrderListGridItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProductOrderListGridItemBinding bind(View root) {
        return new ProductOrderListGridItemBinding(root);
    }

    public void setItem(CartItem item) {
        mItem = item;
        requestRebind();
    }

    public void setPrice(String price) {
        mPrice = price;
        requestRebind();
    }

    public void setQuantity(Double quantity) {
        mQuantity = quantity;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        nameView.setText(mItem == null ? null : mItem.getName());
        // Shown exactly as given; null clears it.
        priceView.setText(mPrice);
        quantityView.setVisibility(mQuantity == null ? View.GONE : View.VISIBLE);
        // The number becomes text through String.valueOf before formatting, so 2.0 reaches
        // label_quantity_value as "2.0" and 1.5 as "1.5". A null quantity leaves the label empty
        // as well as hidden.
        quantityView.setText(mQuantity == null ? null : getRoot().getContext()
                .getString(R.string.label_quantity_value, String.valueOf(mQuantity)));
    }
}
