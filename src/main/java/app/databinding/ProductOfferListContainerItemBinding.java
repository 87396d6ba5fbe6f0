/*
 * Shows one campaign of the offer list. setCampaign stores a CampaignDTO and requests a binding
 * pass, and executeBindings writes the campaign's product name, condition text and offer text into
 * the three text views. Unlike the details binding, nothing is observed here, so a campaign
 * changed in place only appears after another setCampaign call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.core.CampaignTexts;
import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CampaignDTO;

/**
 * Binding of res/layout/product_offer_list_container_item.xml, written by hand in place of the
 * data-binding compiler's output; registered in DataBinderMapper.
 */
public class ProductOfferListContainerItemBinding extends ViewDataBinding {

    public final TextView tvProduct;
    public final TextView tvConditionType;
    public final TextView tvOffer;

    private CampaignDTO mCampaign;

    protected ProductOfferListContainerItemBinding(View root) {
        super(null, root, 0);
        tvProduct = root.findViewById(R.id.tv_product);
        tvConditionType = root.findViewById(R.id.tv_condition_type);
        tvOffer = root.findViewById(R.id.tv_offer);
        invalidateAll();
    }

    public static ProductOfferListContainerItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.product_offer_list_container_item,
                parent, attachToParent);
    }

    public static ProductOfferListContainerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProductOfferListContainerItemBinding bind(View root) {
        return new ProductOfferListContainerItemBinding(root);
    }

    /**
     * The same DTO may be passed again to redraw the row after its fields changed, because
     * executeBindings reads the fields afresh on every pass.
     */
    public void setCampaign(CampaignDTO campaign) {
        mCampaign = campaign;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        CampaignDTO campaign = mCampaign;
        // For example, a campaign whose product is null shows an empty product name, while the
        // condition and offer texts are still built from the campaign.
        tvProduct.setText(campaign == null || campaign.getProduct() == null
                ? null : campaign.getProduct().getName());
        tvConditionType.setText(CampaignTexts.getCampaignConditionText(getRoot().getContext(), campaign));
        tvOffer.setText(campaign == null ? null : CampaignTexts.getCampaignOfferText(getRoot().getContext(), campaign.getOffer()));
    }
}
