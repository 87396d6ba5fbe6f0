/*
 * Fetches one customer invoice by id and passes it to the listener. loadInvoice queues the request
 * and shows progress. The callback hides progress and hands the body to handleDetailsResponse.
 * Both the data object and the invoice inside it must be present. Otherwise an error dialog is
 * shown and an EmptyResult tagged with requestTag is sent, as after a failed call.
 */
package app.invoice3;

import android.content.Context;

import app.api.CustomerInvoiceApi;
import app.core.ApiFactory;
import app.sync.TaskCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.response.CustomerInvoiceResponse;
import com.dalveno.generic.response.CustomerInvoiceResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerInvoiceDetails extends BaseTask {

    public static Integer requestTag = CustomerInvoiceDetails.class.getName().hashCode();

    public CustomerInvoiceDetails(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleDetailsResponse(CustomerInvoiceResponse response) {
        try {
            validateResponse(response);
            CustomerInvoiceResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(taskName,"Data");
            }
            CustomerInvoiceDTO details = data.getCustomerInvoice();
            // Unlike BrareZaDetails, a missing record is an error here, so the listener is never
            // handed a null invoice.
            if (details == null) {
                throw new ValidationException(taskName,"Details");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(details, requestTag));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }

    public void loadInvoice(Long id) {
        // The id goes to getCustomerInvoice unchecked, with no early return on null as in the
        // BrareZa loaders.
        Retrofit service = ApiFactory.createFmcgClient(context);
        Call<CustomerInvoiceResponse> call = service.create(CustomerInvoiceApi.class).getCustomerInvoice(id);
        showProgress();
        trackCall(call);

        call.enqueue(new TaskCallback<CustomerInvoiceResponse>(context) {
            // Progress is hidden first on both paths, before any result is sent or error dialog
            // shown.
            @Override
            public void onSuccess(Response<CustomerInvoiceResponse> response) {
                hideProgress();
                CustomerInvoiceResponse dto = response.body();
                handleDetailsResponse(dto);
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

}
