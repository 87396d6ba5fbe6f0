/*
 * Fetches the active retailer-to-dealer invoices, optionally narrowed to one order and an
 * InvoiceFilter, and reports the response data to the listener. Callers set orderId and filter
 * first, because load reads both when it builds the SearchCriteriaDTO. The request is enqueued
 * with progress shown, and the callback passes the body to handleListResponse. That method hands
 * over the data when its content list is present and an EmptyResult otherwise; a network failure
 * also yields an EmptyResult. Each result is tagged with requestKey.
 */
package dealer.invoice;

import android.content.Context;

import app.api.RetailerToDealerInvoiceService;
import app.core.ApiFactory;
import app.databinding.InvoiceFilter;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RetailerToDealerInvoiceListResponse;
import com.dalveno.generic.response.RetailerToDealerInvoiceListResponseData;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerInvoiceListTask extends BaseTask {
    public static Integer requestKey = RetailerInvoiceListTask.class.getName().hashCode();
    /**
     * Copied into the criteria on each load, null included.
     */
    private Long orderId;
    /**
     * When null, only the active flag and orderId go into the criteria.
     */
    private InvoiceFilter filter;

    public RetailerInvoiceListTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * An empty content list is accepted; only a failed checkResponse, null data or null content
     * fails. Any of these shows an error dialog and reports an EmptyResult.
     */
    private void handleListResponse(RetailerToDealerInvoiceListResponse body) {
        try {
            checkResponse(body);
            RetailerToDealerInvoiceListResponseData data = body.getData();
            if (data == null)
                throw new ValidationException(this.appContext, "Data");
            if (data.getContent() == null)
                throw new ValidationException(this.appContext, "Details");
            if (this.listener != null) {
                TaskResult result = new TaskResult(data, requestKey);
                listener.onResult(result);
            }
        } catch (Exception e) {
            DialogUtil.showMessage(this.context, R.string.dialog_title_error, e.getMessage());
            if (this.listener != null) {
                TaskResult result = new TaskResult(new EmptyResult(), requestKey);
                listener.onResult(result);
            }
        }
    }

    /**
     * Takes effect on the next load; a request already sent keeps the criteria it was built with.
     */
    public void setFilter(InvoiceFilter filter) {
        this.filter = filter;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    @Override
    public void load() {
        // Request
        Retrofit apiService = ApiFactory.createFmcgClient(this.context);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(true);
        searchCriteriaDTO.setOrderId(orderId);
        // Both dates go through DateUtils.formatDate, null ones included. The market list is set
        // only when a market is chosen, as a one-element list holding its id.
        if (filter != null) {
            searchCriteriaDTO.setInvoiceStatusFilter(filter.getInvoiceStatusFilter());
            searchCriteriaDTO.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            searchCriteriaDTO.setToDate(DateUtils.formatDate(filter.getToDate()));
            if (filter.getMarket() != null) {
                searchCriteriaDTO.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
        }
        Call<RetailerToDealerInvoiceListResponse> apiCall = apiService.create(RetailerToDealerInvoiceService.class).listRetailerToDealerInvoices(searchCriteriaDTO);
        // Start progress indicator
        this.showProgress();
        this.registerCall(apiCall);
        // Callback
        apiCall.enqueue(new ApiCallback<RetailerToDealerInvoiceListResponse>(this.context) {

            @Override
            public void onFailure(Throwable throwable) {
                // Stop Progress Indicator
                hideProgress();
                // A transport failure yields an EmptyResult with no error dialog, unlike a failed
                // check in handleListResponse.
                if (RetailerInvoiceListTask.this.listener != null) {
                    TaskResult result = new TaskResult(new EmptyResult(), requestKey);
                    RetailerInvoiceListTask.this.listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<RetailerToDealerInvoiceListResponse> response) {
                // Stop Progress Indicator
                hideProgress();
                handleListResponse(response.body());
            }
        });

    }
}
