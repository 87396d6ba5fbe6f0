/*
 * Creates a retailer from a RetailerDto through RetailerApi.addRetailer on the createClient client
 * and reports the new retailer id to a ResultListener. addRetailer is the entry point; it shows
 * progress, tracks and enqueues the call, and the callback hides progress before the reply is
 * checked. validateResponse runs first, then data and a non-null id are required; any failed check
 * shows an error dialog and sends an EmptyResult, and a transport failure sends an EmptyResult
 * without a dialog from this class.
 */
package app.task;

import android.content.Context;

import app.api.RetailerApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.RetailerDto;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retailer add task
 */
public class RetailerAddTask extends BaseTask {

    /**
     * Hash of the class name, attached to every result this task sends.
     */
    public static Integer requestTag = RetailerAddTask.class.getName().hashCode();

    public RetailerAddTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Handle task response
     *
     * @param addResponse add response object
     */
    private void handleAddResponse(BaseMicroServiceAddResponse addResponse) {
        try {
            validateResponse(addResponse);
            BaseMicroServiceAddResponseData data = addResponse.getData();
            if (data == null) throw new ValidationException(tag, "Data");
            Long retailerId = data.getId();
            if (retailerId == null) throw new ValidationException(tag, "Details");
            // The result value is the Long id from the microservice reply.
            if (listener != null) listener.onResult(new TaskResult(retailerId, requestTag));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }

    /**
     * Adds a retailer
     *
     * @param retailerDTO retailer details
     */
    public void addRetailer(RetailerDto retailerDTO) {
        // A null DTO returns before any request, progress or callback, so the listener is never
        // notified in that case; CustomerSaveTask instead substitutes an empty object.
        if (retailerDTO == null) return;
        Retrofit apiService = ApiFactory.createClient(context);
        Call<BaseMicroServiceAddResponse> call = apiService.create(RetailerApi.class).addRetailer(retailerDTO);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseMicroServiceAddResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onResponse(Response<BaseMicroServiceAddResponse> response) {
                hideProgress();
                // A null body fails inside handleAddResponse and takes the error path.
                BaseMicroServiceAddResponse addResponse = response.body();
                handleAddResponse(addResponse);
            }
        });
    }
}
