/*
 * Submits an ImsApproveRequest and reports the server's success flag to the listener. approve
 * builds an ImsApi from ApiFactory.createClient, shows progress, registers the call with trackCall
 * and enqueues it; the success callback hides progress and hands the body to
 * handleApproveResponse. Transport failures and any exception while reading the body both end in
 * an EmptyResult under taskKey, so listeners must tell the getSuccess payload apart from
 * EmptyResult.
 */
package inventory;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ImsApproveRequest;
import com.dalveno.generic.response.MovementApproveResponse;
import com.dalveno.generic.response.MovementApproveResponseData;

import app.api.ImsApi;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ImsApproveTask extends BaseTask {

    public ImsApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Identifies this task's results as the hash of the class's full name. It is declared after
     * the constructor, but as a static field it is set before any instance exists.
     */
    public static Integer taskKey = ImsApproveTask.class.getName().hashCode();

    public void approve(ImsApproveRequest request) {

        Retrofit service = ApiFactory.createClient(context);
        ImsApi api = service.create(ImsApi.class);
        Call<MovementApproveResponse> call = api.approveIms(request);

        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<MovementApproveResponse>(context) {
            @Override
            public void onSuccess(Response<MovementApproveResponse> response) {
                hideProgress();
                handleApproveResponse(response.body());
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskKey));
                }
            }
        });
    }

    /**
     * The payload is data.getSuccess() as returned. A null data block is turned into a
     * ValidationException so it takes the same error-dialog and EmptyResult path as a failed
     * check.
     */
    private void handleApproveResponse(MovementApproveResponse response) {
        try {
            checkMicroServiceResponse(response);
            // response body
            MovementApproveResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(entityName, "Data");
            }
            // notify result
            if (listener != null) {
                listener.onResult(new TaskResult(data.getSuccess(), taskKey));
            }
        } catch (
                Exception ex) {
            // handle error
            DialogUtil
                    .showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            // notify result
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskKey));
            }
        }
    }
}
