/*
 * Binds one tile of the retailer-type grid. It holds a RetailerTypeItem and, when the binding
 * runs, writes the item's name into the name text view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.dashboard2.RetailerTypeItem;
import com.dalveno.gazi.R;

/**
 * Binding of layout dashboard_retailer_type_grid_item: one retailer type with its count (legacy
 * dashboard).
 */
public class DashboardRetailerTypeGridItemBinding extends ViewDataBinding {

    public final TextView textName;
    public final TextView textCount;
    private RetailerTypeItem item;

    protected DashboardRetailerTypeGridItemBinding(View root) {
        super(null, root, 0);
        textName = root.findViewById(R.id.text_name);
        textCount = root.findViewById(R.id.text_count);
        invalidateAll();
    }

    public static DashboardRetailerTypeGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_retailer_type_grid_item, parent, attach);
    }

    public static DashboardRetailerTypeGridItemBinding bind(View root) {
        return new DashboardRetailerTypeGridItemBinding(root);
    }

    /**
     * Stores the item and schedules a rebind. getItem returns the stored item even before the
     * views have been updated.
     */
    public void setItem(RetailerTypeItem item) {
        this.item = item;
        requestRebind();
    }

    public RetailerTypeItem getItem() {
        return item;
    }

    @Override
    protected void executeBindings() {
        // A null item clears the name, so a binding with no item set shows an empty tile caption.
        textName.setText(item == null ? null : item.getName());
    }
}
