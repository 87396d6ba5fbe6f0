/*
 * Gives typed access to the RecyclerView of the offer list container layout and binds no data, so
 * the list's adapter and contents must be set on recyclerView by whoever holds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/product_offer_list_container_fragment.xml, written by hand in place of the
 * data-binding compiler's output; registered in DataBinderMapper.
 */
public class ProductOfferListContainerFragmentBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected ProductOfferListContainerFragmentBinding(View root) {
        // Zero observable slots, because nothing in this layout is watched for changes.
        super(null, root, 0);
        recyclerView = root.findViewById(R.id.recycler_view);
        invalidateAll();
    }

    public static ProductOfferListContainerFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.product_offer_list_container_fragment,
                parent, attachToParent);
    }

    public static ProductOfferListContainerFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProductOfferListContainerFragmentBinding bind(View root) {
        return new ProductOfferListContainerFragmentBinding(root);
    }

    /**
     * Empty because the layout has no bound values, so a rebind request changes nothing on screen.
     */
    @Override
    protected void executeBindings() {
    }
}
