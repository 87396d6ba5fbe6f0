/*
 * Asks the gateway service for a project's last visit and order data and passes the result to a
 * ResultListener without any progress or dialogs. fetchLastVisitOrder sends the request body as
 * given and registers and enqueues the call. handleLastVisitOrderResponse checks the envelope, its
 * data and the data's content. Success hands on the whole data object, not just its content, and
 * each failure, whether from validation or transport, goes through dispatchEmptyResult.
 */
package app.engagement;

import android.content.Context;

import app.api.ProjectLastVisitOrderApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.generic.dto.ProjectLastVisitOrderRequest;
import com.dalveno.generic.response.ProjectLastVisitOrderResponse;
import com.dalveno.generic.response.ProjectLastVisitOrderResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectLastVisitOrderPresenter extends BaseTask {
    public static Integer requestCode = ProjectLastVisitOrderPresenter.class.getName().hashCode();

    public ProjectLastVisitOrderPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleLastVisitOrderResponse(ProjectLastVisitOrderResponse response) {
        try {
            checkResponse(response);
            ProjectLastVisitOrderResponseData data = response.getData();
            if (data == null) throw new ValidationException(name, "Data");
            if (data.getContent() == null) throw new ValidationException(name, "List");
            if (listener != null) {
                // The listener receives the data wrapper itself; its content is only checked for
                // null here.
                TaskResult result = new TaskResult(data, requestCode);
                listener.onResult(result);
            }
        } catch (Exception ex) {
            // Errors are only printed to the stack trace and no dialog is shown, so the caller
            // learns of a failure only through the EmptyResult.
            ex.printStackTrace();
            dispatchEmptyResult();
        }
    }

    /**
     * Shared by the validation catch and the transport failure callback, so both report failure
     * the same way under this task's request code.
     */
    private void dispatchEmptyResult() {
        if (listener != null) {
            TaskResult result = new TaskResult(new EmptyResult(), requestCode);
            listener.onResult(result);
        }
    }

    public void fetchLastVisitOrder(ProjectLastVisitOrderRequest body) {
        Retrofit apiService = ApiFactory.createGatewayClient(context);
        Call<ProjectLastVisitOrderResponse> call = apiService.create(ProjectLastVisitOrderApi.class).getProjectLastVisitOrder(body);
        addCall(call);
        call.enqueue(new ApiCallback<ProjectLastVisitOrderResponse>(context) {
            @Override
            public void onResponse(Response<ProjectLastVisitOrderResponse> response) {
                ProjectLastVisitOrderResponse body = response.body();
                handleLastVisitOrderResponse(body);
            }

            @Override
            public void onFailure(Throwable t) {
                dispatchEmptyResult();
            }
        });
    }
}
