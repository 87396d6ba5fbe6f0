/*
 * Asks the server which ordered items are ready for delivery for a given add request and hands the
 * response data to the listener. loadOrderedItems builds an ImsApi, shows progress, registers the
 * call with trackCall and enqueues it; the callback hides progress and passes the body to
 * handleResponse. Any failure reports an EmptyResult under taskKey.
 */
package inventory;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.ImsAddRequestDto;
import com.dalveno.generic.response.ImsOrderedItemsForDeliveryResponse;

import app.api.ImsApi;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ImsOrderedItemsTask extends BaseTask {

    public static Integer taskKey = ImsOrderedItemsTask.class.getName().hashCode();

    public ImsOrderedItemsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadOrderedItems(ImsAddRequestDto requestDto) {
        // A null request returns at once: no progress is shown and the listener is never called,
        // so callers cannot rely on a result in that case.
        if (requestDto == null) return;
        Retrofit service = ApiFactory.createClient(context);
        ImsApi api = service.create(ImsApi.class);
        Call<ImsOrderedItemsForDeliveryResponse> call = api.getOrderedItemsForDelivery(requestDto);

        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<ImsOrderedItemsForDeliveryResponse>(context) {
            @Override
            public void onSuccess(Response<ImsOrderedItemsForDeliveryResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskKey));
                }
            }
        });

    }

    /**
     * response.getData() is forwarded as returned, with no unwrapping or null check. Exceptions
     * from checkMicroServiceResponse end in the error dialog and an EmptyResult.
     */
    private void handleResponse(ImsOrderedItemsForDeliveryResponse response) {
        try {
            checkMicroServiceResponse(response);
            // notify result
            if (listener != null) listener.onResult(new TaskResult(response.getData(), taskKey));
        } catch (Exception ex) {
            // handle error
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            // notify result
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskKey));
            }
        }
    }
}
