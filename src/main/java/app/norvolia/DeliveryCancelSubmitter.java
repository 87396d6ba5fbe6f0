/*
 * Sends a cancel request for one retailer-to-dealer delivery, identified by an invoice id, through
 * the FMCG API client and reports the outcome to the listener. cancelDelivery builds the call,
 * shows progress, registers it with trackCall and enqueues it; the callback hides progress and
 * passes the body to handleCancelResponse. Each reported result carries requestId; the response
 * itself marks success, while an EmptyResult marks a transport failure, a failed check or a
 * refused cancel.
 */
package app.norvolia;

import android.content.Context;

import app.api.RetailerToDealerDeliveryService;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Submits retailer to dealer delivery cancel request
 */
public class DeliveryCancelSubmitter extends BaseTask {
    /**
     * Tag put on every TaskResult from this task so a shared listener can tell its results apart;
     * it is the hash of this class's fully qualified name.
     */
    public static Integer requestId = DeliveryCancelSubmitter.class.getName().hashCode();

    public DeliveryCancelSubmitter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Process retailer to dealer delivery cancel response
     *
     * @param response Response object
     */
    private void handleCancelResponse(BaseApproveResponse response) {
        try {
            // Any exception from here on ends in the catch, including one caused by a null body,
            // since getData on null would throw even if the validation did not.
            validateBaseResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            // A well-formed response can still report a refused cancel; the dialog shown here is
            // followed by a second one from the catch, since the throw lands there.
            if (!data.getSuccess()) {
                showError(R.string.dialog_title_error, R.string.delivery_cancel_failed);
                throw new ValidationException(entityName, "Details");
            }
            if (listener != null) listener.onResult(new TaskResult(response, requestId));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    /**
     * Sends retailer to dealer delivery cancel request
     */
    public void cancelDelivery(Long invoiceId) {
        // A null id ends the call quietly: no request, no progress, and the listener is never
        // called.
        if (invoiceId == null) return;
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        RetailerToDealerDeliveryService service = apiService.create(RetailerToDealerDeliveryService.class);
        Call<BaseApproveResponse> call = service.cancelRetailerToDealerDelivery(invoiceId);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                handleCancelResponse(response.body());
            }
        });
    }
}
