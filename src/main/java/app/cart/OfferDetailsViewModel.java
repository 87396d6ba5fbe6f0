/*
 * Holds the campaign for the details screen in LiveData, which is read through getCampaign and
 * replaced through setCampaign.
 */
package app.cart;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.CampaignDTO;

public class OfferDetailsViewModel extends ViewModel {
	private MutableLiveData<CampaignDTO> campaign = new MutableLiveData<>();

	public OfferDetailsViewModel() {
		super();
	}

	public LiveData<CampaignDTO> getCampaign() {
		return this.campaign;
	}

	public void setCampaign(CampaignDTO campaign) {
		// postValue works from any thread. If it is called twice before the main thread runs, only
		// the last value is delivered.
		this.campaign.postValue(campaign);
	}
}
