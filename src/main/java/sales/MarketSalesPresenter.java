/*
 * Fetches market sales rows for an optional month and level. A targetKind and salesType pair
 * chooses the endpoint. The three setters store state, and execute builds the criteria and
 * enqueues the matching call. handleListResponse validates the reply before passing the
 * VelviRenDTO list to the listener, tagged with tag. The setters must run before execute, since
 * execute reads the fields only when it is called.
 */
package sales;

import android.content.Context;

import app.core.ApiFactory;
import app.databinding.SolnoToState;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.targetAndAchievement.VelviRenDTO;
import com.dalveno.generic.response.MarketSalesListResponse;
import com.dalveno.generic.response.MarketSalesListResponseData;

import java.util.Calendar;
import java.util.List;

import sales.api.SalesApi;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MarketSalesPresenter extends BaseTask {

    public static Integer tag = MarketSalesPresenter.class.getName().hashCode();
    private SolnoToState period;
    /**
     * Both selectors default to 0, which matches no endpoint until they are set.
     */
    private int targetKind;
    private int salesType;

    public MarketSalesPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Unlike the handlers in the other presenters, this one is public. A null response, data block
     * or content list is caught, shown in an error dialog and reported as EmptyResult.
     */
    public void handleListResponse(MarketSalesListResponse response) {
        try {
            checkStatus(response);
            checkStatus(response);
            MarketSalesListResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            List<VelviRenDTO> list = data.getContent();
            if (list == null) throw new ValidationException(entityName, "List");
            if (listener != null) listener.onResult(new TaskResult(list, tag));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), tag));
        }
    }

    public void setPeriod(SolnoToState period) {
        this.period = period;
    }

    public void setTargetKind(int targetKind) {
        this.targetKind = targetKind;
    }

    public void setSalesType(int salesType) {
        this.salesType = salesType;
    }

    @Override
    public void execute() {
        Retrofit clientService = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        if (period != null) {
            // Calendar months are zero-based, hence the +1. Beyond year and month, the period's
            // level id also narrows the search.
            searchCriteria.setYear(period.getDate().get(Calendar.YEAR));
            searchCriteria.setMonth(period.getDate().get(Calendar.MONTH) + 1);
            searchCriteria.setSolnoToId(period.getLevel().getId());
        }
        SalesApi api = clientService.create(SalesApi.class);
        Call<MarketSalesListResponse> apiCall = null;
        // The pairs (targetKind, salesType) that send a request are (1,1), (4,1), (1,2) and (1,3).
        // targetKind 4 has only the salesType 1 endpoint.
        if (targetKind == 1 && salesType == 1) {
            apiCall = api.fetchMarketSales(searchCriteria);
        } else if (targetKind == 4 && salesType == 1){
            apiCall = api.fetchMarketSalesAggByProductLine(searchCriteria);
        } else if (targetKind == 1 && salesType == 2){
            apiCall = api.fetchMarketSalesByProduct(searchCriteria);
        } else if (targetKind == 1 && salesType == 3){
            apiCall = api.fetchMarketSalesByProductLine(searchCriteria);
        }
        showProgress();
        track(apiCall);
        if (apiCall != null) {
            apiCall.enqueue(new ApiCallback<MarketSalesListResponse>(context) {

                @Override
                public void onFailure(Throwable t) {
                    // A network failure reports EmptyResult without an error dialog from this
                    // class.
                    hideProgress();
                    if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), tag));
                }

                @Override
                public void onSuccess(Response<MarketSalesListResponse> response) {
                    hideProgress();
                    handleListResponse(response.body());
                }
            });
        } else {
            // An unmatched pair sends nothing. Progress is shown and hidden at once, and the
            // listener gets no result.
            hideProgress();
        }
    }
}
