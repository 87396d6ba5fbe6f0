/*
 * Sends an approve or disapprove request for an order and reports the outcome to a ResultListener.
 * The caller sets the approved flag, then calls approve with the ApproveDisapproveDTO. The flag is
 * not added to the request here. It is copied into the OrderApproveCustomResponse built from the
 * reply's data, so the listener knows which action the result belongs to. A bad payload shows a
 * dialog and yields an EmptyResult; a transport failure yields an EmptyResult with no dialog.
 */
package app.order5;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.OrderApproveResponseData;
import com.dalveno.generic.response.customResponse.OrderApproveCustomResponse;

import app.api.OrderApi;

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

public class OrderApprover extends BaseTask {
    public static Integer requestId = OrderApprover.class.getName().hashCode();
    /**
     * Read when the response is handled, not when approve is called. Changing it while a request
     * is in flight therefore changes what the result reports.
     */
    private boolean approved;

    public OrderApprover(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleApproveResponse(OrderApproveResponse response) {
        try {

            // Check general errors
            checkResponse(response);

            // Check if data is not null
            OrderApproveResponseData data = response.getData();
            // Only the data object is required. Its contents are passed on without further checks.
            if (data == null) {
                throw new ValidationException(taskName, "Data");
            }

            OrderApproveCustomResponse result = new OrderApproveCustomResponse();
            result.setData(data);
            result.setApproved(approved);

            if (listener != null) {
                listener.onResult(new TaskResult(result, requestId));
            }

        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }

    public void approve(ApproveDisapproveDTO dto) {
        // A null dto returns with no request, no progress indicator and no listener call.
        if (dto == null) {
            return;
        }

        // Get client
        Retrofit client = ApiFactory.createFmcgClient(context);

        // Get API instance
        OrderApi api = client.create(OrderApi.class);

        // Prepare the call
        Call<OrderApproveResponse> call = api.approveOrder(dto);
        showProgress();
        track(call);

        // Create the callback
        call.enqueue(
                new ApiCallback<OrderApproveResponse>(context) {

                    @Override
                    public void onResponse(
                            Response<OrderApproveResponse> response
                    ) {
                        hideProgress();
                        // A non-2xx reply has a null body, which is handed to
                        // handleApproveResponse as is.
                        handleApproveResponse(response.body());
                    }

                    @Override
                    public void onFailure(
                            Throwable e
                    ) {
                        hideProgress();
                        // Transport failures deliver an EmptyResult without the dialog that a bad
                        // payload produces.
                        if (listener != null) {
                            listener.onResult(new TaskResult(new EmptyResult(), requestId));
                        }
                    }
                });
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }
}
