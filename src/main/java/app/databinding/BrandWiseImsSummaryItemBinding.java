/*
 * Binds one brand row of the IMS summary list. It holds an item and a divider flag, and on each
 * rebind it shows or hides the divider and writes the brand's name and formatted quantity into one
 * text view. The setters only store state and request a rebind, so executeBindings is the only
 * place the views change.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ImsSummaryDTO.BrandVolumeDto;

import app.visit2.DialogUtil;

/**
 * Binding of res/layout/brand_wise_ims_summary_list_item.xml, written by hand in place of the
 * data-binding compiler's output; registered in DataBinderMapper.
 */
public class BrandWiseImsSummaryItemBinding extends ViewDataBinding {

    public final View divider;
    public final TextView volumeView;

    private BrandVolumeDto mItem;
    private boolean mShowDivider;

    /**
     * The views are looked up before invalidateAll so that the first binding pass finds them. The
     * count of 0 means no observable fields are tracked.
     */
    protected BrandWiseImsSummaryItemBinding(View root) {
        super(null, root, 0);
        divider = root.findViewById(R.id.divider);
        volumeView = root.findViewById(R.id.volume_view);
        invalidateAll();
    }

    public static BrandWiseImsSummaryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.brand_wise_ims_summary_list_item,
                parent, attachToParent);
    }

    public static BrandWiseImsSummaryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BrandWiseImsSummaryItemBinding bind(View root) {
        return new BrandWiseImsSummaryItemBinding(root);
    }

    /**
     * Stores the row's item. The text changes only when the scheduled rebind runs executeBindings,
     * so use executePendingBindings if it must show at once.
     */
    public void setItem(BrandVolumeDto item) {
        mItem = item;
        requestRebind();
    }

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The divider is GONE unless the flag was set to true, so a fresh binding shows no
        // divider.
        divider.setVisibility(mShowDivider ? View.VISIBLE : View.GONE);
        // With no item the text is cleared. Otherwise the brand name and the quantity formatted by
        // DialogUtil.formatNumber fill the ims_brand_volume string.
        volumeView.setText(mItem == null ? null : getRoot().getContext().getString(R.string.ims_brand_volume, mItem.getBrandName(),
                DialogUtil.formatNumber(getRoot().getContext(), mItem.getQuantity())));
    }
}
