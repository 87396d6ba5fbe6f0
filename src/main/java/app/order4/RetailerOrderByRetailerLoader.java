/*
 * Loads the retailer-order report grouped by retailer, filtered by date range and optionally by
 * market, distributor and customer. fetchRetailers turns the DateRangeFilter into request values,
 * enqueues the Retrofit call with progress shown, and routes the reply body to
 * handleRetailerResponse, which hands the content list to the listener. On a network failure, or
 * any error while reading the body, the listener gets an EmptyResult under tag instead, and body
 * errors are also shown in a dialog.
 */
package app.order4;

import android.content.Context;

import app.core.ApiFactory;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.api.RetailerOrderReportApi;

import app.databinding.DateRangeFilter;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.RetailerOrderByRetailerDto;
import com.dalveno.generic.response.RetailerOrderByRetailerResponse;
import com.dalveno.generic.response.RetailerOrderByRetailerResponseData;

import java.util.Collections;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerOrderByRetailerLoader extends BaseTask {
    /**
     * Hash of the class name, used as the result tag so a shared listener can see that this loader
     * answered.
     */
    public static Integer tag = RetailerOrderByRetailerLoader.class.getName().hashCode();

    public RetailerOrderByRetailerLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Passes the list on only after validateResponse succeeds and both the data object and its
     * content list are non-null; an empty list is still success. Any failure along the way is
     * caught, shown in an error dialog and reported as an EmptyResult.
     */
    private void handleRetailerResponse(RetailerOrderByRetailerResponse tResponse) {
        try {
            validateResponse(tResponse);
            RetailerOrderByRetailerResponseData responseData = tResponse.getData();
            if (responseData == null) throw new ValidationException(appContext, "Data");
            List<RetailerOrderByRetailerDto> dtoList = responseData.getContent();
            if (dtoList != null) {
                if (listener != null) {
                    TaskResult taskResult = new TaskResult(dtoList, tag);
                    listener.onResult(taskResult);
                }
            } else {
                throw new ValidationException(appContext, "List");
            }
        } catch (Exception ex) {
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                TaskResult taskResult = new TaskResult(new EmptyResult(), tag);
                listener.onResult(taskResult);
            }
        }
    }

    public void fetchRetailers(DateRangeFilter filter) {
        // With no filter the method returns without a request or a callback, so the caller
        // receives no result.
        if (filter == null) return;

        Retrofit apiService = ApiFactory.createClient(context);
        // Missing fields become null request values rather than stopping the request. A market
        // contributes a one-element id list, for example market 3 gives [3], and distributor and
        // customer contribute their ids.
        String approveFilter = filter.getApproveFilter() != null ? filter.getApproveFilter() : null;
        String fromDateStr = filter.getFromDate() != null ? DateUtils.formatDate(filter.getFromDate()) : null;
        String toDateStr = filter.getToDate() != null ? DateUtils.formatDate(filter.getToDate()) : null;
        List<Long> marketIdList = filter.getMarket() != null ? Collections.singletonList(filter.getMarket().getId()) : null;
        Long distributorId = filter.getDistributor() != null ? filter.getDistributor().getId() : null;
        Long customerId = filter.getCustomer() != null ? filter.getCustomer().getId() : null;
        Call<RetailerOrderByRetailerResponse> call = apiService.create(RetailerOrderReportApi.class).getRetailerOrderByRetailer(fromDateStr, toDateStr, approveFilter, marketIdList, distributorId, customerId);

        // The progress indicator goes up just before the call is enqueued and comes down at the
        // start of either callback branch.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<RetailerOrderByRetailerResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // No dialog on a transport failure; the listener only learns of it through the
                // empty result.
                hideProgress();
                if (listener != null) {
                    TaskResult taskResult = new TaskResult(new EmptyResult(), tag);
                    listener.onResult(taskResult);
                }
            }

            @Override
            public void onSuccess(Response<RetailerOrderByRetailerResponse> response) {
                // The indicator is hidden before the body is handled, so it clears even when the
                // handler then reports an error.
                hideProgress();
                RetailerOrderByRetailerResponse tResponse = response.body();
                handleRetailerResponse(tResponse);
            }
        });
    }
}
