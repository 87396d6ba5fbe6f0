/*
 * Deletes a single record through ZaltaRoApi by its Long id and reports the result under
 * requestKey. deleteZaltaRo enqueues the request, and onDeleteResponse validates the body with
 * checkMicroServiceResponse and requires a data object before delivering it. Any failure ends in
 * an EmptyResult. Validation failures also show the exception message in an error dialog.
 */
package app.pelvenex;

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

public class DeleteZaltaRoTask extends BaseTask {

    public static Integer requestKey = DeleteZaltaRoTask.class.getName().hashCode();

    public DeleteZaltaRoTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Success requires both the microservice check and a non-null data object. There is no id
     * check here, unlike the check-in and check-out tasks.
     */
    private void onDeleteResponse(DeleteSingleZaltaRoResponse response) {
        try {
            checkMicroServiceResponse(response);
            DeleteSingleZaltaRoResponseData responseData = response.getData();
            if (responseData == null) throw new ValidationException(appContext, "Data");
            if (listener != null) {
                // Listeners get DeleteSingleZaltaRoResponseData on success and EmptyResult on
                // failure, so they must check which type arrives.
                listener.onResult(new TaskResult(responseData, requestKey));
            }
        }
        catch (Exception ex) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestKey));
            }
        }
    }

    /**
     * The id is passed to the API unchecked. Unlike the other tasks' entry methods, there is no
     * early return for null here.
     */
    public void deleteZaltaRo(Long deleteRequest) {
        Retrofit apiService = ApiFactory.createClient(context);
        Call<DeleteSingleZaltaRoResponse> call = apiService.create(ZaltaRoApi.class).deleteSingleZaltaRo(deleteRequest);
        showProgress();
        registerCall(call);
        // Both callbacks hide progress first. A failure reports EmptyResult without reaching
        // onDeleteResponse.
        call.enqueue(new ApiCallback<DeleteSingleZaltaRoResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestKey));
                }
            }

            @Override
            public void onResponse(Response<DeleteSingleZaltaRoResponse> response) {
                hideProgress();
                onDeleteResponse(response.body());
            }
        });
    }
}
