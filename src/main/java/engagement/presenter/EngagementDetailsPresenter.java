/*
 * Fetches the details of one engagement by id and hands them to a ResultListener.
 * loadEngagementDetails takes only the id from the given DTO and requests the details
 * asynchronously with progress shown. handleDetailsResponse unwraps the data object to the
 * engagement inside. Any missing part or exception shows an error dialog and gives the listener an
 * EmptyResult under detailsTag.
 */
package engagement.presenter;

import android.content.Context;

import app.api.DistributorEngagementService;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.response.EngagementDetailsResponse;
import com.dalveno.generic.response.EngagementDetailsResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EngagementDetailsPresenter extends BaseTask {
    /**
     * Tag on every result from this class, computed from the class name's hash.
     */
    public static Integer detailsTag = EngagementDetailsPresenter.class.getName().hashCode();

    public EngagementDetailsPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadEngagementDetails(EngagementDTO engagement) {
        // Both a null DTO and a DTO without an id return silently, so no request goes out and no
        // result is delivered.
        if (engagement == null) {
            return;
        }
        Long engagementId = engagement.getId();
        if (engagementId == null) {
            return;
        }
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        DistributorEngagementService service = apiService.create(DistributorEngagementService.class);
        // Only the id is sent; no other field of the passed DTO is used.
        Call<EngagementDetailsResponse> apiCall = service.getEngagementDetails(engagementId);
        showProgress();
        track(apiCall);
        apiCall.enqueue(new ApiCallback<EngagementDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                if (listener != null) {
                    // A transport failure bypasses the handler and reports an EmptyResult.
                    listener.onResult(new TaskResult(new EmptyResult(), detailsTag));
                }
            }

            @Override
            public void onSuccess(Response<EngagementDetailsResponse> response) {
                hideProgress();
                EngagementDetailsResponse data = response.body();
                handleDetailsResponse(data);
            }
        });
    }

    private void handleDetailsResponse(EngagementDetailsResponse response) {
        try {
            // checkResponse runs before the unwrapping, and any exception it throws is caught
            // below.
            checkResponse(response);
            EngagementDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(resources, "Data");
            }
            EngagementDTO dto = data.getEngagement();
            // A response whose data lacks the engagement is treated as a failure under the Details
            // key.
            if (dto == null) {
                throw new ValidationException(resources, "Details");
            }
            if (listener != null) {
                // The listener gets the engagement deserialized from the response, not the object
                // that was passed in.
                listener.onResult(new TaskResult(dto, detailsTag));
            }
        } catch (Exception e) {
            // The exception message appears in an error dialog, and the listener still receives an
            // EmptyResult.
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), detailsTag));
            }
        }
    }

}
