/*
 * Submits a movement and passes the id from the response data to the listener. setRequest must be
 * called before load(). load() enqueues the call between showProgress and hideProgress, and both
 * bad responses and transport failures give the listener an EmptyResult tagged with requestId.
 */
package app.movement2;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MovementSubmitRequest;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponseData;

import app.api.MovementService;

import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.ApiCallback;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MovementSubmitTask extends BaseTask {
    public static Integer requestId = MovementSubmitTask.class.getName().hashCode();
    /**
     * Read only by load(); if it is unset, null is passed to submitMovement.
     */
    private MovementSubmitRequest request;

    public MovementSubmitTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(BaseMicroServiceAddResponse response) {
        try {
            checkServiceResponse(response);
            BaseMicroServiceAddResponseData data = response.getData();
            // A null body throws at getData() and also lands in the catch.
            if(data == null) throw new ValidationException(name, "Data");
            // Passes the id as the result; for example, data with id 15 gives TaskResult(15,
            // requestId).
            if(listener != null) listener.onResult(new TaskResult(data.getId(), requestId));
        } catch (Exception e){
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            // The error dialog appears first, then an EmptyResult, so listeners see the same
            // failure marker as for transport errors.
            if(listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    public void setRequest(MovementSubmitRequest request) {
        this.request = request;
    }

    @Override
    public void load() {
        Retrofit service = ApiFactory.createClient(context);
        Call<BaseMicroServiceAddResponse> call = service.create(MovementService.class).submitMovement(request);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<BaseMicroServiceAddResponse>(context) {
            @Override
            public void onResponse(Response<BaseMicroServiceAddResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures hide progress and report an EmptyResult without a dialog.
                hideProgress();
                if(listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        });
    }
}
