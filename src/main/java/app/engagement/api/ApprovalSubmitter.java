/*
 * Sends an approve-or-reject decision for one engagement to the server and reports the outcome to
 * a ResultListener tagged with this class's requestCode. approve builds the request, shows a
 * loading indicator, registers the call with the base task and enqueues it; the callback hides the
 * indicator and routes the body to handleApproveResponse. On success the listener gets the Boolean
 * decision, while transport failures and rejected or incomplete responses deliver an EmptyResult
 * instead.
 */
package app.engagement.api;

import android.content.Context;

import app.core.ApiFactory;
import app.api.EngagementApi;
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

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApprovalSubmitter extends BaseTask {
    /**
     * Derived from the hash of the fully qualified class name, so each task class has its own code
     * for listeners to match results against.
     */
    public static Integer requestCode = ApprovalSubmitter.class.getName().hashCode();
    /**
     * Kept in a field so handleApproveResponse can report the decision that was sent.
     */
    private Boolean approved;

    public ApprovalSubmitter(Context context, ResultListener rl) {
        super(context, rl);
    }

    public void approve(Long engagementId, final Boolean approved) {
        this.approved = approved;
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        EngagementApi api = apiService.create(EngagementApi.class);
        ApproveDisapproveDTO approveDisapproveDTO = new ApproveDisapproveDTO();
        approveDisapproveDTO.setId(engagementId);
        approveDisapproveDTO.setIsApproved(approved);
        Call<BaseApproveResponse> call = api.approveEngagement(approveDisapproveDTO);
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                if (rl != null) {
                    rl.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideLoading();
                BaseApproveResponse baseResponse = response.body();
                ApprovalSubmitter.this.approved = approved;
                handleApproveResponse(baseResponse);
            }
        });
    }

    private void handleApproveResponse(BaseApproveResponse baseResponse) {
        try {
            checkResponse(baseResponse);
            BaseApproveResponseData responseData = baseResponse.getData();
            // A missing data block and a false success flag both become a ValidationException,
            // which the catch turns into an error dialog plus an EmptyResult.
            if (responseData == null) throw new ValidationException(categoryName, "Data");
            if (!responseData.getSuccess())
                throw new ValidationException(categoryName, "Details");
            if (rl != null) {
                rl.onResult(new TaskResult(approved, requestCode));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (rl != null) {
                rl.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
