/*
 * Requests brand-level target achievement figures for a request the caller builds, and delivers
 * the DTO list to a ResultListener under loaderId. This class does not override fetchData: work
 * starts only when loadBrandTargetAchievement is called. That method passes the request straight
 * to the API and enqueues the call between onRequestStart and onRequestEnd. handleResponse then
 * turns the body into either the list or an error dialog followed by an EmptyResult.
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
import com.dalveno.generic.dto.MarketProductBrandTargetAchievementDTO;
import com.dalveno.generic.dto.MarketProductBrandTargetAchievementRequest;
import com.dalveno.generic.response.MarketProductBrandTargetAchievementResponse;
import com.dalveno.generic.response.MarketProductBrandTargetAchievementResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class BrandTargetAchievementLoader extends BaseTask {

    /**
     * Hash of the fully qualified class name, carried by every TaskResult this loader sends,
     * success or empty.
     */
    public static Integer loaderId = BrandTargetAchievementLoader.class.getName().hashCode();

    public BrandTargetAchievementLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The request gets no check here and goes straight to getBrandTargetAchievement, so the caller
     * must fill it in before calling.
     */
    public void loadBrandTargetAchievement(MarketProductBrandTargetAchievementRequest request) {
        VelviRenAchievementApi api = ApiFactory.createClient(this.context).create(VelviRenAchievementApi.class);
        Call<MarketProductBrandTargetAchievementResponse> call = api.getBrandTargetAchievement(request);
        onRequestStart();
        trackCall(call);
        call.enqueue(new ApiCallback<MarketProductBrandTargetAchievementResponse>(this.context) {
            @Override
            public void onFailure(Throwable error) {
                // A network failure shows no dialog; the listener sees only an EmptyResult.
                onRequestEnd();
                if(listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), loaderId));
                }
            }

            @Override
            public void onResponse(Response<MarketProductBrandTargetAchievementResponse> response) {
                onRequestEnd();
                // A non-successful HTTP response gives a null body, which is left to
                // validateResponse and the data check.
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(MarketProductBrandTargetAchievementResponse response) {
        try {
            validateResponse(response);
            MarketProductBrandTargetAchievementResponseData data = response.getData();
            if(data == null) {
                throw new ValidationException(this.errorContext , "Data");
            }
            // Content is passed on without a null check, so a listener can receive a TaskResult
            // whose payload is null rather than an EmptyResult.
            List<MarketProductBrandTargetAchievementDTO>list = data.getContent();
            if(listener != null) {
                listener.onResult(new TaskResult(list, loaderId));
            }
        } catch (Exception ex) {
            // show error
            DialogUtil.showDialog(this.context, R.string.dialog_title_error, ex.getMessage());
            // send empty result
            if(listener != null) {
                // Reached on failed validation, a null data block, a null body that slips past
                // validation, or an exception from the listener call in the try block. The error
                // dialog shows the exception message.
                listener.onResult(new TaskResult(new EmptyResult() , loaderId));
            }
        }
    }

}
