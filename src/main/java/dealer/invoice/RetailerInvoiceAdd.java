/*
 * Posts a new retailer-to-dealer invoice and reports whether the server gave it an id. addInvoice
 * ignores a null DTO; otherwise it builds and enqueues the call with progress shown, and the
 * success callback passes the body to handleAddResponse for validation. Every completed call sends
 * the listener one TaskResult tagged with requestKey: the whole response on success, or an
 * EmptyResult on any failure. An error dialog is shown on both failure paths.
 */
package dealer.invoice;

import android.content.Context;

import app.api.RetailerToDealerInvoiceService;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.RetailerToDealerInvoiceDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerInvoiceAdd extends BaseTask {
    public static Integer requestKey = RetailerInvoiceAdd.class.getName().hashCode();

    public RetailerInvoiceAdd(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * The listener gets the whole BaseAddResponse, not just its data, so the new id is read as
     * response.getData().getId(). Data without an id counts as a failure. Checks run as
     * checkResponse, null data, null id, and the first one to throw sends the flow to the catch.
     */
    private void handleAddResponse(BaseAddResponse baseAddResponse) {
        try {
            checkResponse(baseAddResponse);
            BaseAddResponseData data = baseAddResponse.getData();
            if (data == null)
                throw new ValidationException(this.appContext, "Data");
            if (data.getId() == null)
                throw new ValidationException(this.appContext, "Details");
            if (this.listener != null) {
                TaskResult result = new TaskResult(baseAddResponse, requestKey);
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

    public void addInvoice(final RetailerToDealerInvoiceDTO invoiceDTO) {
        // A null DTO returns before any request, progress or listener call, so the listener hears
        // nothing for it.
        if (invoiceDTO == null) return;
        Retrofit apiService = ApiFactory.createFmcgClient(this.context);
        Call<BaseAddResponse> apiCall = apiService.create(RetailerToDealerInvoiceService.class)
                .addRetailerToDealerInvoice(invoiceDTO);
        // Start Progress Indicator
        this.showProgress();
        this.registerCall(apiCall);
        apiCall.enqueue(new ApiCallback<BaseAddResponse>(this.context) {
            @Override
            public void onFailure(Throwable throwable) {
                // Stop Progress Indicator
                hideProgress();
                // The throwable's message is shown before the listener is told, unlike the other
                // tasks' failure paths.
                DialogUtil.showMessage(RetailerInvoiceAdd.this.context, R.string.dialog_title_error, throwable.getMessage());
                if (RetailerInvoiceAdd.this.listener != null) {
                    TaskResult result = new TaskResult(new EmptyResult(), requestKey);
                    RetailerInvoiceAdd.this.listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                // Stop Progress Indicator
                hideProgress();
                // A null body ends in handleAddResponse's catch and so in an EmptyResult.
                handleAddResponse(response.body());
            }
        });
    }
}
