/*
 * Gives typed access to the overlay view of the offer list dialog layout and binds no data: it has
 * no observable slots and no setters, and executeBindings has nothing to do.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/product_offer_list_dialog_fragment.xml, written by hand in place of the
 * data-binding compiler's output; registered in DataBinderMapper.
 */
public class ProductOfferListDialogFragmentBinding extends ViewDataBinding {

    public final View overlayView;

    protected ProductOfferListDialogFragmentBinding(View root) {
        super(null, root, 0);
        // This is null when the given root has no overlay_view, because findViewById returns null
        // for a missing id, and bind() accepts any view.
        overlayView = root.findViewById(R.id.overlay_view);
        invalidateAll();
    }

    public static ProductOfferListDialogFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.product_offer_list_dialog_fragment,
                parent, attachToParent);
    }

    public static ProductOfferListDialogFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProductOfferListDialogFragmentBinding bind(View root) {
        return new ProductOfferListDialogFragmentBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
