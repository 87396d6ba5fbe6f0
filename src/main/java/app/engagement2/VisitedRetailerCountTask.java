/*
 * Asks the server how many retailers were visited, optionally narrowed by a date and a market
 * taken from a DateMarketState, and delivers the count. setFilter stores the filter, and fetch
 * reads it when it builds the query, so the filter must be set before fetch. A valid response
 * yields an Integer, and failures yield an EmptyResult tagged with requestKey.
 */
package app.engagement2;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.VisitedRetailerCountResponse;
import com.dalveno.generic.response.VisitedRetailerCountResponseData;

import java.util.Collections;
import java.util.List;

import app.api.CustomerEngagementApi;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.databinding.DateMarketState;

import app.visit2.DialogUtil;
import app.visit2.DateUtils;

import app.exception.ValidationException;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;

public class VisitedRetailerCountTask extends BaseTask {
    /**
     * Optional. When it is null, fetch sends both the date and the market list as null.
     */
    public DateMarketState filter;

    public static Integer requestKey = VisitedRetailerCountTask.class.getName().hashCode();

    public VisitedRetailerCountTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * After checkResponse passes, it requires a data object and a non-null count. A count of zero
     * is a real result, distinct from the EmptyResult sent on failure, so listeners must check the
     * type rather than treat zero as an error.
     */
    private void onCountResponse(VisitedRetailerCountResponse response) {
        try {
            checkResponse(response);
            VisitedRetailerCountResponseData responseData = response.getData();
            if (responseData == null) throw new ValidationException(appContext, "Data");
            Integer count = responseData.getCount();
            if (count == null) throw new ValidationException(appContext, "List");
            if (listener != null) {
                listener.onResult(new TaskResult(count, requestKey));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestKey));
            }
        }
    }

    public void setFilter(DateMarketState filter) {
        this.filter = filter;
    }

    @Override
    public void fetch() {
        // This uses the client from createFmcgClient, the same one VisitEngagementTask uses,
        // rather than createClient.
        Retrofit apiService = ApiFactory.createFmcgClient(context);

        String date = null;
        List<Long> marketIds = null;
        if (filter != null) {
            if (filter.getMarket() != null) {
                // The API takes a list of market ids, so the one selected market is wrapped in a
                // single-element list. If there is no market, the list stays null.
                marketIds = Collections.singletonList(filter.getMarket().getId());
            }
            if (filter.getDate() != null) {
                // The date is formatted with DateUtils.formatDate only when one is set. Otherwise
                // the null is passed through to the call.
                date = DateUtils.formatDate(filter.getDate());
            }
        }

        Call<VisitedRetailerCountResponse> call = apiService.create(CustomerEngagementApi.class)
                .getVisitedRetailerCount(date, marketIds);
        showProgress();
        registerCall(call);
        // Progress is hidden in both callbacks. Only a received response is validated, and a
        // failure goes straight to EmptyResult.
        call.enqueue(new ApiCallback<VisitedRetailerCountResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestKey));
                }
            }

            @Override
            public void onResponse(Response<VisitedRetailerCountResponse> response) {
                hideProgress();
                onCountResponse(response.body());
            }
        });
    }
}
