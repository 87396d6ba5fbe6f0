/*
 * Sends a movement approval and reports the server's success value to the listener. Unlike the
 * other movement tasks, it receives the request as an argument to approveMovement, not through
 * setRequest and load. The callback hides progress and hands the body to handleResponse, and each
 * path reports to a non-null listener under requestId.
 */
package app.movement2;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MovementApproveRequest;
import com.dalveno.generic.response.MovementApproveResponse;
import com.dalveno.generic.response.MovementApproveResponseData;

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

public class MovementApproveTask extends BaseTask {
    /**
     * Set to the hash of the class name, so a listener shared with other tasks can route this
     * task's results.
     */
    public static Integer requestId = MovementApproveTask.class.getName().hashCode();

    public MovementApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(MovementApproveResponse response) {
        try {
            // A service error and a null body both fall into the catch. The catch shows the
            // exception message in an error dialog, then sends an EmptyResult, so listeners must
            // check for EmptyResult before reading a Boolean.
            checkServiceResponse(response);
            MovementApproveResponseData data = response.getData();
            if(data == null) throw new ValidationException(name, "Data");
            // getSuccess() is passed on unchanged, including null.
            if(listener != null) listener.onResult(new TaskResult(data.getSuccess(), requestId));
        } catch (Exception e){
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if(listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    public void approveMovement(MovementApproveRequest rqst){
        Retrofit service = ApiFactory.createClient(context);
        Call<MovementApproveResponse> call = service.create(MovementService.class).approveMovement(rqst);
        // Progress is shown before enqueueing, and both callback paths hide it.
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<MovementApproveResponse>(context) {
            @Override
            public void onResponse(Response<MovementApproveResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if(listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        });
    }
}
