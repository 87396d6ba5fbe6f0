package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import com.dalveno.generic.dto.akijFlour.FenroBexDto.FenroBexItemDto;

/**
 * Binding of res/layout/akij_plastics_order_list_item_layout.xml (written by hand in place of the
 * data-binding compiler's output): one ordered product of an order. The callers fill the texts;
 * setShowDivider shows the line under every row but the last. Registered in DataBinderMapper
 * through its subclass app.binding.OrderItemBinding, which the order preview binds the same layout
 * with.
 */
public class AkijPlasticsOrderListItemLayoutBinding extends ViewDataBinding {

    public final TextView tvDiscount;
    public final TextView tvNetPrice;
    public final TextView tvPrice;
    public final TextView tvProductName;
    public final TextView tvQuantity;
    public final TextView tvTotalAmount;
    public final View divider;

    private FenroBexItemDto mItem;
    private boolean mShowDivider;

    protected AkijPlasticsOrderListItemLayoutBinding(View root) {
        super(null, root, 0);
        tvDiscount = root.findViewById(R.id.tv_discount);
        tvNetPrice = root.findViewById(R.id.tv_net_price);
        tvPrice = root.findViewById(R.id.tv_price);
        tvProductName = root.findViewById(R.id.tv_product_name);
        tvQuantity = root.findViewById(R.id.tv_quantity);
        tvTotalAmount = root.findViewById(R.id.tv_total_amount);
        divider = root.findViewById(R.id.divider);
        invalidateAll();
    }

    public static AkijPlasticsOrderListItemLayoutBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.akij_plastics_order_list_item_layout,
                parent, attachToParent);
    }

    public static AkijPlasticsOrderListItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AkijPlasticsOrderListItemLayoutBinding bind(View root) {
        return new AkijPlasticsOrderListItemLayoutBinding(root);
    }

    public void setItem(FenroBexItemDto item) {
        mItem = item;
        requestRebind();
    }

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        divider.setVisibility(mShowDivider ? View.VISIBLE : View.GONE);
    }
}
