/*
 * Fetches sales and collection performance per market, filtered by an optional month and a solnoTo
 * id, and reports the list. A caller sets the period and id through the setters, then calls
 * execute. execute builds the search criteria from whatever is set at that moment and queues the
 * call on the FMCG client. handleSalesResponse checks the response and requires data and content.
 * Any failure reports an EmptyResult tagged with requestTag, with an error dialog on the handler
 * path.
 */
package app.sales.dashboard;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MarketDailySalesAndCollectionPerformanceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketSalesCollectionPerformanceListResponse;
import com.dalveno.generic.response.MarketSalesCollectionPerformanceListResponseData;

import app.api.DailyVelviRenApi;

import java.util.Calendar;
import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.databinding.SolnoToState;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MarketSalesPresenter extends BaseTask {
    public static Integer requestTag = MarketSalesPresenter.class.getName().hashCode();

    /**
     * Supplies the month to query; when it is null, execute sends no year, month or date range at
     * all.
     */
    private SolnoToState period;
    /**
     * Written into every request even when null. It is public, so it can also be set directly
     * without the setter.
     */
    public Long solnoToId;

    public MarketSalesPresenter(Context context, ResultListener resultListener) {
        super(context,resultListener);
    }

    /**
     * The setters only store values. They must be called before execute for the next request to
     * use them, and the values stay set for later calls.
     */
    public void setPeriod(SolnoToState period) {
        this.period = period;
    }
    public void setSolnoToId(Long solnoToId) {
        this.solnoToId = solnoToId;
    }

    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        if (period != null) {
            // The year and the one-based month come from the period's date: a May date sends month
            // 5.
            searchCriteria.setYear(period.getDate().get(Calendar.YEAR));
            searchCriteria.setMonth(1 + period.getDate().get(Calendar.MONTH));
            Calendar to = DateUtils.getMonthEnd(period.getDate());
            // The range starts at the first of the period's month, not at the period's own date. A
            // date of 10 May gives 1 May to 31 May.
            searchCriteria.setFromDate(DateUtils.formatDate(DateUtils.getMonthStart(period.getDate())));
            searchCriteria.setToDate(DateUtils.formatDate(to));
        }
        // This is set outside the period check, so a null id is still written into the criteria.
        searchCriteria.setSolnoToId(solnoToId);
        final Call<MarketSalesCollectionPerformanceListResponse> call = apiService.create(DailyVelviRenApi.class).getMarketSalesCollectionPerformance(searchCriteria);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<MarketSalesCollectionPerformanceListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<MarketSalesCollectionPerformanceListResponse> result) {
                hideProgress();
                MarketSalesCollectionPerformanceListResponse response = result.body();
                handleSalesResponse(response);
            }
        });
    }

    private void handleSalesResponse(MarketSalesCollectionPerformanceListResponse response) {
        try {
            checkResponse(response);
            MarketSalesCollectionPerformanceListResponseData data = response.getData();
            if (data == null) throw new ValidationException(messageContext, "Data");
            List<MarketDailySalesAndCollectionPerformanceDTO> content = data.getContent();
            // A null content list uses the List message, distinct from the Data message for a
            // missing data block; an empty list passes through.
            if (content == null) throw new ValidationException(messageContext, "List");
            if (listener != null) listener.onResult(new TaskResult(content, requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }
}
