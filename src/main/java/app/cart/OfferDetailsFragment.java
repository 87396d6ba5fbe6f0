/*
 * Shows the details of one campaign. newInstance stores the campaign in the argument bundle, and
 * onCreateView inflates the data-bound layout. onActivityCreated then passes the campaign to a
 * view model that the layout binds to and that this fragment also observes. The binding must
 * already exist when onActivityCreated runs, because that method calls setViewModel on it.
 */
package app.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CampaignDTO;

import app.databinding.ProductOfferDetailsFragmentBinding;

public class OfferDetailsFragment extends Fragment {
    private ProductOfferDetailsFragmentBinding binding;
    private OfferDetailsViewModel viewModel;

    /**
     * The campaign is stored under the same key that onActivityCreated reads back, so the two
     * strings must stay identical.
     */
    public static OfferDetailsFragment newInstance(CampaignDTO campaign) {
        OfferDetailsFragment fragment = new OfferDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("CAMPAIGN_DETAILS_KEY", campaign);
        fragment.setArguments(args);
        return fragment;
    }

    private void onCampaignChanged(CampaignDTO campaign) {
    }

    /**
     * Observing with the view lifecycle owner ties the observer to the fragment's view, so it is
     * removed when the view is destroyed.
     */
    private void observeCampaign(LiveData<CampaignDTO> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::onCampaignChanged);
    }

    private void loadCampaign() {
        LiveData<CampaignDTO> liveData = viewModel.getCampaign();
        observeCampaign(liveData);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A provider scoped to this fragment returns the same view model instance across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(OfferDetailsViewModel.class);
        binding.setViewModel(viewModel);
        // load data
        Bundle arguments = getArguments();
        if (arguments != null) {
            CampaignDTO campaign =
                    (CampaignDTO) arguments.getSerializable("CAMPAIGN_DETAILS_KEY");
            // setCampaign posts the value, so observers get it later on the main thread, not
            // during this call. A missing entry comes back as null and is posted as null.
            viewModel.setCampaign(campaign);
        }
        // The observer is attached after the value is posted and still receives it, because
        // LiveData hands its latest value to each new active observer.
        this.loadCampaign();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.product_offer_details_fragment, container, false);
        // Without a lifecycle owner, LiveData expressions in the layout would not update the
        // views.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
