/*
 * Loads the achieved amount for one month, optionally limited to one market, through the FMCG
 * client, and delivers it to a ResultListener as a Double under loaderId. Callers set a
 * DateMarketState with setFilter before calling fetchData. fetchData turns the filter into query
 * values and enqueues the call between onRequestStart and onRequestEnd. handleResponse checks the
 * body with validateFmcgResponse, then sends the total or, after an error dialog, an EmptyResult.
 */
package velviren;

import android.content.Context;

import app.api.target.VelviRenApi;
import app.core.ApiFactory;
import app.databinding.DateMarketState;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.MarketFenroBexAchievedAmountOfMonthResponse;
import com.dalveno.generic.response.MarketFenroBexAchievedAmountOfMonthResponseData;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexAchievedAmountLoader extends BaseTask {

    public static Integer loaderId = FenroBexAchievedAmountLoader.class.getName().hashCode();

    /**
     * Read only when fetchData runs, so a change after a call is enqueued affects only the next
     * request. A null filter sends no market, year or month.
     */
    public DateMarketState filter;

    public FenroBexAchievedAmountLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setFilter(DateMarketState filter) {
        this.filter = filter;
    }

    @Override
    public void fetchData() {
        // Uses the FMCG client instead of createClient, which pairs with the validateFmcgResponse
        // check in handleResponse.
        Retrofit service = ApiFactory.createFmcgClient(context);

        VelviRenApi api = service.create(VelviRenApi.class);
        List<Long> marketIds = null;
        Integer month = null;
        Integer year = null;
        if(this.filter != null) {
            // A chosen market becomes an immutable one-element id list; with no market the
            // parameter stays null.
            marketIds = this.filter.getMarket() != null ? Collections.singletonList(this.filter.getMarket().getId()) : null;
            // Calendar months start at zero, so a March date (MONTH 2) is sent as 3. Month and
            // year are both null when the filter has no date.
            month = this.filter.getDate() != null ? this.filter.getDate().get(Calendar.MONTH) + 1 : null;
            year = this.filter.getDate() != null ? this.filter.getDate().get(Calendar.YEAR) : null;
        }
        // Arguments go in the order market ids, year, month.
        Call<MarketFenroBexAchievedAmountOfMonthResponse> call = api.marketFenroBexAchievedAmountOfMonth(marketIds, year, month);
        onRequestStart();
        trackCall(call);
        call.enqueue(new ApiCallback<MarketFenroBexAchievedAmountOfMonthResponse>(this.context) {
            @Override
            public void onFailure(Throwable error) {
                onRequestEnd();
                if(listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), loaderId));
                }
            }

            @Override
            public void onResponse(Response<MarketFenroBexAchievedAmountOfMonthResponse> response) {
                onRequestEnd();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(MarketFenroBexAchievedAmountOfMonthResponse response) {
        try {
            validateFmcgResponse(response);
            MarketFenroBexAchievedAmountOfMonthResponseData data = response.getData();
            if(data == null) {
                throw new ValidationException(this.errorContext, "Data");
            }
            // The payload is one total, not a collection. A null total is rejected, so a
            // successful result always carries a non-null Double.
            Double list = data.getTotal();
            if(list == null) {
                throw new ValidationException(this.errorContext, "List");
            }
            if(listener != null) {
                listener.onResult(new TaskResult(list, loaderId));
            }
        } catch (Exception ex) {
            // show error
            DialogUtil.showDialog(this.context, R.string.dialog_title_error, ex.getMessage());
            // send empty result
            if(listener != null) {
                // Any exception in the try block, including one thrown by the listener on success,
                // shows the error dialog and sends this EmptyResult.
                listener.onResult(new TaskResult(new EmptyResult() , loaderId));
            }
        }
    }

}
