/*
 * Loads the retailer-order report grouped by product for a date range and an optional market,
 * distributor and customer. fetchProducts maps the DateRangeFilter fields to request values,
 * enqueues the Retrofit call with progress shown, and passes the response body to
 * handleProductResponse, which forwards the content list to the listener. Network failures and bad
 * bodies both end in an EmptyResult under the same tag; only a bad body also shows an error
 * dialog.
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
import com.dalveno.generic.dto.microservice.RetailerOrderByProductDto;
import com.dalveno.generic.response.RetailerOrderByProductResponse;
import com.dalveno.generic.response.RetailerOrderByProductResponseData;

import java.util.Collections;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerOrderByProductLoader extends BaseTask {
    /**
     * Class-name hash carried by each TaskResult so the listener can match results to this loader.
     */
    public static Integer tag = RetailerOrderByProductLoader.class.getName().hashCode();

    public RetailerOrderByProductLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Requires validateResponse to pass, a non-null data object and a non-null content list; an
     * empty list is still delivered as success. Any exception becomes an error dialog with its
     * message plus an EmptyResult for the listener.
     */
    private void handleProductResponse(RetailerOrderByProductResponse tResponse) {
        try {
            validateResponse(tResponse);
            RetailerOrderByProductResponseData responseData = tResponse.getData();
            if (responseData == null) throw new ValidationException(appContext, "Data");
            List<RetailerOrderByProductDto> dtoList = responseData.getContent();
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

    public void fetchProducts(DateRangeFilter filter) {
        // A filter is required here, unlike the SKU loader; with none, no request is made and the
        // listener hears nothing.
        if (filter == null) return;

        Retrofit apiService = ApiFactory.createClient(context);
        // Each criterion is optional on its own: an absent date, market, distributor or customer
        // goes to the API as null. A market is sent as a one-element list of its id, so market 12
        // becomes [12].
        String approveFilter = filter.getApproveFilter() != null ? filter.getApproveFilter() : null;
        String fromDateStr = filter.getFromDate() != null ? DateUtils.formatDate(filter.getFromDate()) : null;
        String toDateStr = filter.getToDate() != null ? DateUtils.formatDate(filter.getToDate()) : null;
        List<Long> marketIdList = filter.getMarket() != null ? Collections.singletonList(filter.getMarket().getId()) : null;
        Long distributorId = filter.getDistributor() != null ? filter.getDistributor().getId() : null;
        Long customerId = filter.getCustomer() != null ? filter.getCustomer().getId() : null;
        Call<RetailerOrderByProductResponse> call = apiService.create(RetailerOrderReportApi.class).getRetailerOrderByProduct(fromDateStr, toDateStr, approveFilter, marketIdList, distributorId, customerId);

        // Progress is shown only once the call is built and is hidden at the start of both
        // callback branches.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<RetailerOrderByProductResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // A transport failure shows no dialog; the empty result alone tells the listener
                // the load has ended.
                hideProgress();
                if (listener != null) {
                    TaskResult taskResult = new TaskResult(new EmptyResult(), tag);
                    listener.onResult(taskResult);
                }
            }

            @Override
            public void onSuccess(Response<RetailerOrderByProductResponse> response) {
                // hideProgress runs before the body is handled, so the indicator clears even when
                // handling then fails.
                hideProgress();
                RetailerOrderByProductResponse tResponse = response.body();
                handleProductResponse(tResponse);
            }
        });
    }
}
