package app.task;

import android.content.Context;

import app.api.RetailerApi;
import app.core.ApiFactory;
import exception.ValidationException;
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

import zc.b_2;
import zc.t_2;
import zc.u_2;

/**
 * Retailer add task
 */
public class RetailerAddTask extends BaseTask {

    /**
     * Hash of the class name. It is attached to every result so a shared listener can tell which
     * task answered.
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
        // Any failed check lands in the catch, which shows the message and still reports an
        // EmptyResult, so the listener hears back either way.
        try {
            validateResponse(addResponse);
            BaseMicroServiceAddResponseData data = addResponse.getData();
            if (data == null) throw new ValidationException(tag, "Data");
            Long retailerId = data.getId();
            // The new retailer's id is the only success payload, and a missing id is treated as a
            // failure.
            if (retailerId == null) throw new ValidationException(tag, "Details");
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
        // A null DTO returns without sending a request and without calling the listener.
        if (retailerDTO == null) return;
        u_2 apiService = ApiFactory.createClient(context);
        b_2<BaseMicroServiceAddResponse> call = apiService.b(RetailerApi.class).addRetailer(retailerDTO);
        showProgress();
        trackCall(call);
        call.g(new ApiCallback<BaseMicroServiceAddResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                // A network failure reports an EmptyResult but shows no dialog here.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onResponse(t_2<BaseMicroServiceAddResponse> response) {
                hideProgress();
                BaseMicroServiceAddResponse addResponse = response.a();
                handleAddResponse(addResponse);
            }
        });
    }
}
