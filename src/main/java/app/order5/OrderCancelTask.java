/*
 * Cancels an order by id and reports the server's reply to a ResultListener. cancel enqueues the
 * call. handleCancelResponse requires only that the reply carry a data object, then passes the
 * whole BaseAddResponse on. A bad payload produces an error dialog and an EmptyResult. A transport
 * failure produces an EmptyResult with no dialog.
 */
package app.order5;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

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

public class OrderCancelTask extends BaseTask {
    /**
     * Tag on every TaskResult from this class, taken from the hash code of its fully qualified
     * class name.
     */
    public static Integer requestId = OrderCancelTask.class.getName().hashCode();

    public OrderCancelTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleCancelResponse(BaseAddResponse response) {
        try {

            // Check general errors
            checkResponse(response);

            // Check if data is not null
            BaseAddResponseData data = response.getData();
            // The contents of the data, such as its id, are not inspected. Its presence is enough
            // for success.
            if (data == null) {
                throw new ValidationException(taskName, "Data");
            }

            if (listener != null) {
                listener.onResult(new TaskResult(response, requestId));
            }

        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }

    /**
     * orderId is passed to cancelOrder as given, with no null check.
     */
    public void cancel(Long orderId) {
        // Get client
        Retrofit client = ApiFactory.createFmcgClient(context);

        // Get API instance
        OrderApi api = client.create(OrderApi.class);

        // Prepare the call
        Call<BaseAddResponse> call = api.cancelOrder(orderId);
        showProgress();
        track(call);

        // Create the callback
        call.enqueue(
                new ApiCallback<BaseAddResponse>(context) {

                    @Override
                    public void onResponse(
                            Response<BaseAddResponse> response
                    ) {
                        hideProgress();
                        // A non-2xx reply has a null body, which is handed to handleCancelResponse
                        // unchanged.
                        handleCancelResponse(response.body());
                    }

                    @Override
                    public void onFailure(
                            Throwable e
                    ) {
                        hideProgress();
                        // Transport failures skip the error dialog and only send an EmptyResult.
                        if (listener != null) {
                            listener.onResult(new TaskResult(new EmptyResult(), requestId));
                        }
                    }
                });
    }
}
