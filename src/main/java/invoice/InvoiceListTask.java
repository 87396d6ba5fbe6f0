/*
 * Fetches customer invoices matching an optional filter and order id and passes the invoice list
 * to the listener. Callers set the filter and order id through the setters, then call execute.
 * execute builds a SearchCriteriaDTO, posts it with getCustomerInvoices on the FMCG client and
 * enqueues the tracked call. handleListResponse checks the body with checkResponse and unwraps
 * data.getContent(); every failure reports an EmptyResult under taskKey.
 */
package invoice;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerInvoiceListResponse;
import com.dalveno.generic.response.CustomerInvoiceListResponseData;

import app.api.InvoiceApi;

import java.util.Collections;
import java.util.List;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.databinding.InvoiceFilter;

import app.visit2.DialogUtil;
import app.visit2.DateUtils;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InvoiceListTask extends BaseTask {

    public static Integer taskKey = InvoiceListTask.class.getName().hashCode();

    /**
     * Both are set by the setters and read only in execute; they stay set across calls until
     * replaced.
     */
    private InvoiceFilter filter;
    private Long orderId;

    public InvoiceListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void execute() {
        // building api
        Retrofit service = ApiFactory.createFmcgClient(context);
        // search criteria
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // Status, both dates and market are copied only when a filter is set. A filter without a
        // market leaves the market id list unset, and a market with id 12 sends [12].
        if (filter != null) {
            searchCriteria.setInvoiceStatusFilter(filter.getInvoiceStatusFilter());
            searchCriteria.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            searchCriteria.setToDate(DateUtils.formatDate(filter.getToDate()));
            if (filter.getMarket() != null) {
                searchCriteria.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
        }
        // The order id is applied even without a filter, so a lone order id still narrows the
        // search; null is passed through as is.
        searchCriteria.setOrderId(orderId);
        InvoiceApi api = service.create(InvoiceApi.class);
        Call<CustomerInvoiceListResponse> call = api.getCustomerInvoices(searchCriteria);
        // call api
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<CustomerInvoiceListResponse>(context) {
            @Override
            public void onSuccess(Response<CustomerInvoiceListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskKey));
                }
            }
        });
    }

    /**
     * Empty data raises a ValidationException with Data, and a null content list raises one with
     * Details. Both land in the catch, which shows the message and sends an EmptyResult.
     */
    private void handleListResponse(CustomerInvoiceListResponse response) {
        try {
            checkResponse(response);
            // response body
            CustomerInvoiceListResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            List<CustomerInvoiceDTO> list = data.getContent();
            if (list == null) throw new ValidationException(entityName, "Details");
            // notify result
            if (listener != null) listener.onResult(new TaskResult(list, taskKey));
        } catch (Exception ex) {
            // handle error
            DialogUtil
                    .showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            // notify result
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskKey));
            }
        }
    }

    public void setFilter(InvoiceFilter filter) {
        this.filter = filter;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
