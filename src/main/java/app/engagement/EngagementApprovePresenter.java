/*
 * Sends an approve or disapprove decision for one engagement and reports it to a ResultListener.
 * approveEngagement stores the flag in the approved field, builds an ApproveDisapproveDTO with the
 * id and flag, then shows progress and registers and enqueues the call. On a response the callback
 * restores the flag it captured and passes the body to handleApproveResponse, which returns that
 * flag as the TaskResult value once the data's success flag is true. Failed validation shows an
 * error dialog and a transport failure shows none; both give the listener an EmptyResult.
 */
package app.engagement;

import android.content.Context;

import app.api.ProjectEngagementApi;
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

public class EngagementApprovePresenter extends BaseTask {
    /**
     * Hash of this class's fully qualified name, tagged on every TaskResult this task produces.
     */
    public static Integer requestCode = EngagementApprovePresenter.class.getName().hashCode();
    /**
     * Kept for the callback. Each response puts its own call's flag back before it is handled.
     */
    private Boolean approved;

    public EngagementApprovePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            validateResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new ValidationException(name, "Data");
            Boolean success = data.getSuccess();
            if (!success) throw new ValidationException(name, "Details");
            if (listener != null) {
                // The value is the decision that was sent, not the server's flag: a call made with
                // true yields true and one made with false yields false, so both stay distinct
                // from the EmptyResult of a failure.
                TaskResult result = new TaskResult(approved, requestCode);
                listener.onResult(result);
            }
        } catch (Exception ex) {
            String msg = ex.getMessage();
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, msg);
            if (listener != null) {
                TaskResult result = new TaskResult(new EmptyResult(), requestCode);
                listener.onResult(result);
            }
        }
    }

    public void approveEngagement(Long engagementId, Boolean approved) {
        this.approved = approved;
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        ApproveDisapproveDTO body = new ApproveDisapproveDTO();
        body.setId(engagementId);
        body.setIsApproved(approved);
        Call<BaseApproveResponse> call = apiService.create(ProjectEngagementApi.class).approveProjectEngagement(body);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onResponse(Response<BaseApproveResponse> response) {
                hideProgress();
                BaseApproveResponse responseDto = response.body();
                // The anonymous class reads the method parameter, so a second approveEngagement
                // started before this reply cannot change the value handled here.
                EngagementApprovePresenter.this.approved = approved;
                handleApproveResponse(responseDto);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // Unlike validation errors, a transport failure shows no dialog; the listener gets
                // only the EmptyResult.
                if (listener != null) {
                    TaskResult result = new TaskResult(new EmptyResult(), requestCode);
                    listener.onResult(result);
                }
            }
        });
    }
}
