/*
 * Sends a bulk visit approval request and reports the outcome to a result listener. approve builds
 * the call from the shared API client, shows a loader and enqueues the call, and both network
 * callbacks hide the loader before anything else. Every failure, whether in transport, the
 * response check or the payload, is reported as an EmptyResult under the same request tag.
 */
package app.approval;

import android.content.Context;

import app.api.VisitService;
import app.core.ApiFactory;
import app.exception.ValidationException;
import retrofit2.Call;
import retrofit2.Response;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BulkApprovalDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

public class BulkApprovalPresenter extends BaseTask {

    /**
     * Tag attached to every TaskResult this task emits, taken from the hash of the class name so
     * listeners can tell these results from those of other tasks.
     */
    public static Integer requestTag = BulkApprovalPresenter.class.getName().hashCode();

    /**
     * Set from the request at the start of approve and read in handleResponse, where it becomes
     * the value delivered to the listener on success.
     */
    private Boolean approved;

    public BulkApprovalPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    public void approve(BulkApprovalDTO dto) {
        // A null request returns at once, with no loader, no call and no listener callback.
        if (dto == null) return;
        approved = dto.getIsApproved();

        Call<BaseApproveResponse> call = ApiFactory.createFmcgClient(context).create(VisitService.class).bulkApproveVisits(dto);

        showLoader();
        addCall(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {

            @Override
            public void onFailure(Throwable throwable) {
                BulkApprovalPresenter.this.hideLoader();
                if (BulkApprovalPresenter.this.listener != null) {
                    // Transport failures show no dialog here; the EmptyResult, rather than a
                    // Boolean, is what marks the failure for the listener.
                    BulkApprovalPresenter.this.listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onResponse(Response<BaseApproveResponse> response) {
                BulkApprovalPresenter.this.hideLoader();
                handleResponse(response.body());
            }
        });
    }

    /**
     * An exception from checkResponse, a missing data block or an unsuccessful flag all land in
     * the catch, which shows the exception message in an error dialog and reports an EmptyResult.
     * Only a response whose data reports success delivers the stored approval flag.
     */
    private void handleResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            if (!data.getSuccess()) {
                throw new ValidationException(appContext, "Details");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(approved, requestTag));
            }
        } catch (Exception ex) {
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }

}
