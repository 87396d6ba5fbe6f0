/*
 * Fetches, for one product SKU, the report of retailer orders grouped by collector, and hands the
 * rows to a ResultListener. fetchCollectorSkus turns the optional DateRangeFilter into request
 * values, registers the Retrofit call with addCall and enqueues it while a progress indicator is
 * shown. The callback hides the indicator and passes the body to handleCollectorSkuResponse. The
 * listener gets a TaskResult stamped with tag in each case: the DTO list on success, or an
 * EmptyResult on a network failure or on any error found while reading the body, the latter also
 * shown in an error dialog.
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
import com.dalveno.generic.dto.RetailerOrderOfCollectorBySkuDTO;
import com.dalveno.generic.response.RetailerOrderOfCollectorBySkuResponse;
import com.dalveno.generic.response.RetailerOrderOfCollectorBySkuResponseData;

import java.util.Collections;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CollectorOrderBySkuLoader extends BaseTask {
    /**
     * Hash of the fully qualified class name, attached to every TaskResult so a listener shared by
     * several tasks can tell which one answered. Being static, it is the same for all instances.
     */
    public static Integer tag = CollectorOrderBySkuLoader.class.getName().hashCode();

    public CollectorOrderBySkuLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Runs validateResponse first, then requires a non-null data object and a non-null content
     * list; an empty list still counts as success. Any exception thrown on the way is caught, its
     * message is shown in a dialog, and the listener gets an EmptyResult instead of rows.
     */
    private void handleCollectorSkuResponse(RetailerOrderOfCollectorBySkuResponse tResponse) {
        try {
            validateResponse(tResponse);
            RetailerOrderOfCollectorBySkuResponseData responseData = tResponse.getData();
            if (responseData == null) throw new ValidationException(appContext, "Data");

            List<RetailerOrderOfCollectorBySkuDTO> dtoList = responseData.getContent();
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

    public void fetchCollectorSkus(DateRangeFilter filter, Long productSkuId) {
        // Without a SKU id no request is sent and the listener is never called, so a caller
        // waiting for a result gets none.
        if (productSkuId == null) return;

        Retrofit apiService = ApiFactory.createClient(context);
        // Each filter field is null-checked on its own, and a null filter leaves every value null,
        // so the request then carries only the SKU id. For example, a filter holding only a market
        // with id 7 gives marketIdList [7] and null for everything else.
        String fromDateStr = (filter != null && filter.getFromDate() != null) ? DateUtils.formatDate(filter.getFromDate()) : null;
        String toDateStr = (filter != null && filter.getToDate() != null) ? DateUtils.formatDate(filter.getToDate()) : null;

        String approveFilter = (filter != null && filter.getApproveFilter() != null) ? filter.getApproveFilter() : null;
        List<Long> marketIdList = (filter != null && filter.getMarket() != null) ? Collections.singletonList(filter.getMarket().getId()) : null;
        Long distributorId = (filter != null && filter.getDistributor() != null) ? filter.getDistributor().getId() : null;
        Long customerId = (filter != null && filter.getCustomer() != null) ? filter.getCustomer().getId() : null;

        Call<RetailerOrderOfCollectorBySkuResponse> call = apiService.create(RetailerOrderReportApi.class)
                .getRetailerOrderOfCollectorBySku(fromDateStr, toDateStr, productSkuId, approveFilter, marketIdList, distributorId, customerId);

        // Progress is shown before enqueueing and hidden first thing in both callback branches.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<RetailerOrderOfCollectorBySkuResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // A network failure shows no dialog here, unlike a bad body, but the listener
                // still gets an EmptyResult so it can stop waiting.
                hideProgress();
                if (listener != null) {
                    TaskResult taskResult = new TaskResult(new EmptyResult(), tag);
                    listener.onResult(taskResult);
                }
            }

            @Override
            public void onSuccess(Response<RetailerOrderOfCollectorBySkuResponse> response) {
                hideProgress();
                RetailerOrderOfCollectorBySkuResponse tResponse = response.body();
                handleCollectorSkuResponse(tResponse);
            }
        });
    }
}
