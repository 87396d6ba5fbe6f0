/*
 * Fetches the list of target-achievement fields, with no parameters, and delivers it to a
 * ResultListener under loaderId. fetchData builds the call and enqueues it between onRequestStart
 * and onRequestEnd. A transport failure yields an EmptyResult directly. A received body goes
 * through handleResponse, which validates it and sends the field list or, after an error dialog,
 * an EmptyResult.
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
import com.dalveno.generic.dto.microservice.TargetAchievementFieldDto;
import com.dalveno.generic.response.VelviRenAchievementFieldListResponse;
import com.dalveno.generic.response.VelviRenAchievementFieldListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class TargetAchievementFieldLoader extends BaseTask {

    /**
     * Hash of the class name, attached to each TaskResult so listeners can route it.
     */
    public static Integer loaderId = TargetAchievementFieldLoader.class.getName().hashCode();

    public TargetAchievementFieldLoader(Context context, ResultListener listener) {
        super(context, listener);
    }


    @Override
    public void fetchData() {
        VelviRenAchievementApi api = ApiFactory.createClient(this.context).create(VelviRenAchievementApi.class);
        Call<VelviRenAchievementFieldListResponse> call = api.getTargetAchievementFields();
        // Called after the call is built and before enqueue, so each branch's onRequestEnd matches
        // this start.
        onRequestStart();
        trackCall(call);
        call.enqueue(new ApiCallback<VelviRenAchievementFieldListResponse>(this.context) {
            @Override
            public void onFailure(Throwable error) {
                onRequestEnd();
                if(listener != null) {
                    // No dialog on this path; only the listener hears about the failure, through
                    // an EmptyResult.
                    listener.onResult(new TaskResult(new EmptyResult(), loaderId));
                }
            }

            @Override
            public void onResponse(Response<VelviRenAchievementFieldListResponse> response) {
                onRequestEnd();
                // An unsuccessful HTTP status yields a null body, which validateResponse and the
                // data check below must handle.
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(VelviRenAchievementFieldListResponse response) {
        try {
            validateResponse(response);
            VelviRenAchievementFieldListResponseData data = response.getData();
            if(data == null) {
                throw new ValidationException(this.errorContext , "Data");
            }
            // The content list is passed on even when null.
            List<TargetAchievementFieldDto>list = data.getContent();
            if(listener != null) {
                listener.onResult(new TaskResult(list, loaderId));
            }
        } catch (Exception ex) {
            // show error
            DialogUtil.showDialog(this.context, R.string.dialog_title_error, ex.getMessage());
            // send empty result
            if(listener != null) {
                // Reached on any exception in the try block, including one from the listener
                // itself, which then also receives this EmptyResult.
                listener.onResult(new TaskResult(new EmptyResult() , loaderId));
            }
        }
    }

}
