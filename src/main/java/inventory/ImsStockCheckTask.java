/*
 * Checks distributor stock quantities at one location and hands the list of stock entries to the
 * listener. checkStock calls checkDistributorStockQuantity, shows progress, registers the call
 * with trackCall and enqueues it; the callback hides progress and passes the body to
 * handleStockResponse. A transport failure reports an EmptyResult; an exception while reading the
 * body also shows an error dialog first.
 */
package inventory;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ImsStockCheckDTO;
import com.dalveno.generic.response.ImsStockCheckResponse;

import app.api.ImsApi;

import java.util.List;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ImsStockCheckTask extends BaseTask {

    public static Integer taskKey = ImsStockCheckTask.class.getName().hashCode();

    public ImsStockCheckTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * locationId is a primitive long, so callers must unbox any Long themselves and a null
     * location cannot reach the request.
     */
    public void checkStock(long locationId) {

        Retrofit service = ApiFactory.createClient(context);
        ImsApi api = service.create(ImsApi.class);
        Call<ImsStockCheckResponse> call = api.checkDistributorStockQuantity(locationId);

        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<ImsStockCheckResponse>(context) {
            @Override
            public void onSuccess(Response<ImsStockCheckResponse> response) {
                hideProgress();
                handleStockResponse(response.body());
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
     * Here getData() is already the list, not a wrapper with content. It is forwarded as returned
     * once checkMicroServiceResponse passes.
     */
    private void handleStockResponse(ImsStockCheckResponse response) {
        try {
            checkMicroServiceResponse(response);
            // response body
            List<ImsStockCheckDTO> list = response.getData();
            // notify result
            if (listener != null) {
                listener.onResult(new TaskResult(list, taskKey));
            }
        } catch (Exception ex) {
            // handle error
            DialogUtil
                    .showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            // notify result
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskKey));
            }
        }
    }
}
