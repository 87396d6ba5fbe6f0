/*
 * Searches retailer returns by order using caller-supplied criteria and reports the matching list.
 * loadReturnList queues the gateway call. handleListResponse checks status, then requires a data
 * block and a list inside it. A failed call or any handler exception reports an EmptyResult tagged
 * with requestTag, and handler exceptions also show an error dialog with the exception message.
 */
package app.retailer.returns;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.alviRoByOrder.RetailerReturnByOrderListDTO;
import com.dalveno.generic.dto.alviRoByOrder.RetailerReturnByOrderListRequestDTO;
import com.dalveno.generic.response.RetailerReturnByOrderListResponse;
import com.dalveno.generic.response.RetailerReturnByOrderListResponseData;

import app.api.RetailerReturnByOrderService;

import java.util.List;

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

public class RetailerReturnListPresenter extends BaseTask {
    public static Integer requestTag = RetailerReturnListPresenter.class.getName().hashCode();

    public RetailerReturnListPresenter(Context context, ResultListener resultListener) {
        super(context,resultListener);
    }

    /**
     * The search object is sent as given, with no null check, so every filter comes from the
     * caller.
     */
    public void loadReturnList(RetailerReturnByOrderListRequestDTO search) {
        Retrofit apiService = ApiFactory.createGatewayClient(context);
        final Call<RetailerReturnByOrderListResponse> call = apiService.create(RetailerReturnByOrderService.class).listReturnsByOrder(search);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<RetailerReturnByOrderListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<RetailerReturnByOrderListResponse> result) {
                hideProgress();
                RetailerReturnByOrderListResponse response = result.body();
                handleListResponse(response);
            }
        });
    }

    private void handleListResponse(RetailerReturnByOrderListResponse response) {
        try {
            checkMicroServiceResponse(response);
            RetailerReturnByOrderListResponseData data = response.getData();
            // A missing data block and a missing list raise different messages, Data and Details,
            // so the dialog shows which level was absent.
            if (data == null) throw new ValidationException(messageContext, "Data");
            List<RetailerReturnByOrderListDTO> details = data.getList();
            if (details == null) throw new ValidationException(messageContext, "Details");
            // An empty list is a valid result and is passed on like any other; only null is
            // rejected.
            if (listener != null) listener.onResult(new TaskResult<>(details, requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
        }
    }
}
