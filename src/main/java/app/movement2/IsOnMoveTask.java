/*
 * Fetches an on-move flag from the movement service and passes it to the listener. load() shows
 * progress and enqueues the call; the callback hides progress and hands the body to
 * handleResponse. Each outcome reaches a non-null listener tagged with requestId, carrying either
 * the flag or an EmptyResult.
 */
package app.movement2;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.IsOnMoveResponse;
import com.dalveno.generic.response.IsOnMoveResponseData;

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

public class IsOnMoveTask extends BaseTask {
    /**
     * Set to the hash of the class name, so a listener shared by several tasks can tell this
     * task's results apart.
     */
    public static Integer requestId = IsOnMoveTask.class.getName().hashCode();

    public IsOnMoveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(IsOnMoveResponse response) {
        try {
            checkServiceResponse(response);
            IsOnMoveResponseData data = response.getData();
            // A null body also ends in the catch, because calling getData() on it throws. Every
            // exception here shows an error dialog and then sends an EmptyResult.
            if(data == null) throw new ValidationException(name, "Data");
            // The Boolean is passed on as given, so listeners may receive null.
            Boolean isOnMove = data.getOnMove();
            if(listener != null) listener.onResult(new TaskResult(isOnMove, requestId));
        } catch (Exception e){
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if(listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    @Override
    public void load() {
        Retrofit service = ApiFactory.createClient(context);
        Call<IsOnMoveResponse> call = service.create(MovementService.class).isOnMove();
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<IsOnMoveResponse>(context) {
            @Override
            public void onResponse(Response<IsOnMoveResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure sends an EmptyResult but skips the error dialog shown for
                // bad responses.
                hideProgress();
                if(listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        });
    }
}
