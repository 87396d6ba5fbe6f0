/*
 * Deletes one route plan record by id through the gateway and reports the response data to the
 * listener. deleteZaltaRo queues the call. handleDeleteResponse checks status, requires a data
 * block and reports that block. Failures report an EmptyResult tagged with requestTag, and handler
 * errors also show a dialog.
 */
package app.daldeno;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.DeleteSingleZaltaRoResponse;
import com.dalveno.generic.response.DeleteSingleZaltaRoResponseData;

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

public class DeleteZaltaRoPresenter extends BaseTask {
    public static Integer requestTag = DeleteZaltaRoPresenter.class.getName().hashCode();

    public DeleteZaltaRoPresenter(Context context, ResultListener resultListener) {
        super(context,resultListener);
    }

    /**
     * There is no null guard here; the id is passed to the API call as given.
     */
    public void deleteZaltaRo(Long zaltaRoId) {
        final Retrofit apiService = ApiFactory.createGatewayClient(context);
        final Call<DeleteSingleZaltaRoResponse> call = apiService.create(ZaltaRoApi.class).deleteSingleRoutePlan(zaltaRoId);
        showProgress(); addCall(call);
        call.enqueue(new ApiCallback<DeleteSingleZaltaRoResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<DeleteSingleZaltaRoResponse> result) {
                hideProgress();
                DeleteSingleZaltaRoResponse response = result.body();
                handleDeleteResponse(response);
            }
        });
    }

    private void handleDeleteResponse(DeleteSingleZaltaRoResponse response) {
        try {
            checkMicroServiceResponse(response);
            DeleteSingleZaltaRoResponseData data = response.getData();
            if (data == null) throw new ValidationException(messageContext, "Data");
            // The whole data object is the success payload, so the listener must cast to
            // DeleteSingleZaltaRoResponseData.
            if (listener != null) listener.onResult(new TaskResult<>(data, requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
        }
    }
}
