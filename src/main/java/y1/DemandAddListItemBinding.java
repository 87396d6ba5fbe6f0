/*
 * Binds one row of the demand add list. The constructor finds the divider, the pack and volume
 * layouts, the three quantity fields and the product name. setDetail stores the row's demand
 * detail and asks for a rebind. executeBindings writes only the product name, so the quantity
 * fields and layouts are left to the code that holds the binding.
 */
package y1;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BrareZaDetailDTO;
import com.dalveno.generic.dto.ProductDTO;

/**
 * Binding of res/layout/demand_add_list_item.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class DemandAddListItemBinding extends ViewDataBinding {

    public final View divider;
    public final LinearLayout packLayout;
    public final EditText packQuantity;
    public final EditText unitQuantity;
    public final LinearLayout volumeLayout;
    public final EditText volumeQuantity;
    public final TextView tvProductName;

    private BrareZaDetailDTO mDetail;

    protected DemandAddListItemBinding(View root) {
        // There are no observable slots, because the detail is a plain field: changes inside it
        // show only after setDetail is called again.
        super(null, root, 0);
        divider = root.findViewById(R.id.divider);
        packLayout = root.findViewById(R.id.pack_layout);
        packQuantity = root.findViewById(R.id.pack_quantity);
        unitQuantity = root.findViewById(R.id.unit_quantity);
        volumeLayout = root.findViewById(R.id.volume_layout);
        volumeQuantity = root.findViewById(R.id.volume_quantity);
        tvProductName = root.findViewById(R.id.tv_product_name);
        invalidateAll();
    }

    public static DemandAddListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // DataBindingUtil picks the binding class registered for this layout, so the result is
        // cast to this type.
        return DataBindingUtil.inflate(inflater, R.layout.demand_add_list_item,
                parent, attachToParent);
    }

    public static DemandAddListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DemandAddListItemBinding bind(View root) {
        // The view is wrapped directly, without a lookup through DataBindingUtil.
        return new DemandAddListItemBinding(root);
    }

    public void setDetail(BrareZaDetailDTO detail) {
        mDetail = detail;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        ProductDTO product = mDetail == null ? null : mDetail.getProduct();
        // A missing detail or product clears the name.
        tvProductName.setText(product == null ? null : product.getName());
    }
}
