/*
 * Fetches one order's details from FenroBexApi.getOrderDetails by id and reports them under
 * taskId. fetchDetails shows progress, registers the call with addCall and enqueues it.
 * handleDetailsResponse runs validateResponse and passes the dto on. Any exception there gives an
 * error dialog and an EmptyResult. A transport failure gives an EmptyResult only.
 */
package app.gartetia;

import android.content.Context;

import app.core.ApiFactory;
import app.fenrobex.FenroBexApi;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.FenroBexDetailsResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexDetailsTask extends BaseTask {
    public static Integer taskId = FenroBexDetailsTask.class.getName().hashCode();

    public FenroBexDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleDetailsResponse(FenroBexDetailsResponse response) {
        try {
            validateResponse(response);
            if (listener != null) {
                // The payload comes from getDto(), not from a data block. It is passed on without
                // a null check once validateResponse returns.
                listener.onResult(new TaskResult(response.getDto(), taskId));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(
                    context,
                    R.string.dialog_title_error,
                    ex.getMessage()
            );
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskId));
            }
        }
    }

    public void fetchDetails(Long orderId) {
        // A null id stops here silently, with no progress and no result.
        if (orderId == null) return;
        Retrofit client = ApiFactory.createClient(context);
        FenroBexApi api = client.create(FenroBexApi.class);
        Call<FenroBexDetailsResponse> call = api.getOrderDetails(orderId);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<FenroBexDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<FenroBexDetailsResponse> response) {
                hideProgress();
                FenroBexDetailsResponse r = response.body();
                handleDetailsResponse(r);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }
        });
    }
}
