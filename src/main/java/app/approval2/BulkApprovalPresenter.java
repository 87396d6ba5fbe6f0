/*
 * Sends a caller-built bulk approve or reject request and reports the outcome to the listener
 * under resultCode. approveBulk stores the DTO's approval flag and enqueues the call behind a
 * progress indicator. On a response, the body goes to handleApproveResponse, which checks it and
 * delivers that stored flag as the result. A transport error, a failed check or a response without
 * success delivers an EmptyResult instead; the last two also show an error dialog.
 */
package app.approval2;

import android.content.Context;

import app.api.ApprovalService;
import app.core.ApiFactory;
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

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class BulkApprovalPresenter extends BaseTask {
    /**
     * Built from the fully qualified class name's hash, so a listener shared by several tasks can
     * tell which task a TaskResult came from.
     */
    public static Integer resultCode = BulkApprovalPresenter.class
            .getName()
            .hashCode();
    /**
     * The payload of a successful result, so the listener learns whether the batch was approved or
     * rejected rather than getting server data. A null flag from the DTO is passed on as null.
     */
    private Boolean isApproved;

    public BulkApprovalPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(tag, "Data");
            }
            // A data object whose success is false counts as a failure: it falls into the catch
            // block and ends as a dialog plus EmptyResult.
            if (data.getSuccess()) {
                if (listener != null) {
                    listener.onResult(
                            new TaskResult(
                                    isApproved,
                                    resultCode
                            )
                    );
                }
            } else {
                throw new ValidationException(tag, "Details");
            }
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(
                        new TaskResult(
                                new EmptyResult(),
                                resultCode
                        )
                );
            }
        }
    }

    public void approveBulk(BulkApprovalDTO dto) {
        // A null DTO returns before any request or progress indicator, and the listener is not
        // called.
        if (dto == null) {
            return;
        }
        this.isApproved = dto.getIsApproved();
        Call<BaseApproveResponse> call = ApiFactory.createClient(context)
                .create(ApprovalService.class).bulkApprove(dto);

        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {

            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(
                            new TaskResult(
                                    new EmptyResult(),
                                    resultCode
                            )
                    );
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                // Re-reads the flag from the DTO this call was built from, because the field is
                // shared by every call on this instance and a later approveBulk may have
                // overwritten it.
                BulkApprovalPresenter.this.isApproved = dto.getIsApproved();
                handleApproveResponse(response.body());
            }

        });
    }
}
