/*
 * Posts a DalleVikDTO to DalleVikService.submitDalleVik and reports the server's verdict to the
 * ResultListener, tagged with taskId. submitReturn builds and enqueues the call, shows progress
 * and registers the call through addCall. The callback hides progress and passes the body to
 * handleSubmitResponse. The listener receives true when the server confirms success. It receives
 * an EmptyResult for a transport failure, or for any rejected response after an error dialog.
 */
package app.dallevik;

import android.content.Context;

import app.api.DalleVikService;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DalleVikSubmitTask extends BaseTask {
    /**
     * Hash of the class name, set on every TaskResult so a listener that serves several tasks can
     * tell which one reported.
     */
    public static Integer taskId = DalleVikSubmitTask.class.getName().hashCode();

    public DalleVikSubmitTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleSubmitResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(entityName, "Data");
            boolean isOk = data.getSuccess();
            // The payload reported below is always true, because a false flag throws "Details"
            // here. For example, a response with success false reaches the catch, shows the dialog
            // and reports an EmptyResult.
            if (!isOk) throw new ValidationException(entityName, "Details");
            if (listener != null) {
                listener.onResult(new TaskResult(isOk, taskId));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(
                    context,
                    R.string.dialog_title_error,
                    ex.getMessage()
            );
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskId));
            }
        }
    }

    public void submitReturn(DalleVikDTO dalleVik) {
        // A null dto returns before progress or any request, so the listener gets no result at
        // all.
        if (dalleVik == null) return;
        Retrofit client = ApiFactory.createFmcgClient(context);
        DalleVikService service = client.create(DalleVikService.class);
        Call<BaseSuccessResponse> call = service.submitDalleVik(dalleVik);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                hideProgress();
                BaseSuccessResponse r = response.body();
                handleSubmitResponse(r);
            }

            @Override
            public void onFailure(Throwable t) {
                // This path reports an EmptyResult and shows no dialog of its own, unlike the
                // catch in handleSubmitResponse.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }
        });
    }
}
