/*
 * Sends an approve or disapprove decision for one record and reports that decision back on
 * success. approveZaltaRo remembers the decision's flag and queues the call on the FMCG client
 * rather than the gateway. handleApproveResponse validates with checkResponse instead of the
 * microservice check. The stored flag is what the listener receives, not anything read from the
 * reply.
 */
package app.daldeno;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ZaltaRoApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

import app.api.ZaltaRoApi;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ZaltaRoApprovalPresenter extends BaseTask {
    public static Integer requestTag = ZaltaRoApprovalPresenter.class.getName().hashCode();
    /**
     * Shared between the request and its callback. A second approveZaltaRo before the first reply
     * overwrites it, so running one request at a time per instance keeps the reported value
     * matched to its request.
     */
    private Boolean approved;

    public ZaltaRoApprovalPresenter(Context context, ResultListener resultListener) {
        super(context,resultListener);
    }

    public void approveZaltaRo(ZaltaRoApproveDisapproveDTO approvalDTO) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        // A null approvalDTO throws here, before any progress or call, and the exception reaches
        // the caller rather than the listener.
        approved = approvalDTO.getIsApproved();
        final Call<BaseApproveResponse> call = apiService.create(ZaltaRoApi.class).approveZaltaRoItem(approvalDTO);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> result) {
                hideProgress();
                BaseApproveResponse response = result.body();
                handleApproveResponse(response);
            }
        });
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new ValidationException(messageContext, "Data");
            // A reply whose success flag is false is treated as an error: a dialog with the
            // Details message and an EmptyResult.
            if (!data.getSuccess()) throw new ValidationException(messageContext, "Details");
            if (listener != null) listener.onResult(new TaskResult<>(approved, requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
        }
    }
}
