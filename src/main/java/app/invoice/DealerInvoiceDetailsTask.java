/*
 * Fetches one dealer invoice by id and hands its DTO to the listener. loadDetails shows progress,
 * registers the call with the base task and enqueues it. The callback hides progress before
 * handleDetailsResponse checks the body. The listener receives the DealerInvoiceDTO itself, not
 * the wrapping response, tagged with requestId, and any failure delivers an EmptyResult under the
 * same id instead.
 */
package app.invoice;

import android.content.Context;

import app.api.DealerInvoiceApi;

import app.core.ApiFactory;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.EmptyResult;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DealerInvoiceDTO;
import com.dalveno.generic.response.DealerInvoiceDetailsResponse;
import com.dalveno.generic.response.DealerInvoiceDetailsResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DealerInvoiceDetailsTask extends BaseTask {

    public static Integer requestId = DealerInvoiceDetailsTask.class.getName().hashCode();

    public DealerInvoiceDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * invoiceId is passed straight to the API, and nothing here checks it for null.
     */
    public void loadDetails(Long invoiceId) {
        Retrofit s = ApiFactory.createFmcgClient(context);
        Call<DealerInvoiceDetailsResponse> c = s.create(DealerInvoiceApi.class).getDealerInvoice(invoiceId);
        showProgress();
        trackCall(c);
        c.enqueue(new ApiCallback<DealerInvoiceDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<DealerInvoiceDetailsResponse> response) {
                hideProgress();
                handleDetailsResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure shows no dialog here; only the validation failures in
                // handleDetailsResponse do.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestId));
                }
            }
        });
    }

    private void handleDetailsResponse(DealerInvoiceDetailsResponse response) {
        try {
            checkResponse(response);
            DealerInvoiceDetailsResponseData responseData = response.getData();
            // Missing data and a missing invoice are both errors, raised with the labels Data and
            // Details respectively. Each is caught below like any other exception, which shows the
            // dialog and sends an EmptyResult.
            if (responseData == null) throw new ValidationException(entity, "Data");
            DealerInvoiceDTO invoiceDTO = responseData.getDealerInvoice();
            if (invoiceDTO == null) throw new ValidationException(entity, "Details");
            if (listener != null) {
                listener.onResult(new TaskResult(invoiceDTO, requestId));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }
}
