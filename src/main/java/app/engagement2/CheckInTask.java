/*
 * Posts an engagement check-in and reports the outcome to the listener under requestKey. checkIn
 * enqueues the request, and the success callback passes the body to onCheckInResponse, which
 * validates it before delivering. Network failures and validation errors both end in an
 * EmptyResult. A validation error also shows its message in an error dialog.
 */
package app.engagement2;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.Engagement.EngagementCheckInRequestDto;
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

public class CheckInTask extends BaseTask {

    public static Integer requestKey = CheckInTask.class.getName().hashCode();

    public CheckInTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Checks run in order: the shared microservice check, then a non-null data object, then a
     * non-null id. The first failure throws and falls into the catch block. On success the
     * listener receives the whole response, not just the id.
     */
    private void onCheckInResponse(BaseMicroServiceAddResponse response) {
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

    public void checkIn(EngagementCheckInRequestDto checkInRequest) {
        // A null request returns at once, with no progress shown and no listener callback.
        if (checkInRequest == null) return;
        Retrofit apiService = ApiFactory.createClient(context);
        Call<BaseMicroServiceAddResponse> call = apiService.create(CustomerEngagementApi.class).checkIn(checkInRequest);
        showProgress();
        registerCall(call);
        // Both callbacks hide progress first. A failure delivers EmptyResult directly and skips
        // onCheckInResponse.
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
                onCheckInResponse(response.body());
            }
        });
    }
}
