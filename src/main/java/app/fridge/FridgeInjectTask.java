/*
 * Posts a fridge injection request and reports the id from the server's add response to a
 * ResultListener. injectByDto starts the asynchronous call, and deliverAddResult turns the body
 * into either a Long id or an EmptyResult, both tagged with resultKey.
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
 * Submits a fridge injection event.
 */
public class FridgeInjectTask extends BaseTask {

    /**
     * Derived from the class name's hashCode; listeners compare TaskResult keys against it.
     */
    public static Integer resultKey = FridgeInjectTask.class.getName().hashCode();

    public FridgeInjectTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void deliverAddResult(BaseMicroServiceAddResponse response) {
        try {
            checkResponse(response);
            BaseMicroServiceAddResponseData data = response.getData();
            // The 'Data' and 'Details' messages name which part was missing, and the catch below
            // shows that message in an error dialog before reporting EmptyResult.
            if (data == null) throw new ValidationException(errorContext, "Data");
            Long id = data.getId();
            if (id == null) throw new ValidationException(errorContext, "Details");
            if (listener != null) listener.onResult(new TaskResult(id, resultKey));
        } catch (Exception ex) {
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null)
                listener.onResult(new TaskResult(new EmptyResult(), resultKey));
        }
    }

    public void injectByDto(FridgeInjectRequestDto dto) {
        // With no request object there is nothing to send, so the method returns without a
        // progress indicator or any listener call.
        if (dto == null) return;
        Call<BaseMicroServiceAddResponse> call =
                ApiFactory.createClient(context).create(FridgeApi.class).injectFridge(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseMicroServiceAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                // Here only an EmptyResult is reported; no dialog is raised in this method.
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
