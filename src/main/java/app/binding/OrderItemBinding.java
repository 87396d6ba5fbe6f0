package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import com.dalveno.gazi.R;
import databinding.AkijPlasticsOrderListItemLayoutBinding;

/**
 * Binding of res/layout/akij_plastics_order_list_item_layout.xml as the order preview names its
 * views (tvDiscountTotal, tvDiscountedPrice, tvTotal). The same layout is bound as
 * {@link AkijPlasticsOrderListItemLayoutBinding} by the order details screen; one binding class per
 * layout is registered in DataBinderMapper, so this class extends that one and is the registered
 * one (setItem / setShowDivider come from there).
 */
public class OrderItemBinding extends AkijPlasticsOrderListItemLayoutBinding {

    public final TextView tvDiscountTotal;
    public final TextView tvDiscountedPrice;
    public final TextView tvTotal;

    protected OrderItemBinding(View root) {
        super(root);
        tvDiscountTotal = root.findViewById(R.id.tv_discount_total);
        tvDiscountedPrice = root.findViewById(R.id.tv_discounted_price);
        tvTotal = root.findViewById(R.id.tv_total);
    }

    public static OrderItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.akij_plastics_order_list_item_layout,
                parent, attachToParent);
    }

    public static OrderItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OrderItemBinding bind(View root) {
        return new OrderItemBinding(root);
    }
}
