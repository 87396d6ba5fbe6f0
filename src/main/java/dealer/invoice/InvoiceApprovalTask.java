/*
 * Sends one approve-or-disapprove request through Retrofit and reports the outcome to the listener
 * as a TaskResult tagged with requestKey. approveOrDisapprove builds the call, shows progress,
 * registers the call with the base task and enqueues it. The callback hides progress and hands the
 * body to handleApproveResponse. A network failure, a failed check or an unsuccessful result each
 * yield an EmptyResult; a successful one yields the response data.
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
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InvoiceApprovalTask extends BaseTask {
    /**
     * Derived from the class name so that listeners shared by several tasks can tell this task's
     * results apart.
     */
    public static Integer requestKey = InvoiceApprovalTask.class.getName().hashCode();

    public InvoiceApprovalTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }


    /**
     * Checks run in order: checkResponse, then null data, then the success flag. The first
     * exception jumps to the catch, which shows its message in an error dialog and reports an
     * EmptyResult instead. A null body also ends in the catch, thrown either by checkResponse or
     * by getData.
     */
    private void handleApproveResponse(BaseApproveResponse baseApproveResponse) {
        try {
            checkResponse(baseApproveResponse);
            BaseApproveResponseData data = baseApproveResponse.getData();
            if (data == null)
                throw new ValidationException(this.appContext, "Data");
            if (!data.getSuccess())
                throw new ValidationException(this.appContext, "Details");
            if (this.listener != null) {
                TaskResult result = new TaskResult(data, requestKey);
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

    /**
     * Returns as soon as the call is enqueued; the outcome reaches the listener later through the
     * callback.
     */
    public void approveOrDisapprove(final ApproveDisapproveDTO approveDTO) {
        Retrofit apiService = ApiFactory.createFmcgClient(this.context);
        Call<BaseApproveResponse> apiCall = apiService.create(RetailerToDealerInvoiceService.class)
                .cancelRetailerToDealerInvoice(approveDTO);
        // Start Progress Indicator
        this.showProgress();
        this.registerCall(apiCall);
        apiCall.enqueue(new ApiCallback<BaseApproveResponse>(this.context) {
            @Override
            public void onFailure(Throwable throwable) {
                // Stop Progress Indicator
                hideProgress();
                // Unlike a failed check in handleApproveResponse, a transport failure shows no
                // error dialog; the listener only gets an EmptyResult.
                if (InvoiceApprovalTask.this.listener != null) {
                    TaskResult result = new TaskResult(new EmptyResult(), requestKey);
                    InvoiceApprovalTask.this.listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                // Stop Progress Indicator
                hideProgress();
                // A null body is turned into an EmptyResult by handleApproveResponse's catch.
                handleApproveResponse(response.body());
            }
        });

    }
}
