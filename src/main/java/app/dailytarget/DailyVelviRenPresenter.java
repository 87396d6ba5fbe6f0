/*
 * Submits a daily self target request to the server and reports the outcome to a ResultListener.
 * submitTarget builds the call from the client that ApiFactory returns, shows progress, registers
 * the call and enqueues it; the callback hides progress and hands the body to
 * handleSubmitResponse. A response counts as success only when it passes the inherited check,
 * carries data and its success flag is true; then the listener gets a TaskResult holding true.
 * Every other outcome shows an error dialog and gives the listener an EmptyResult under the same
 * request code.
 */
package app.dailytarget;

import android.content.Context;

import app.api.DailyVelviRenApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DailySelfVelviRenRequestDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DailyVelviRenPresenter extends BaseTask {
    /**
     * Hash of this class's fully qualified name, attached to each TaskResult so the listener can
     * tell which task replied; it is public, static and not final, so any code can reassign it.
     */
    public static Integer requestCode = DailyVelviRenPresenter.class.getName().hashCode();

    public DailyVelviRenPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleSubmitResponse(BaseSuccessResponse response) {
        try {
            // The body can be null when the call returned none; it goes to validateResponse
            // unchanged, and any exception from there or from the checks below lands in the catch,
            // whose message becomes the dialog text.
            validateResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) throw new ValidationException(name, "Data");
            boolean success = data.getSuccess();
            if (!success) throw new ValidationException(name, "Details");
            if (listener != null) {
                TaskResult result = new TaskResult(success, requestCode);
                listener.onResult(result);
            }
        } catch (Exception ex) {
            String msg = ex.getMessage();
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, msg);
            if (listener != null) {
                TaskResult result = new TaskResult(new EmptyResult(), requestCode);
                listener.onResult(result);
            }
        }
    }

    public void submitTarget(DailySelfVelviRenRequestDTO dailySelfVelviRenRequestDTO) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        // A null request returns quietly, with no progress, no call and no listener callback.
        if (dailySelfVelviRenRequestDTO == null) return;
        Call<BaseSuccessResponse> call = apiService.create(DailyVelviRenApi.class).setSelfTarget(dailySelfVelviRenRequestDTO);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onResponse(Response<BaseSuccessResponse> response) {
                hideProgress();
                BaseSuccessResponse body = response.body();
                handleSubmitResponse(body);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                String msg = t.getMessage();
                DialogUtil.showErrorDialog(context, R.string.dialog_title_error, msg);
                if (listener != null) {
                    TaskResult result = new TaskResult(new EmptyResult(), requestCode);
                    listener.onResult(result);
                }
            }
        });
    }
}
