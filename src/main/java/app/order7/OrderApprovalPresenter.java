/*
 * Submits an approve or disapprove DTO for an order and reports the outcome with a locally held
 * approved flag attached. approveOrder enqueues the call. handleApproveResponse then wraps the
 * response data and that flag in an OrderApproveCustomResponse for the listener. The flag is read
 * when the response is handled, not when the request is sent, so setApproved has to be called
 * before the response arrives.
 */
package app.order7;

import android.content.Context;

import app.api.PrimaryOrderService;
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
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.OrderApproveResponseData;
import com.dalveno.generic.response.customResponse.OrderApproveCustomResponse;

import retrofit2.Call;
import retrofit2.Response;

public class OrderApprovalPresenter extends BaseTask {
    public static Integer resultCode = OrderApprovalPresenter.class
            .getName()
            .hashCode();
    /**
     * False unless setApproved is called. It is never taken from the DTO, so the caller has to
     * keep the two in step.
     */
    private boolean approved;

    public OrderApprovalPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleApproveResponse(OrderApproveResponse response) {
        try {
            checkResponse(response);
            OrderApproveResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(tag, "Data");
            }
            // The wrapper gives the listener both the server's data and the action this instance
            // was told was taken.
            OrderApproveCustomResponse approveCustomResponse = new OrderApproveCustomResponse();
            approveCustomResponse.setData(data);
            approveCustomResponse.setApproved(approved);
            if (listener != null) {
                listener.onResult(new TaskResult(approveCustomResponse, resultCode));
            }
        } catch (Exception e) {
            // A failed check or missing data shows the exception message in a dialog, then sends
            // an EmptyResult so the listener still hears back.
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), resultCode));
            }
        }
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void approveOrder(ApproveDisapproveDTO dto) {
        // A null DTO returns before any request or progress indicator, and the listener is not
        // called.
        if (dto == null) {
            return;
        }
        PrimaryOrderService service = ApiFactory
                .createClient(context)
                .create(PrimaryOrderService.class);
        Call<OrderApproveResponse> call = service.approve(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<OrderApproveResponse>(context) {

            @Override
            public void onError(Throwable t) {
                // Transport errors deliver an EmptyResult without a dialog.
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
            public void onSuccess(Response<OrderApproveResponse> response) {
                hideProgress();
                handleApproveResponse(response.body());
            }

        });
    }
}
