/*
 * Loads per-product target achievement for one market and month, optionally filtered by product
 * and brand, and delivers the DTO list to a ResultListener under loaderId. setFilter stores the
 * two filter ids on the instance. Each later loadTargetAchievement call sends them along with the
 * market and the year and month taken from the given calendar. handleResponse validates the
 * response and sends the content or, after an error dialog, an EmptyResult.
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
import com.dalveno.generic.dto.microservice.MarketProductTargetAchievementDto;
import com.dalveno.generic.response.MarketProductTargetAchievementResponse;
import com.dalveno.generic.response.MarketProductTargetAchievementResponseData;

import java.util.Calendar;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MarketProductTargetAchievementLoader extends BaseTask {

    public static Integer loaderId = MarketProductTargetAchievementLoader.class.getName().hashCode();

    /**
     * Null until setFilter is called. The value persists between loads, so a filter stays in
     * effect until setFilter replaces it.
     */
    private Long productFilterId;
    private Long brandFilterId;

    public MarketProductTargetAchievementLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadTargetAchievement(Calendar calendar, Long marketId) {
        // A missing market id is left out of the query, as the other target loaders send it.
        if(calendar == null) {
            // A null calendar makes the request use the current month and year.
            calendar = Calendar.getInstance();
        }
        Retrofit service = ApiFactory.createClient(this.context);
        VelviRenAchievementApi api = service.create(VelviRenAchievementApi.class);
        int year = calendar.get(Calendar.YEAR);
        // Converted from Calendar's zero-based month: a December calendar (MONTH 11) sends 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        // Here month comes before year in the argument list. Both filter ids go along as stored,
        // null included.
        Call<MarketProductTargetAchievementResponse> call = api.getProductTargetAchievement(marketId, month, year, productFilterId, brandFilterId);
        onRequestStart();
        trackCall(call);
        call.enqueue(new ApiCallback<MarketProductTargetAchievementResponse>(this.context) {
            @Override
            public void onFailure(Throwable error) {
                onRequestEnd();
                if(listener != null) {
                    // On a transport failure the listener gets an EmptyResult with no error
                    // dialog.
                    listener.onResult(new TaskResult(new EmptyResult(), loaderId));
                }
            }

            @Override
            public void onResponse(Response<MarketProductTargetAchievementResponse> response) {
                onRequestEnd();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(MarketProductTargetAchievementResponse response) {
        try {
            validateResponse(response);
            MarketProductTargetAchievementResponseData data = response.getData();
            if(data == null) {
                throw new ValidationException(this.errorContext , "Data");
            }
            // The content list is not null-checked, so a success result may carry null.
            List<MarketProductTargetAchievementDto>list = data.getContent();
            if(listener != null) {
                listener.onResult(new TaskResult(list, loaderId));
            }
        } catch (Exception ex) {
            // show error
            DialogUtil.showDialog(this.context, R.string.dialog_title_error, ex.getMessage());
            // send empty result
            if(listener != null) {
                // Any exception from validation, the data check or the listener's success callback
                // shows the dialog and sends this EmptyResult.
                listener.onResult(new TaskResult(new EmptyResult() , loaderId));
            }
        }
    }

    /**
     * This does not start a request. Call it before loadTargetAchievement for the filter to apply;
     * passing nulls removes both filters.
     */
    public void setFilter(Long productFilterId, Long brandFilterId) {
        this.productFilterId = productFilterId;
        this.brandFilterId = brandFilterId;
    }
}
