/*
 * Requests the total market-wise target achievement for a request the caller builds, and delivers
 * it to a ResultListener under loaderId. loadTotal sends the request unchanged and enqueues the
 * call between onRequestStart and onRequestEnd. handleResponse validates the body and sends the
 * data object itself, not a list, or an EmptyResult after an error dialog.
 */
package velviren;

import android.content.Context;

import app.api.VelviRenAchievementApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementDTO;
import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementRequest;
import com.dalveno.generic.response.TotalMarketWiseTargetAchievementResponse;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class TotalMarketWiseTargetAchievementLoader extends BaseTask {

    /**
     * Hash of the class name, used to tag both the success and the empty results.
     */
    public static Integer loaderId = TotalMarketWiseTargetAchievementLoader.class.getName().hashCode();

    public TotalMarketWiseTargetAchievementLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The request goes to the API without checks, so its fields must be set before the call.
     */
    public void loadTotal(TotalMarketWiseTargetAchievementRequest request) {
        VelviRenAchievementApi api = ApiFactory.createClient(this.context).create(VelviRenAchievementApi.class);
        Call<TotalMarketWiseTargetAchievementResponse> call = api.getTotalMarketWiseTargetAchievement(request);
        onRequestStart();
        trackCall(call);
        call.enqueue(new ApiCallback<TotalMarketWiseTargetAchievementResponse>(this.context) {
            @Override
            public void onFailure(Throwable error) {
                // A transport error gives the listener an EmptyResult and shows no dialog.
                onRequestEnd();
                if(listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), loaderId));
                }
            }

            @Override
            public void onResponse(Response<TotalMarketWiseTargetAchievementResponse> response) {
                onRequestEnd();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(TotalMarketWiseTargetAchievementResponse response) {
        try {
            validateResponse(response);
            // The data here is already the DTO, with no content list to unwrap.
            TotalMarketWiseTargetAchievementDTO data = response.getData();
            if(data == null) {
                throw new ValidationException(this.errorContext , "Data");
            }
            if(listener != null) {
                // The payload is the non-null DTO itself, so listeners receive a single object
                // here.
                listener.onResult(new TaskResult(data, loaderId));
            }
        } catch (Exception ex) {
            // show error
            DialogUtil.showDialog(this.context, R.string.dialog_title_error, ex.getMessage());
            // send empty result
            if(listener != null) {
                // Validation errors, a null DTO, or an exception from the listener above end here:
                // the dialog shows the message and the listener gets this EmptyResult.
                listener.onResult(new TaskResult(new EmptyResult() , loaderId));
            }
        }
    }

}
