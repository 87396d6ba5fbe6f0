/*
 * Sends an invoice request to the server for a preview and delivers the returned data to a
 * ResultListener under this class's resultKey. preview ignores a null request; otherwise it shows
 * progress and enqueues the call. The callback hides progress and hands the body to
 * handleResponse, which passes the data on once checkResponse succeeds. Transport failures and
 * failed checks both produce an EmptyResult under the same key.
 */
package invoice2;

import android.content.Context;

import app.api.InvoiceApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.InvoiceAddRequestDto;
import com.dalveno.generic.response.CustomerInvoicePreviewResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerInvoicePreviewTask extends BaseTask {
    public static Integer resultKey = CustomerInvoicePreviewTask.class.getName().hashCode();


    public CustomerInvoicePreviewTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(CustomerInvoicePreviewResponse response) {
        try {
            checkResponse(response);
            if (listener != null) {
                // Data is handed on without a null check, so a null data field reaches the
                // listener as a null result value.
                listener.onResult(new TaskResult(response.getData(), resultKey));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), resultKey));
            }
        }
    }

    /**
     * With a null request this returns at once: no progress, no request and no listener call, so a
     * caller waiting on resultKey hears nothing in that case.
     */
    public void preview(InvoiceAddRequestDto invoiceDto) {
        if (invoiceDto == null) {
            return;
        }
        Retrofit client = ApiFactory.createClient(context);
        Call<CustomerInvoicePreviewResponse> call = client.create(InvoiceApi.class).preview(invoiceDto);
        showProgress();
        execute(call);
        call.enqueue(new ApiCallback<CustomerInvoicePreviewResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), resultKey));
                }
            }

            @Override
            public void onSuccess(Response<CustomerInvoicePreviewResponse> response) {
                hideProgress();
                CustomerInvoicePreviewResponse body = response.body();
                handleResponse(body);
            }
        });

    }
}
