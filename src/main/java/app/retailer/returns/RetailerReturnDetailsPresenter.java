/*
 * Fetches the details of one retailer return by order and hands them to the listener.
 * loadReturnDetails queues the gateway call with the id. handleDetailsResponse runs the
 * microservice check, rejects a missing data block and reports that block. A failed call or any
 * handler exception ends in an EmptyResult tagged with requestTag, with an error dialog on the
 * handler path.
 */
package app.retailer.returns;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.RetailerReturnByOrderDetailsResponse;

import app.api.RetailerReturnByOrderService;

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

public class RetailerReturnDetailsPresenter extends BaseTask {
    public static Integer requestTag = RetailerReturnDetailsPresenter.class.getName().hashCode();

    public RetailerReturnDetailsPresenter(Context context, ResultListener resultListener) {
        super(context,resultListener);
    }

    /**
     * The id is not checked; a null goes to the service call as given.
     */
    public void loadReturnDetails(Long returnByOrderId) {
        Retrofit apiService = ApiFactory.createGatewayClient(context);
        final Call<RetailerReturnByOrderDetailsResponse> call = apiService.create(RetailerReturnByOrderService.class).getReturnByOrderDetails(returnByOrderId);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<RetailerReturnByOrderDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<RetailerReturnByOrderDetailsResponse> result) {
                hideProgress();
                RetailerReturnByOrderDetailsResponse response = result.body();
                handleDetailsResponse(response);
            }
        });
    }

    private void handleDetailsResponse(RetailerReturnByOrderDetailsResponse response) {
        try {
            checkMicroServiceResponse(response);
            if (response.getData() == null) throw new ValidationException(messageContext, "Data");
            // The payload is the data object taken straight from the response, so the listener
            // casts to that type.
            if (listener != null) listener.onResult(new TaskResult<>(response.getData(), requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
        }
    }
}
