/*
 * Fetches orders from FenroBexApi.getOrderList using a FenroBexListRequestDto built by the caller.
 * fetchList enqueues the call under progress and addCall. handleListResponse validates the body
 * and requires both the data block and its list. Unlike the dallevik list tasks, it reports the
 * whole FenroBexListResponseData rather than only the list.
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
import com.dalveno.generic.dto.akijPlastics.FenroBexListRequestDto;
import com.dalveno.generic.response.akijPlastics.FenroBexListResponse;
import com.dalveno.generic.response.FenroBexListResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexListTask extends BaseTask {
    /**
     * Hash of the class name, attached to each result.
     */
    public static Integer taskId = FenroBexListTask.class.getName().hashCode();

    public FenroBexListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleListResponse(FenroBexListResponse response) {
        try {
            validateResponse(response);
            FenroBexListResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(entityName, "Data");
            // Both null checks throw the same message, "Data", so the dialog cannot tell them
            // apart. An empty list passes.
            if (data.getList() == null)
                throw new ValidationException(entityName, "Data");
            if (listener != null) {
                listener.onResult(new TaskResult(data, taskId));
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

    public void fetchList(FenroBexListRequestDto requestDto) {
        // A null request dto returns without a request or a listener call.
        if (requestDto == null) return;
        Retrofit client = ApiFactory.createClient(context);
        FenroBexApi api = client.create(FenroBexApi.class);
        Call<FenroBexListResponse> call = api.getOrderList(requestDto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<FenroBexListResponse>(context) {
            @Override
            public void onSuccess(Response<FenroBexListResponse> response) {
                hideProgress();
                FenroBexListResponse r = response.body();
                handleListResponse(r);
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed call reports an EmptyResult and shows no dialog here.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }
        });
    }
}
