/*
 * Submits an edited retailer return and reports the outcome to a ResultListener. edit mirrors the
 * add flow: build a client, show the loader, register the call, enqueue it, and in the callback
 * hide the loader before handling the body or reporting an EmptyResult on error. The response has
 * the same add-response type, and on success the listener receives the id carried in its data.
 */
package app.alviro;

import android.content.Context;

import app.core.ApiFactory;

import app.api.RetailerReturnService;

import app.exception.ValidationException;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.RetailerReturnEditRequest;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerReturnEditor extends BaseTask {
    // Tags the results this task delivers to its listener
    public static Integer requestTag = RetailerReturnEditor.class.getName().hashCode();

    public RetailerReturnEditor(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void edit(RetailerReturnEditRequest request) {
        Retrofit apiService = ApiFactory.createClient(context);
        Call<BaseMicroServiceAddResponse> call = apiService.create(RetailerReturnService.class).editReturn(request);
        // Shown before enqueueing so the hideLoader in the callback runs after it.
        showLoader();
        addCall(call);
        call.enqueue(new ApiCallback<BaseMicroServiceAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideLoader();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<BaseMicroServiceAddResponse> response) {
                hideLoader();
                handleResponse(response.body());
            }
        });
    }

    /**
     * The response check and the null-data test both throw into the catch, which shows the message
     * in a dialog and reports an EmptyResult, so each failure still reaches the listener.
     */
    private void handleResponse(BaseMicroServiceAddResponse response) {
        try {
            checkMicroServiceResponse(response);
            BaseMicroServiceAddResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(errorContext, "Data");
            if (listener != null)
                listener.onResult(new TaskResult(data.getId(), requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }
}
