/*
 * Loads distributor transactions, optionally filtered by a DistributorTransactionBinding, and
 * delivers the DTO list to a ResultListener tagged with requestId. Call setDateRange before
 * loadData for the filter to apply. loadData builds a SearchCriteriaDTO and enqueues the request
 * on the client from ApiFactory.createFmcgClient. Replies go to handleTransactionResponse, which
 * validates with checkTransactionResponse and unwraps data and content. It sends the list, or
 * shows an error dialog and sends an EmptyResult.
 */
package app.presenter.distributor;

import android.content.Context;

import app.core.ApiFactory;
import app.api.DistributorApi;
import databinding.DistributorTransactionBinding;
import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorTransactionDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorTransactionListResponse;
import com.dalveno.generic.response.DistributorTransactionListResponseData;

import java.util.List;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DistributorTransactionPresenter extends BaseTask {

    public static Integer requestId = DistributorTransactionPresenter.class.getName().hashCode();

    /**
     * Holds the filter between setDateRange and loadData. It stays null until set and is read when
     * each request is built, so a later change affects only later loads.
     */
    private DistributorTransactionBinding dateRange;

    public DistributorTransactionPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setDateRange(DistributorTransactionBinding dateRange) {
        this.dateRange = dateRange;
    }

    @Override
    public void loadData() {
        Retrofit client = ApiFactory.createFmcgClient(context);
        DistributorApi api = client.create(DistributorApi.class);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Active is set to true on every request, whether or not a filter is set.
        criteria.setActive(true);
        // With no binding, the criteria carry only the active flag. With one, the distributor id
        // is added only when a distributor is chosen, while both dates are always converted with
        // DateUtils.toApiDate.
        if (dateRange != null) {
            if (dateRange.getDistributor() != null)
                criteria.setDistributorId(dateRange.getDistributor().getId());
            criteria.setFromDate(DateUtils.toApiDate(dateRange.getFromDate()));
            criteria.setToDate(DateUtils.toApiDate(dateRange.getToDate()));
        }
        Call<DistributorTransactionListResponse> call = api.transactions(criteria);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<DistributorTransactionListResponse>(context) {
            @Override
            public void onSuccess(Response<DistributorTransactionListResponse> response) {
                hideProgress();
                DistributorTransactionListResponse transResponse = response.body();
                handleTransactionResponse(transResponse);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        });
    }

    private void handleTransactionResponse(DistributorTransactionListResponse transResponse) {
        DistributorTransactionListResponseData data;
        try {
            // This reply is validated with checkTransactionResponse rather than checkResponse. A
            // failure there, or a missing data wrapper or list, ends in the catch below.
            checkTransactionResponse(transResponse);
            data = transResponse.getData();
            if (data == null) throw new ValidationException(appContext, "Data");
            List<DistributorTransactionDTO> list = data.getContent();
            if (list == null) throw new ValidationException(appContext, "List");
            if (listener != null) listener.onResult(new TaskResult(list, requestId));
        } catch (Exception ex) {
            DialogUtil.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }
}
