/*
 * Asks FenroBexApi.previewOrder for a preview of an order before it is created. It reports
 * whatever getData() holds on the response. previewOrder shows progress, registers the call with
 * addCall and enqueues it. The callback hides progress and runs handlePreviewResponse. That method
 * reports an EmptyResult after an error dialog when validateResponse or anything else throws.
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
import com.dalveno.generic.dto.akijPlastics.FenroBexAddRequestDto;
import com.dalveno.generic.response.akijPlastics.FenroBexPreviewResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexPreviewTask extends BaseTask {
    /**
     * Tag for results from this task, taken from the class name's hash.
     */
    public static Integer taskId = FenroBexPreviewTask.class.getName().hashCode();

    public FenroBexPreviewTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handlePreviewResponse(FenroBexPreviewResponse response) {
        try {
            validateResponse(response);
            if (listener != null) {
                // getData() is reported without a null check, so a validated response with no data
                // reaches the listener as a null payload.
                listener.onResult(new TaskResult(response.getData(), taskId));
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

    /**
     * Takes the same FenroBexAddRequestDto as FenroBexAddTask.addOrder, so one dto can
     * be previewed and then submitted.
     */
    public void previewOrder(FenroBexAddRequestDto dto) {
        // A null dto returns early and nothing is reported.
        if (dto == null) return;
        Retrofit client = ApiFactory.createClient(context);
        FenroBexApi api = client.create(FenroBexApi.class);
        Call<FenroBexPreviewResponse> call = api.previewOrder(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<FenroBexPreviewResponse>(context) {
            @Override
            public void onSuccess(Response<FenroBexPreviewResponse> response) {
                hideProgress();
                FenroBexPreviewResponse r = response.body();
                handlePreviewResponse(r);
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure reports an EmptyResult only.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }
        });
    }
}
