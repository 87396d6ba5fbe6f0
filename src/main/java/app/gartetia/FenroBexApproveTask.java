/*
 * Sends an approve or reject decision for one order to FenroBexApi.approveOrder and reports the
 * server's success flag. approveOrder wraps the id and the decision in a
 * FenroBexApproveRequestDto, then enqueues the call with progress shown. The callback hides
 * progress and passes the body to handleApproveResponse. That method checks the body with
 * validateResponse, not checkResponse, and reads the data block without a separate null check.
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
import com.dalveno.generic.dto.akijPlastics.FenroBexApproveRequestDto;
import com.dalveno.generic.response.akijPlastics.FenroBexApproveResponse;
import com.dalveno.generic.response.akijPlastics.FenroBexApproveResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexApproveTask extends BaseTask {
    /**
     * Tag for this task's TaskResults, from the class name's hash.
     */
    public static Integer taskId = FenroBexApproveTask.class.getName().hashCode();

    public FenroBexApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleApproveResponse(FenroBexApproveResponse response) {
        try {
            validateResponse(response);
            // When a listener is set, a null data block makes data.isSuccess() throw a
            // NullPointerException inside the try. That case ends like any rejected response, with
            // a dialog and then an EmptyResult.
            FenroBexApproveResponseData data = response.getData();
            if (listener != null) {
                // Unlike DalleVikSubmitTask, a false flag is passed on as the payload, not
                // turned into an error.
                listener.onResult(new TaskResult(data.isSuccess(), taskId));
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

    public void approveOrder(Long orderId, boolean isAccepted) {
        // A null id returns before the request dto is built, and the listener gets nothing.
        if (orderId == null) return;
        FenroBexApproveRequestDto requestDto = new FenroBexApproveRequestDto();
        requestDto.setId(orderId);
        // isAccepted is sent as the approved field, so false still makes the request, carrying
        // approved false.
        requestDto.setApproved(isAccepted);
        Retrofit client = ApiFactory.createClient(context);
        FenroBexApi api = client.create(FenroBexApi.class);
        Call<FenroBexApproveResponse> call = api.approveOrder(requestDto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<FenroBexApproveResponse>(context) {
            @Override
            public void onSuccess(Response<FenroBexApproveResponse> response) {
                hideProgress();
                FenroBexApproveResponse r = response.body();
                handleApproveResponse(r);
            }

            @Override
            public void onFailure(Throwable t) {
                // The network failure path reports an EmptyResult only.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }
        });
    }
}
