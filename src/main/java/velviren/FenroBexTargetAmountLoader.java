/*
 * Loads the target amount for one month, optionally limited to one market, through the FMCG
 * client, and delivers it to a ResultListener as a Double under loaderId. setFilter stores a
 * DateMarketState, which fetchData reads when it builds the query. fetchData then enqueues the
 * call between onRequestStart and onRequestEnd. handleResponse runs validateFmcgResponse and sends
 * either the total or, after an error dialog, an EmptyResult.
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
import com.dalveno.generic.response.MarketFenroBexTargetAmountOfMonthResponse;
import com.dalveno.generic.response.MarketFenroBexTargetAmountOfMonthResponseData;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexTargetAmountLoader extends BaseTask {

    /**
     * Hash of the class name; it marks both the total and the empty results from this loader.
     */
    public static Integer loaderId = FenroBexTargetAmountLoader.class.getName().hashCode();

    /**
     * Null means no filtering: all three query values are then sent as null. It is read again on
     * each fetchData call.
     */
    public DateMarketState filter;

    public FenroBexTargetAmountLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setFilter(DateMarketState filter) {
        this.filter = filter;
    }

    @Override
    public void fetchData() {
        // Built from the FMCG client, so the response is checked with validateFmcgResponse, not
        // validateResponse.
        Retrofit service = ApiFactory.createFmcgClient(context);

        VelviRenApi api = service.create(VelviRenApi.class);
        List<Long> marketIds = null;
        Integer month = null;
        Integer year = null;
        if(this.filter != null) {
            // With a market set, the query carries a single-element immutable list of its id.
            // Otherwise it carries null.
            marketIds = this.filter.getMarket() != null ? Collections.singletonList(this.filter.getMarket().getId()) : null;
            // MONTH is zero-based: a December date (MONTH 11) becomes month 12. The year comes
            // from the same Calendar, so a missing date nulls both values.
            month = this.filter.getDate() != null ? this.filter.getDate().get(Calendar.MONTH) + 1 : null;
            year = this.filter.getDate() != null ? this.filter.getDate().get(Calendar.YEAR) : null;
        }
        // The API takes year before month, unlike getProductTargetAchievement.
        Call<MarketFenroBexTargetAmountOfMonthResponse> call = api.marketFenroBexTargetAmountOfMonth(marketIds, year, month);
        onRequestStart();
        trackCall(call);
        call.enqueue(new ApiCallback<MarketFenroBexTargetAmountOfMonthResponse>(this.context) {
            @Override
            public void onFailure(Throwable error) {
                // A transport error sends an EmptyResult and shows no dialog.
                onRequestEnd();
                if(listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), loaderId));
                }
            }

            @Override
            public void onResponse(Response<MarketFenroBexTargetAmountOfMonthResponse> response) {
                onRequestEnd();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(MarketFenroBexTargetAmountOfMonthResponse response) {
        try {
            validateFmcgResponse(response);
            MarketFenroBexTargetAmountOfMonthResponseData data = response.getData();
            if(data == null) {
                throw new ValidationException(this.errorContext, "Data");
            }
            // A single Double total; null is treated as a validation error, so success never
            // delivers null.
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
                // Validation failures, missing data or total, and listener exceptions from the try
                // block all show the dialog and then send this EmptyResult.
                listener.onResult(new TaskResult(new EmptyResult() , loaderId));
            }
        }
    }

}
