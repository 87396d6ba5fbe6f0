/*
 * Fetches one sample requisition by id and hands the DTO to the ResultListener. loadDetails shows
 * progress, tracks the request and enqueues it; each callback hides progress before doing anything
 * else. handleDetailsResponse unwraps two levels, the response data and the requisition inside it,
 * and treats either one being absent as an error. A successful TaskResult therefore always carries
 * a non-null SampleRequisitionDTO. Failures of any kind are reported as an EmptyResult tagged with
 * requestTag, and an error dialog is added when a reply arrived but was rejected.
 */
package app.requisition;

import android.content.Context;

import app.api.SampleRequisitionService;
import app.core.ApiFactory;
import app.exception.ValidationException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SampleRequisitionDTO;
import com.dalveno.generic.response.SampleRequisitionDetailsResponse;
import com.dalveno.generic.response.SampleRequisitionDetailsResponseData;

/** Task for retrieving details of {@link SampleRequisitionDTO} */
public class SampleRequisitionDetailsTask extends BaseTask {

    /**
     * Class-name hash that identifies this task's results to the listener.
     */
    public static Integer requestTag = SampleRequisitionDetailsTask.class.getName().hashCode();

    public SampleRequisitionDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleDetailsResponse(SampleRequisitionDetailsResponse response) {
        try {
            checkResponse(response);
            SampleRequisitionDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            SampleRequisitionDTO sampleRequisition = data.getSampleRequisition();
            // Checked separately from the data block, with a different argument, so a reply whose
            // data holds no requisition also takes the error path.
            if (sampleRequisition == null) {
                throw new ValidationException(appContext, "Details");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(sampleRequisition, requestTag));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }

    /**
     * The id is passed straight to the service without a null check. The method returns before the
     * reply arrives, and the reply reaches the caller only through the listener.
     */
    public void loadDetails(Long sampleRequisitionId) {
        Retrofit service = ApiFactory.createFmcgClient(context);
        SampleRequisitionService sampleRequisitionService = service.create(SampleRequisitionService.class);
        Call<SampleRequisitionDetailsResponse> call = sampleRequisitionService.getDetails(sampleRequisitionId);
        showProgress();
        trackCall(call);
        call.enqueue(
                new ApiCallback<SampleRequisitionDetailsResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                        }
                    }

                    @Override
                    public void onResponse(Response<SampleRequisitionDetailsResponse> response) {
                        hideProgress();
                        // May be null when the call did not succeed at the HTTP level;
                        // handleDetailsResponse then takes its error path.
                        SampleRequisitionDetailsResponse detailsResponse = response.body();
                        handleDetailsResponse(detailsResponse);
                    }
                });
    }
}
