/*
 * Sends an approve/disapprove DTO to the dealer-invoice API through its cancelDealerInvoice call
 * and reports the outcome to the listener. approve builds the client, shows progress, registers
 * the call with the base task and enqueues it. The callback hides progress and hands the body to
 * handleApproveResponse. Success yields the response data; a network failure or a rejected
 * response yields an EmptyResult, and both are tagged with requestId.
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
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DealerInvoiceApproveTask extends BaseTask {

    /**
     * String.hashCode is fixed for a given string, so this id stays the same for this class name
     * and lets a shared listener tell which task answered.
     */
    public static Integer requestId = DealerInvoiceApproveTask.class.getName().hashCode();

    public DealerInvoiceApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void approve(ApproveDisapproveDTO dto) {
        Retrofit s = ApiFactory.createFmcgClient(context);
        Call<BaseApproveResponse> c = s.create(DealerInvoiceApi.class).cancelDealerInvoice(dto);
        showProgress();
        trackCall(c);
        c.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                handleApproveResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // No dialog is shown here, unlike for a rejected response, and the listener gets
                // the same EmptyResult either way.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestId));
                }
            }
        });
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        // A null body fails at this point, because either checkResponse rejects it or getData
        // throws. The catch then turns it into an error dialog plus an EmptyResult.
        try {
            checkResponse(response);
            BaseApproveResponseData responseData = response.getData();
            if (responseData == null) throw new ValidationException(entity, "Data");
            // A response that arrives with data but a false success flag also counts as a failure.
            if (!responseData.getSuccess()) throw new ValidationException(entity, "Details");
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
