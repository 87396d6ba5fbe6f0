/*
 * Binds one brand-wise summary row with a divider line that can be shown or hidden. Each setter
 * stores its value and requests a rebind. executeBindings then applies the divider flag on the
 * next pass.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrderSummaryDTO.BrandWiseVolumeDTO;

/**
 * Binding of res/layout/afm_brand_wise_summary_list_item.xml, written by hand in place of the
 * data-binding compiler's output; registered in DataBinderMapper.
 */
public class BrandWiseSummaryItemBinding extends ViewDataBinding {

    public final View divider;

    private boolean mShowDivider;
    private BrandWiseVolumeDTO mVolume;

    protected BrandWiseSummaryItemBinding(View root) {
        super(null, root, 0);
        divider = root.findViewById(R.id.divider);
        invalidateAll();
    }

    public static BrandWiseSummaryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.afm_brand_wise_summary_list_item,
                parent, attachToParent);
    }

    public static BrandWiseSummaryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BrandWiseSummaryItemBinding bind(View root) {
        return new BrandWiseSummaryItemBinding(root);
    }

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
        requestRebind();
    }

    public void setVolume(BrandWiseVolumeDTO volume) {
        mVolume = volume;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flag defaults to false, so the divider stays GONE until setShowDivider(true). GONE
        // also removes the line's height from the row, unlike INVISIBLE, which would keep it.
        divider.setVisibility(mShowDivider ? View.VISIBLE : View.GONE);
    }
}
