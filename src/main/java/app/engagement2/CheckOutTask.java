/*
 * Posts an engagement check-out and reports the outcome to the listener under requestKey. checkOut
 * enqueues the request, and onCheckOutResponse validates the returned body before passing it on.
 * Any failure, whether network or validation, yields an EmptyResult. Validation failures also
 * raise an error dialog with the exception message.
 */
package app.engagement2;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.Engagement.EngagementCheckOutRequestDto;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponseData;

import app.api.CustomerEngagementApi;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;

public class CheckOutTask extends BaseTask {

    public static Integer requestKey = CheckOutTask.class.getName().hashCode();

    public CheckOutTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * The response must pass checkMicroServiceResponse, then carry data, then carry an id. If any
     * step throws, the catch block takes over. The listener gets the full response object on
     * success, so callers read the id from it themselves.
     */
    private void onCheckOutResponse(BaseMicroServiceAddResponse response) {
        try {
            checkMicroServiceResponse(response);
            BaseMicroServiceAddResponseData responseData = response.getData();
            if (responseData == null) throw new ValidationException(appContext, "Data");
            Long id = responseData.getId();
            if (id == null) throw new ValidationException(appContext, "Details");
            if (listener != null) {
                listener.onResult(new TaskResult(response, requestKey));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestKey));
            }
        }
    }

    public void checkOut(EngagementCheckOutRequestDto checkOutRequest) {
        // Returns without any callback when the request is null, so the listener hears nothing in
        // that case.
        if (checkOutRequest == null) return;
        Retrofit apiService = ApiFactory.createClient(context);
        Call<BaseMicroServiceAddResponse> call = apiService.create(CustomerEngagementApi.class).checkOut(checkOutRequest);
        showProgress();
        registerCall(call);
        // Progress is hidden in both callbacks before a result is produced. Only a delivered
        // response goes through validation.
        call.enqueue(new ApiCallback<BaseMicroServiceAddResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestKey));
                }
            }

            @Override
            public void onResponse(Response<BaseMicroServiceAddResponse> response) {
                hideProgress();
                onCheckOutResponse(response.body());
            }
        });
    }
}
