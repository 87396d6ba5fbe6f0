package checkin;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.Engagement.EngagementCheckInRequestDto;

/**
 * Hands a check-in request from the check-in screen (dest_engagement_check_in) back to the site
 * screen that opened it; both get it from the activity, and the site screen sends it and clears it.
 */
public class CheckInViewModel extends ViewModel {

    private final MutableLiveData<EngagementCheckInRequestDto> checkInRequest = new MutableLiveData<>();

    public LiveData<EngagementCheckInRequestDto> getCheckInRequest() {
        return checkInRequest;
    }

    public void setCheckInRequest(EngagementCheckInRequestDto request) {
        checkInRequest.setValue(request);
    }
}
