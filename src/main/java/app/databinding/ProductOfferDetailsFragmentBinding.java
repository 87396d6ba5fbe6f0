/*
 * Connects the three text views of the offer details layout to an OfferDetailsViewModel.
 * setViewModel stores the model and observes its campaign LiveData in binding slot 0. Each binding
 * pass reads that LiveData's current value and writes the product name, the condition text and the
 * offer text. The setter only requests a pass, so the views change when executeBindings runs
 * later, not when the setter returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.core.CampaignTexts;
import app.cart.OfferDetailsViewModel;
import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CampaignDTO;

/**
 * Binding of res/layout/product_offer_details_fragment.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper.
 */
public class ProductOfferDetailsFragmentBinding extends ViewDataBinding {

    public final TextView tvProduct;
    public final TextView tvConditionType;
    public final TextView tvOffer;

    private OfferDetailsViewModel mViewModel;

    protected ProductOfferDetailsFragmentBinding(View root) {
        // The last argument is the number of observable slots; 1 gives slot 0, which setViewModel
        // uses for the campaign LiveData.
        super(null, root, 1);
        tvProduct = root.findViewById(R.id.tv_product);
        tvConditionType = root.findViewById(R.id.tv_condition_type);
        tvOffer = root.findViewById(R.id.tv_offer);
        invalidateAll();
    }

    public static ProductOfferDetailsFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.product_offer_details_fragment,
                parent, attachToParent);
    }

    public static ProductOfferDetailsFragmentBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_* attributes have no parent to be resolved against,
        // so the layout's own size settings may not apply.
        return inflate(inflater, null, false);
    }

    public static ProductOfferDetailsFragmentBinding bind(View root) {
        return new ProductOfferDetailsFragmentBinding(root);
    }

    public void setViewModel(OfferDetailsViewModel viewModel) {
        mViewModel = viewModel;
        // Registering slot 0 again replaces the previous model's campaign observer, and null only
        // removes it, so swapping models leaves no old LiveData bound to these views.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getCampaign());
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // getValue() is null until the LiveData holds a campaign; a null campaign blanks the
        // product and offer views, and CampaignTexts receives the null for the condition text.
        CampaignDTO campaign = mViewModel == null ? null : mViewModel.getCampaign().getValue();
        tvProduct.setText(campaign == null || campaign.getProduct() == null
                ? null : campaign.getProduct().getName());
        tvConditionType.setText(CampaignTexts.getCampaignConditionText(getRoot().getContext(), campaign));
        tvOffer.setText(campaign == null ? null : CampaignTexts.getCampaignOfferText(getRoot().getContext(), campaign.getOffer()));
    }
}
