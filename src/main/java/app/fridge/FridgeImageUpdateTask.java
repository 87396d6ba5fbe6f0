/*
 * Sends a FridgeInjectRequestDto to the image update endpoint and reports the id from the server's
 * add response to a ResultListener. updateFridgeImage starts the request and deliverAddResult
 * validates the body. Each delivered result is either a Long id or an EmptyResult, tagged with
 * resultKey.
 */
package app.fridge;

import android.content.Context;

import app.core.ApiFactory;
import app.api.FridgeApi;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.FridgeInjectRequestDto;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponseData;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Saves a fridge's new image.
 */
public class FridgeImageUpdateTask extends BaseTask {

    public static Integer resultKey = FridgeImageUpdateTask.class.getName().hashCode();

    public FridgeImageUpdateTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Checks the response in three steps: checkResponse, then a non-null data block, then a
     * non-null id. A failure at any step throws into the catch. For example, a body whose data has
     * no id shows the 'Details' validation message in a dialog, and the listener gets an
     * EmptyResult.
     */
    private void deliverAddResult(BaseMicroServiceAddResponse response) {
        try {
            checkResponse(response);
            BaseMicroServiceAddResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            Long id = data.getId();
            if (id == null) throw new ValidationException(errorContext, "Details");
            if (listener != null) listener.onResult(new TaskResult(id, resultKey));
        } catch (Exception ex) {
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), resultKey));
        }
    }

    public void updateFridgeImage(FridgeInjectRequestDto dto) {
        // A null request returns silently without notifying the listener.
        if (dto == null) return;
        // Uses the same request type as FridgeInjectTask but sends it to the image update endpoint
        // instead of inject.
        Call<BaseMicroServiceAddResponse> call =
                ApiFactory.createClient(context).create(FridgeApi.class).updateFridgeImage(dto);
        // Progress is shown before the call is registered and enqueued, and each callback hides it
        // before reporting, so the indicator is cleared on both outcomes.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseMicroServiceAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), resultKey));
            }

            @Override
            public void onSuccess(Response<BaseMicroServiceAddResponse> result) {
                hideProgress();
                deliverAddResult(result.body());
            }
        });
    }
}
