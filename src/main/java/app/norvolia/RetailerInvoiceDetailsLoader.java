/*
 * Fetches the details of one retailer-to-dealer invoice from the FMCG API and hands the invoice
 * DTO, not the wrapping response, to the listener. loadInvoiceDetails creates the service, shows
 * progress, registers the call and enqueues it; the success callback passes the body to
 * handleInvoiceDetailsResponse, which unwraps response, data and invoice in turn. A missing level
 * at any step, or a transport failure, gives the listener an EmptyResult instead.
 */
package app.norvolia;

import android.content.Context;

import app.api.RetailerToDealerInvoiceService;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.RetailerToDealerInvoiceDTO;
import com.dalveno.generic.response.RetailerToDealerInvoiceDetailsResponse;
import com.dalveno.generic.response.RetailerToDealerInvoiceDetailsResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads retailer to dealer invoice details
 */
public class RetailerInvoiceDetailsLoader extends BaseTask {
    /**
     * Tags every TaskResult from this loader; the hash of the fully qualified class name.
     */
    public static Integer requestId = RetailerInvoiceDetailsLoader.class.getName().hashCode();

    public RetailerInvoiceDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Process retailer to dealer invoice details [get] response
     *
     * @param response Response object
     */
    private void handleInvoiceDetailsResponse(RetailerToDealerInvoiceDetailsResponse response) {
        try {
            validateBaseResponse(response);
            RetailerToDealerInvoiceDetailsResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            // Unwrapping goes response, then data, then invoice; each null level throws with its
            // own label ("Data" or "Details") so the dialog says which part was absent.
            RetailerToDealerInvoiceDTO invoice = data.getRetailerToDealerInvoice();
            if (invoice == null) throw new ValidationException(entityName, "Details");
            if (listener != null) listener.onResult(new TaskResult(invoice, requestId));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    /**
     * Sends retailer to dealer invoice details [get] request
     */
    public void loadInvoiceDetails(Long invoiceId) {
        // The id is passed through unchecked; unlike the delivery submitters there is no null
        // guard, so a null id still produces a request.
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        RetailerToDealerInvoiceService service = apiService.create(RetailerToDealerInvoiceService.class);
        Call<RetailerToDealerInvoiceDetailsResponse> call = service.getRetailerToDealerInvoiceDetails(invoiceId);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<RetailerToDealerInvoiceDetailsResponse>(context) {

            @Override
            public void onFailure(Throwable t) {
                // Progress is hidden first so the indicator is down before the listener reacts to
                // the empty result.
                hideProgress();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<RetailerToDealerInvoiceDetailsResponse> response) {
                hideProgress();
                handleInvoiceDetailsResponse(response.body());
            }
        });
    }
}
