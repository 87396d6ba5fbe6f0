/*
 * Sends an approve or disapprove decision for one retailer to the server and reports the outcome
 * to a ResultListener. Callers set retailerId and approved, directly or via the setters, then call
 * execute, which builds an ApproveDisapproveDTO from those two fields and enqueues
 * RetailerApi.approveCustomer on the createFmcgClient client while progress is shown. A reply
 * counts as success only when it carries data whose success flag is true; every other outcome
 * delivers an EmptyResult.
 */
package app.task;

import android.content.Context;

import app.api.RetailerApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApproveRetailerTask extends BaseTask {
    /**
     * Hash of the fully qualified class name, attached to every TaskResult this task sends so a
     * shared listener can tell its results apart.
     */
    public static Integer requestTag = ApproveRetailerTask.class.getName().hashCode();
    /**
     * Read twice: once when execute builds the request and again when a successful result is
     * delivered.
     */
    public boolean approved;
    public Long retailerId;

    public ApproveRetailerTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleApproveResponse(BaseApproveResponse approveResponse) {
        try {
            checkResponse(approveResponse);
            BaseApproveResponseData data = approveResponse.getData();
            if (data == null) throw new ValidationException(tag, "Data");
            // Data with a false success flag is treated like any other error: dialog first, then
            // an EmptyResult.
            if (!data.getSuccess()) throw new ValidationException(tag, "Details");
            // The value delivered is the approved flag itself, not anything taken from the
            // response.
            if (listener != null) listener.onResult(new TaskResult(approved, requestTag));
        } catch (Exception e) {
            // Any exception lands here, including a NullPointerException when response.body() was
            // null, so a bad reply always ends with the dialog and then the EmptyResult.
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setRetailerId(Long retailerId) {
        this.retailerId = retailerId;
    }

    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        ApproveDisapproveDTO approveDisapproveDTO = new ApproveDisapproveDTO();
        approveDisapproveDTO.setId(retailerId);
        approveDisapproveDTO.setIsApproved(approved);
        Call<BaseApproveResponse> call = apiService.create(RetailerApi.class).approveCustomer(approveDisapproveDTO);
        // Both callbacks call hideProgress before anything else, balancing this call.
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                // No dialog is shown from this class on a transport failure; only the EmptyResult
                // is sent.
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }

            @Override
            public void onResponse(Response<BaseApproveResponse> response) {
                hideProgress();
                handleApproveResponse(response.body());
            }
        });
    }
}
