/*
 * Submits a new EngagementDTO to the distributor engagement service and reports the id the server
 * assigns to it. addEngagement sends the DTO as it is and shows progress until the asynchronous
 * callback arrives. handleAddResponse then needs a data object and a non-null id. Failures end in
 * an EmptyResult under addTag, which carries the transport error's message when the request itself
 * failed.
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
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EngagementAddPresenter extends BaseTask {

    /**
     * Tag on every result from this class, from the class name's hash.
     */
    public static Integer addTag = EngagementAddPresenter.class.getName().hashCode();

    public EngagementAddPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void addEngagement(EngagementDTO engagement) {
        // A null engagement is ignored: no request, no progress, no callback.
        if (engagement == null) {
            return;
        }
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        DistributorEngagementService service = apiService.create(DistributorEngagementService.class);
        // The DTO is sent unchanged; this presenter fills in no fields itself.
        Call<BaseAddResponse> apiCall = service.addEngagement(engagement);
        showProgress();
        track(apiCall);
        apiCall.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                if (listener != null) {
                    EmptyResult result = new EmptyResult();
                    // Only this failure branch copies the error's message into the EmptyResult.
                    // Errors found in a response instead get a dialog and an EmptyResult without a
                    // message.
                    result.setMessage(error.getMessage());
                    listener.onResult(new TaskResult(result, addTag));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                BaseAddResponse data = response.body();
                handleAddResponse(data);
            }
        });
    }

    private void handleAddResponse(BaseAddResponse response) {
        try {
            // checkResponse runs first, and anything it throws ends in the catch with a dialog.
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(resources, "Data");
            }
            // A response without an id counts as a failure and is raised under the Details key.
            Long id = data.getId();
            if (id == null) {
                throw new ValidationException(resources, "Details");
            }
            if (listener != null) {
                // The result value is the new id as a Long.
                listener.onResult(new TaskResult(id, addTag));
            }
        } catch (Exception e) {
            // The listener is told even after the dialog, so a handled response always produces
            // one result when a listener is set.
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), addTag));
            }
        }
    }

}
