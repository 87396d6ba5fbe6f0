/*
 * Fetches movements for a stored MovementListRequest and passes the content list to the listener.
 * setRequest must come before load(), which enqueues the call between showProgress and
 * hideProgress. handleResponse turns the body into either the list or an EmptyResult, both tagged
 * with requestId so a shared listener can route them.
 */
package app.movement2;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MovementListDto;
import com.dalveno.generic.dto.MovementListRequest;
import com.dalveno.generic.response.MovementListResponse;
import com.dalveno.generic.response.MovementListResponseData;

import app.api.MovementService;

import java.util.List;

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

public class MovementListTask extends BaseTask {
    public static Integer requestId = MovementListTask.class.getName().hashCode();
    /**
     * Sent as-is by load(); if setRequest was never called, null is passed to listMovements.
     */
    private MovementListRequest request;


    public MovementListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Only missing data counts as an error. Unlike ZalsaTecTask, a null content list is passed
     * on, so listeners may get a null list.
     */
    private void handleResponse(MovementListResponse response) {
        try {
            checkServiceResponse(response);
            MovementListResponseData data = response.getData();
            // Missing data, a null body and an exception from checkServiceResponse all land in the
            // catch. The catch shows an error dialog with the message, then sends an EmptyResult.
            if(data == null) throw new ValidationException(name, "Data");
            List<MovementListDto> list = data.getContent();

            // An empty list from the server reaches the listener as an empty list, which is
            // distinct from the EmptyResult used for failures.
            if(listener != null) listener.onResult(new TaskResult(list, requestId));
        } catch (Exception e){
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if(listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    public void setRequest(MovementListRequest request) {
        this.request = request;
    }

    @Override
    public void load() {
        Retrofit service = ApiFactory.createClient(context);
        Call<MovementListResponse> call = service.create(MovementService.class).listMovements(request);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<MovementListResponse>(context) {
            @Override
            public void onResponse(Response<MovementListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // On a transport failure, listeners get the same EmptyResult, with no dialog.
                hideProgress();
                if(listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        });
    }
}
