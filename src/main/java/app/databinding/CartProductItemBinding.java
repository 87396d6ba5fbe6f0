/*
 * Binds one product row of the order cart. It holds the item, a price string and flags, and on
 * each rebind it writes the product name, code and price. It also switches between the per-unit
 * quantity fields and the single quantity field. The other views are public fields that the code
 * holding the binding reads or sets directly, because executeBindings touches only the five views
 * named above. Each setter stores its value and schedules a rebind, so the views change only on
 * the next binding pass.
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
 * Binding of res/layout/cart_product_item.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class CartProductItemBinding extends ViewDataBinding {

    /**
     * Each view is found by id in the root. Views not used in executeBindings are left to whoever
     * holds the binding.
     */
    public final TextView campaignBadge;
    public final EditText etDiscount;
    public final EditText etPackQuantity;
    public final EditText etQuantity;
    public final EditText etUnitQuantity;
    public final EditText etVolumeQuantity;
    public final ImageView ivProduct;
    public final LinearLayout layoutCampaign;
    public final TextView tvDiscountSign;
    public final TextView tvPackLabel;
    public final TextView tvTotalAmount;
    public final TextView tvUnitLabel;
    public final TextView tvVolumeLabel;
    public final TextView priceView;
    public final TextView tvName;
    public final TextView tvCode;
    public final LinearLayout layoutUnitFields;

    private boolean mDistributorMode;
    private CartItem mItem;
    private String mPrice;
    /**
     * Chooses the quantity entry mode. The default, false, shows the single quantity field.
     */
    private boolean mShowUnitFields;

    protected CartProductItemBinding(View root) {
        super(null, root, 0);
        campaignBadge = root.findViewById(R.id.campaign_badge);
        etDiscount = root.findViewById(R.id.et_discount);
        etPackQuantity = root.findViewById(R.id.et_pack_quantity);
        etQuantity = root.findViewById(R.id.et_quantity);
        etUnitQuantity = root.findViewById(R.id.et_unit_quantity);
        etVolumeQuantity = root.findViewById(R.id.et_volume_quantity);
        ivProduct = root.findViewById(R.id.iv_product);
        layoutCampaign = root.findViewById(R.id.layout_campaign);
        tvDiscountSign = root.findViewById(R.id.tv_discount_sign);
        tvPackLabel = root.findViewById(R.id.tv_pack_label);
        tvTotalAmount = root.findViewById(R.id.tv_total_amount);
        tvUnitLabel = root.findViewById(R.id.tv_unit_label);
        tvVolumeLabel = root.findViewById(R.id.tv_volume_label);
        priceView = root.findViewById(R.id.price_view);
        tvName = root.findViewById(R.id.tv_name);
        tvCode = root.findViewById(R.id.tv_code);
        layoutUnitFields = root.findViewById(R.id.layout_unit_fields);
        invalidateAll();
    }

    /**
     * DataBindingUtil.inflate inflates cart_product_item and returns the binding that the
     * data-binding mapper creates for it. The one-argument form inflates without a parent.
     */
    public static CartProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.cart_product_item,
                parent, attachToParent);
    }

    public static CartProductItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CartProductItemBinding bind(View root) {
        return new CartProductItemBinding(root);
    }

    public void setDistributorMode(boolean distributorMode) {
        mDistributorMode = distributorMode;
        requestRebind();
    }

    public void setItem(CartItem item) {
        mItem = item;
        requestRebind();
    }

    /**
     * Takes a price that is already formatted as text and shows it as given. A null price leaves
     * the price view empty.
     */
    public void setPrice(String price) {
        mPrice = price;
        requestRebind();
    }

    public void setShowUnitFields(boolean showUnitFields) {
        mShowUnitFields = showUnitFields;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null item clears the name and the code rather than leaving the previous values in
        // place.
        tvName.setText(mItem == null ? null : mItem.getName());
        tvCode.setText(mItem == null ? null : mItem.getCode());
        priceView.setText(mPrice);
        // The two views are exclusive. With showUnitFields true, the unit-fields layout is visible
        // and etQuantity is GONE; with false it is the reverse, so exactly one way of entering
        // quantity is on screen.
        layoutUnitFields.setVisibility(mShowUnitFields ? View.VISIBLE : View.GONE);
        etQuantity.setVisibility(mShowUnitFields ? View.GONE : View.VISIBLE);
    }
}
