/*
 * Requests the invoice list for the start and end dates of a DateRangeState and delivers the
 * content list to a ResultListener under this class's resultKey. setCriteria must run before load.
 * load formats both dates with DateUtils, sends them with two null arguments, shows progress and
 * enqueues the call. On success, handleResponse checks the body and passes the data to
 * updatePaging before handing on the list. Any failure gives an EmptyResult under the same key.
 */
package invoice2;

import android.content.Context;

import app.api.InvoiceApi;
import app.core.ApiFactory;
import app.databinding.DateRangeState;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerInvoiceListDTO;
import com.dalveno.generic.response.fmcgCustomerInvoiceListResponse;
import com.dalveno.generic.response.fmcgCustomerInvoiceListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class CustomerInvoiceListTask extends BaseTask {
    public static Integer resultKey = CustomerInvoiceListTask.class.getName().hashCode();
    /**
     * load reads this without a null check, so calling load before setCriteria throws
     * NullPointerException before any progress is shown or any request is sent.
     */
    private DateRangeState criteria;

    public CustomerInvoiceListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(fmcgCustomerInvoiceListResponse response) {
        try {
            checkResponse(response);
            fmcgCustomerInvoiceListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(label, "Data");
            }
            // The content list itself is not null-checked, so a null list reaches the listener as
            // the result value.
            List<CustomerInvoiceListDTO> items = data.getContent();
            // This runs before the listener is called, so any paging state it keeps is current by
            // the time the listener sees the items.
            updatePaging(data);
            if (listener != null) {
                listener.onResult(new TaskResult(items, resultKey));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), resultKey));
            }
        }
    }

    public void setCriteria(DateRangeState criteria) {
        this.criteria = criteria;
    }

    @Override
    public void load() {
        // The two trailing arguments are always null from this task; only the formatted start and
        // end dates vary between calls.
        Call<fmcgCustomerInvoiceListResponse> call = ApiFactory.createClient(context).create(InvoiceApi.class).list(
                DateUtils.formatDate(criteria.getStartDate()),
                DateUtils.formatDate(criteria.getEndDate()),
                null,
                null
        );
        showProgress();
        execute(call);
        call.enqueue(new ApiCallback<fmcgCustomerInvoiceListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), resultKey));
                }
            }

            @Override
            public void onSuccess(Response<fmcgCustomerInvoiceListResponse> response) {
                hideProgress();
                fmcgCustomerInvoiceListResponse body = response.body();
                handleResponse(body);
            }
        });
    }
}
