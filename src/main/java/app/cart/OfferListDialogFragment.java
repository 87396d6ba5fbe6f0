/*
 * Dialog that presents campaign offers. newInstance puts the list into the arguments, and
 * onActivityCreated copies it into an OfferListViewModel. An observer on that view model then
 * places a child fragment: OfferListFragment for more than one campaign, or OfferDetailsFragment
 * for exactly one. Tapping the overlay view dismisses the dialog. onCreateView must run before
 * onActivityCreated, because the overlay click listener is set on the binding it creates.
 */
package app.cart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CampaignDTO;

import java.io.Serializable;
import java.util.List;

import app.visit2.StringUtils2;

import app.databinding.ProductOfferListDialogFragmentBinding;

public class OfferListDialogFragment extends DialogFragment {
	private Context context;
	private ProductOfferListDialogFragmentBinding binding;
	private OfferListViewModel viewModel;

	/**
	 * This is an unchecked cast of whatever list newInstance stored. If the key is absent,
	 * getSerializable returns null and null is posted to the view model.
	 */
	private void readArguments() {
		Bundle args = this.getArguments();
		if (args != null) {
			List<CampaignDTO> campaigns =
					(List<CampaignDTO>) args.getSerializable("CAMPAIGN_DETAILS_KEY");
			viewModel.setCampaigns(campaigns);
		}
	}

	private void setupDismissOnClick() {
		binding.overlayView.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onCloseClicked(view);
					}
				});
	}

	private void onCloseClicked(View view) {
		this.dismiss();
	}

	/**
	 * The cast to Serializable throws ClassCastException if the given list type is not
	 * serializable. An ArrayList passes the cast.
	 */
	public static OfferListDialogFragment newInstance(List<CampaignDTO> campaigns) {
		OfferListDialogFragment fragment = new OfferListDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable("CAMPAIGN_DETAILS_KEY", (Serializable) campaigns);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Example: a list of three campaigns gives an OfferListFragment holding all three, while a
	 * list of one gives an OfferDetailsFragment for campaigns.get(0). When StringUtils2.isNotEmpty
	 * rejects the list, the container is left as it is.
	 */
	private void showCampaignContent(List<CampaignDTO> campaigns) {
		// several campaigns show as a list, a single one shows its details
		if (StringUtils2.isNotEmpty(campaigns)) {
			Fragment offerIntroductionFragment = (campaigns.size() > 1)
					? OfferListFragment.newInstance(campaigns) : OfferDetailsFragment.newInstance(campaigns.get(0));
			// The child fragment manager nests the fragment inside this dialog's container.
			// replace removes any previous child, so repeated updates do not stack fragments.
			FragmentTransaction t = getChildFragmentManager().beginTransaction();
			t.replace(R.id.offer_fragment_container, offerIntroductionFragment);
			t.commit();
		}
	}

	private void observeCampaigns() {
		LiveData<List<CampaignDTO>> liveData = viewModel.getCampaigns();
		observeCampaignList(liveData);
	}

	private void observeCampaignList(LiveData<List<CampaignDTO>> liveData) {
		liveData.observe(
				getViewLifecycleOwner(),
				new Observer<List<CampaignDTO>>() {
					@Override
					public void onChanged(List<CampaignDTO> campaigns) {
						showCampaignContent(campaigns);
					}
				});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewModel = new ViewModelProvider(this).get(OfferListViewModel.class);
		// Arguments are posted before observing starts. The posted value still reaches the
		// observer once it becomes active.
		this.readArguments();
		this.observeCampaigns();
		this.setupDismissOnClick();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.product_offer_list_dialog_fragment, container, false);
		binding.setLifecycleOwner(this);
		// requestFeature only takes effect before the window's content is set, which is why the
		// title is removed while the view is still being created.
		Dialog dialog = this.getDialog();
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				window.requestFeature(Window.FEATURE_NO_TITLE);
			}
		}
		return binding.getRoot();
	}
}
