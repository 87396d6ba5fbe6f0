/*
 * Sends one new tour request to the gateway and reports the created record's id back to the
 * listener. addZaltaRo builds the client, shows progress, registers the call with the base task
 * and queues it. The callback hides progress, then either reports an empty result on failure or
 * hands the body to handleAddResponse. Every outcome that reaches the listener carries requestTag,
 * so the listener can tell which task answered.
 */
package app.daldeno;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.PjpTourRequest;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponseData;

import app.api.ZaltaRoApi;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AddZaltaRoPresenter extends BaseTask {
    /**
     * Hash of this class's name, attached to each TaskResult this presenter sends; it is public
     * and static so listeners can compare against it.
     */
    public static Integer requestTag = AddZaltaRoPresenter.class.getName().hashCode();

    public AddZaltaRoPresenter(Context context, ResultListener resultListener) {
        super(context,resultListener);
    }

    public void addZaltaRo(PjpTourRequest tourRequest) {
        // A null request returns before any progress or call, so the listener hears nothing.
        if (tourRequest == null) return;
        final Retrofit apiService = ApiFactory.createGatewayClient(context);
        final Call<BaseMicroServiceAddResponse> call = apiService.create(ZaltaRoApi.class).addSingleZaltaRo(tourRequest);
        showProgress(); addCall(call);
        call.enqueue(new ApiCallback<BaseMicroServiceAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<BaseMicroServiceAddResponse> result) {
                hideProgress();
                BaseMicroServiceAddResponse response = result.body();
                handleAddResponse(response);
            }
        });
    }

    /**
     * Checks the service status, then requires both a data block and an id inside it. Any
     * exception in the try, including a failed check, shows an error dialog with its message and
     * sends an EmptyResult instead of the id.
     */
    private void handleAddResponse(BaseMicroServiceAddResponse response) {
        try {
            checkMicroServiceResponse(response);
            BaseMicroServiceAddResponseData data = response.getData();
            if (data == null) throw new ValidationException(messageContext, "Data");
            Long zaltaRoId = data.getId();
            if (zaltaRoId == null) throw new ValidationException(messageContext, "Details");
            if (listener != null) listener.onResult(new TaskResult<>(zaltaRoId, requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
        }
    }
}
