/*
 * Sends a new retailer return to the server asynchronously and reports the outcome to a
 * ResultListener. add builds a client, shows the loader, registers the call with the task and
 * enqueues it. The callback hides the loader, then either passes the body to handleResponse or, on
 * error, reports an EmptyResult. On success the listener gets the id from the response data.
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
import com.dalveno.generic.dto.RetailerReturnAddRequest;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerReturnAdder extends BaseTask {
    // Tags the results this task delivers to its listener
    public static Integer requestTag = RetailerReturnAdder.class.getName().hashCode();

    public RetailerReturnAdder(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void add(RetailerReturnAddRequest request) {
        Retrofit apiService = ApiFactory.createClient(context);
        Call<BaseMicroServiceAddResponse> call = apiService.create(RetailerReturnService.class).createReturn(request);
        // Shown before enqueueing, so the hideLoader in the callback comes after it.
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
     * Any exception here, whether from the response check or the missing-data test, shows an error
     * dialog with its message and reports an EmptyResult, so the listener still gets a result on
     * failure.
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
