/*
 * Holds the campaign list for OfferListDialogFragment. setCampaigns posts the list, and the dialog
 * observes getCampaigns to choose which child fragment to show.
 */
package app.cart;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.CampaignDTO;

import java.util.List;

public class OfferListViewModel extends ViewModel {
	private MutableLiveData<List<CampaignDTO>> campaigns = new MutableLiveData<>();

	public LiveData<List<CampaignDTO>> getCampaigns() {
		return this.campaigns;
	}

	public void setCampaigns(List<CampaignDTO> campaigns) {
		// The value reaches observers later on the main thread. If several posts happen before
		// that, only the last is delivered.
		this.campaigns.postValue(campaigns);
	}
}
