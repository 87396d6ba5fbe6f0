/*
 * Loads a summary of invoiced products from one of four invoice services, chosen by two flags, and
 * passes the list to the listener. A caller may set an InvoiceFilter through setFilter before
 * calling loadProducts. loadProducts turns the filter into search criteria, picks the service,
 * queues the request and shows progress. The callback hides progress and runs handleListResponse.
 * That handler forwards the content list, or shows an error dialog and sends an EmptyResult tagged
 * with requestTag.
 */
package app.invoice3;

import android.content.Context;

import app.api.CustomerInvoiceApi;
import app.api.DealerInvoiceApi;
import app.api.DistributorInvoiceService;
import app.api.RetailerToDealerInvoiceService;
import app.core.ApiFactory;
import app.databinding.InvoiceFilter;
import app.sync.TaskCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrderedProductSummaryDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.InvoiceProductSummaryListResponse;
import com.dalveno.generic.response.InvoiceProductSummaryListResponseData;

import java.util.Collections;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InvoiceProductSummaryList extends BaseTask {

    public static Integer requestTag = InvoiceProductSummaryList.class.getName().hashCode();

    /**
     * Stays in place between loads until setFilter replaces it; null leaves status, dates and
     * market unset in the criteria.
     */
    private InvoiceFilter filter;

    public InvoiceProductSummaryList(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleListResponse(InvoiceProductSummaryListResponse response) {
        try {
            validateResponse(response);
            InvoiceProductSummaryListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(taskName, "Data");
            }
            List<OrderedProductSummaryDTO> list = data.getContent();
            // An empty list is forwarded as is; only a missing list is an error.
            if (list == null) {
                throw new ValidationException(taskName, "List");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(list, requestTag));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }

    public void loadProducts(boolean isDealer, boolean isRetailer) {
        Retrofit service = ApiFactory.createFmcgClient(context);
        Call<InvoiceProductSummaryListResponse> call;
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // Active is set on every request, with or without a filter.
        dto.setActive(true);
        if (filter != null) {
            dto.setInvoiceStatusFilter(filter.getInvoiceStatusFilter());
            dto.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            dto.setToDate(DateUtils.formatDate(filter.getToDate()));
            // A chosen market narrows the search to a one-element id list holding that market's
            // id; without one the market list stays unset.
            if (filter.getMarket()!=null) {
                dto.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
        }
        // The flags pick the service: retailer and dealer use DealerInvoiceApi, retailer alone
        // uses RetailerToDealerInvoiceService, dealer alone uses DistributorInvoiceService, and
        // neither uses CustomerInvoiceApi. For example, loadProducts(false, true) reaches the
        // retailer-to-dealer summary. All four take the same criteria and return the same response
        // type.
        if (isRetailer) {
            if (isDealer) {
                call = service.create(DealerInvoiceApi.class).getInvoiceProductSummary(dto);
            } else {
                call = service.create(RetailerToDealerInvoiceService.class).getInvoiceProductSummary(dto);
            }
        } else {
            if (isDealer) {
                call = service.create(DistributorInvoiceService.class).getDistributorInvoiceProductSummary(dto);
            } else {
                call = service.create(CustomerInvoiceApi.class).getInvoiceProductSummary(dto);
            }
        }
        showProgress();
        trackCall(call);

        call.enqueue(new TaskCallback<InvoiceProductSummaryListResponse>(context) {
            @Override
            public void onSuccess(Response<InvoiceProductSummaryListResponse> response) {
                hideProgress();
                InvoiceProductSummaryListResponse dto = response.body();
                handleListResponse(dto);
            }

            @Override
            public void onFailure(Throwable e) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }
        });
    }

    /**
     * Takes effect on the next loadProducts call; a request already queued keeps the criteria it
     * was built with.
     */
    public void setFilter(InvoiceFilter filter) {
        this.filter = filter;
    }
}
