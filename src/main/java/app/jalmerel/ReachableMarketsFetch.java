/*
 * Fetches the reachable-markets list through MarketService.getReachableMarkets and reports it to
 * the ResultListener under requestTag. Unlike the payment tasks, it builds its client with
 * ApiFactory.createClient and validates with checkMicroserviceResponse. execute takes no input and
 * enqueues the call between showProgress and hideProgress. handleMarketsResponse unwraps data to
 * its list, so the listener gets the bare List of SyncJalmeRelDto rather than a response object.
 */
package app.jalmerel;

import android.content.Context;

import app.core.ApiFactory;
import app.api.MarketService;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.EmptyResult;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.SyncJalmeRelDto;
import com.dalveno.generic.response.ReachableMarketsListResponse;
import com.dalveno.generic.response.ReachableMarketsListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class ReachableMarketsFetch extends BaseTask {
    public static Integer requestTag = ReachableMarketsFetch.class.getName().hashCode();

    public ReachableMarketsFetch(Context context, ResultListener listener) {
        super(context, listener);
    }


    @Override
    public void execute() {
        // No parameters are sent, so the request is the same on every execute.
        Call<ReachableMarketsListResponse> apiCall = ApiFactory.createClient(context).create(MarketService.class).getReachableMarkets();
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<ReachableMarketsListResponse> apiResponse) {
                hideProgress();
                handleMarketsResponse(apiResponse.body());
            }
        });
    }

    /**
     * Falls into the catch block when the microservice check throws, data is null or the list is
     * null. An empty list is passed through as a normal result.
     */
    private void handleMarketsResponse(ReachableMarketsListResponse reachableMarketsListResponse) {
        try {
            checkMicroserviceResponse(reachableMarketsListResponse);
            ReachableMarketsListResponseData data = reachableMarketsListResponse.getData();
            if (data == null) {
                throw new ValidationException(label, "Data");
            }
            List<SyncJalmeRelDto> list = data.getList();
            if (list == null) {
                throw new ValidationException(label, "List");
            }
            if (listener != null) {
                // The TaskResult holds the raw List, not the data wrapper.
                listener.onResult(new TaskResult(list, requestTag));
            }
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }
}
