/*
 * Searches dealer invoices on the server and reports the list data to the listener, building the
 * criteria from an optional filter and order id. setFilter and setOrderId must be called before
 * execute, because execute reads both fields when it builds the SearchCriteriaDTO. The request
 * follows the same progress, track and enqueue steps as the other invoice tasks. On success the
 * listener gets the whole DealerInvoiceListResponseData, and on failure an EmptyResult, both
 * tagged with requestId.
 */
package app.invoice;

import android.content.Context;

import app.api.DealerInvoiceApi;

import app.core.ApiFactory;

import app.databinding.InvoiceFilter;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.EmptyResult;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DealerInvoiceListResponse;
import com.dalveno.generic.response.DealerInvoiceListResponseData;

import java.util.Collections;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DealerInvoiceListTask extends BaseTask {

    public static Integer requestId = DealerInvoiceListTask.class.getName().hashCode();

    /**
     * This field is optional; when it is null, the search carries only the active flag and the
     * order id.
     */
    private InvoiceFilter filter;

    /**
     * The order id is sent as is, so null leaves the order criterion unset.
     */
    private Long orderId;

    public DealerInvoiceListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setFilter(InvoiceFilter filter) {
        this.filter = filter;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    @Override
    public void execute() {
        Retrofit s = ApiFactory.createFmcgClient(context);

        SearchCriteriaDTO criteriaDTO = new SearchCriteriaDTO();
        // Every search asks for active invoices only, whatever the filter holds.
        criteriaDTO.setActive(true);
        criteriaDTO.setOrderId(orderId);
        if (filter != null) {
            criteriaDTO.setInvoiceStatusFilter(filter.getInvoiceStatusFilter());
            // Both dates pass through DateUtils.formatDate before being set, while the filter's
            // invoice status goes in unchanged.
            criteriaDTO.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            criteriaDTO.setToDate(DateUtils.formatDate(filter.getToDate()));
            // A chosen market becomes a one-element id list, so market id 12 gives [12]. With no
            // market, the id list is left unset.
            if (filter.getMarket() != null) {
                criteriaDTO.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
        }
        Call<DealerInvoiceListResponse> c = s.create(DealerInvoiceApi.class).listDealerInvoices(criteriaDTO);
        showProgress();
        trackCall(c);
        c.enqueue(new ApiCallback<DealerInvoiceListResponse>(context) {
            @Override
            public void onSuccess(Response<DealerInvoiceListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestId));
                }
            }
        });
    }

    private void handleListResponse(DealerInvoiceListResponse response) {
        try {
            checkResponse(response);
            DealerInvoiceListResponseData responseData = response.getData();
            if (responseData == null) throw new ValidationException(entity, "Data");
            // Data whose content is null fails, but an empty content list passes through as a
            // valid result.
            if (responseData.getContent() == null) throw new ValidationException(entity, "Details");
            if (listener != null) {
                listener.onResult(new TaskResult(responseData, requestId));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }

}
