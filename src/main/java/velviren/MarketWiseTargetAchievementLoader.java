/*
 * Loads the market-wise target achievement rows of one report for a market and month, and delivers
 * them to a ResultListener under loaderId. loadReportOfProduct packs its arguments into a
 * MarketWiseTargetAchievementReportOfProductRequest and enqueues the call between onRequestStart
 * and onRequestEnd. handleResponse validates the body and sends the content list or, after an
 * error dialog, an EmptyResult.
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
import com.dalveno.generic.dto.microservice.MarketWiseTargetAchievementReportDto;
import com.dalveno.generic.dto.microservice.MarketWiseTargetAchievementReportOfProductRequest;
import com.dalveno.generic.response.MarketWiseTargetAchievementResponse;
import com.dalveno.generic.response.MarketWiseTargetAchievementResponseData;

import java.util.Calendar;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MarketWiseTargetAchievementLoader extends BaseTask {

    /**
     * Hash of the class name, used on every TaskResult this loader emits.
     */
    public static Integer loaderId = MarketWiseTargetAchievementLoader.class.getName().hashCode();

    public MarketWiseTargetAchievementLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * reportId and marketId are passed on without null checks, and digDown is set on the request
     * as given. Only the calendar gets a default.
     */
    public void loadReportOfProduct(Long reportId, Calendar calendar, Long marketId, boolean digDown) {
        if(calendar == null) {
            // A missing calendar means the current month and year.
            calendar = Calendar.getInstance();
        }
        Retrofit service = ApiFactory.createClient(this.context);
        VelviRenAchievementApi api = service.create(VelviRenAchievementApi.class);
        int year = calendar.get(Calendar.YEAR);
        // Sent one-based: a January calendar (MONTH 0) sends month 1. The year comes from the same
        // calendar, so both always describe the same date.
        int month = calendar.get(Calendar.MONTH) + 1;
        // A new request object is built on each call, so successive loads share no request state.
        MarketWiseTargetAchievementReportOfProductRequest request = new MarketWiseTargetAchievementReportOfProductRequest();
        request.setDigDown(digDown);
        request.setMarketId(marketId);
        request.setReportId(reportId);
        request.setMonth(month);
        request.setYear(year);
        Call<MarketWiseTargetAchievementResponse> call = api.getMarketWiseTargetAchievement(request);
        onRequestStart();
        trackCall(call);
        call.enqueue(new ApiCallback<MarketWiseTargetAchievementResponse>(this.context) {
            @Override
            public void onFailure(Throwable error) {
                // Closes the request before reporting, then sends an EmptyResult with no dialog.
                onRequestEnd();
                if(listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), loaderId));
                }
            }

            @Override
            public void onResponse(Response<MarketWiseTargetAchievementResponse> response) {
                onRequestEnd();
                // A null body from a non-successful response is left for validateResponse and the
                // data check to reject.
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(MarketWiseTargetAchievementResponse response) {
        try {
            validateResponse(response);
            MarketWiseTargetAchievementResponseData data = response.getData();
            if(data == null) {
                throw new ValidationException(this.errorContext , "Data");
            }
            // Content is forwarded unchecked, so the listener may receive null inside a success
            // TaskResult.
            List<MarketWiseTargetAchievementReportDto>list = data.getContent();
            if(listener != null) {
                listener.onResult(new TaskResult(list, loaderId));
            }
        } catch (Exception ex) {
            // show error
            DialogUtil.showDialog(this.context, R.string.dialog_title_error, ex.getMessage());
            // send empty result
            if(listener != null) {
                // Any exception from validation, the data check or the listener call in the try
                // block shows the dialog and then sends this EmptyResult.
                listener.onResult(new TaskResult(new EmptyResult() , loaderId));
            }
        }
    }

}
