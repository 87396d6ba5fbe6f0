/*
 * Fetches a filtered list of dealer orders and passes the whole response data object, including
 * its content list, to an optional listener. execute turns the optional DateRangeFilter into a
 * SearchCriteriaDTO, posts it to the list endpoint, shows loading and registers the call before
 * enqueueing it. setFilter must be called before execute for the filter to apply; without a
 * filter, only the active flag is sent. Callbacks hide loading, and an invalid response shows an
 * error dialog before an EmptyResult is delivered.
 */
package app.galrimex;

import android.content.Context;

import app.core.ApiFactory;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.GalriMexListResponse;
import com.dalveno.generic.response.GalriMexListResponseData;

import app.api.GalriMexApi;

import java.util.Collections;

import app.databinding.DateRangeFilter;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GalriMexListTask extends BaseTask {
    public static Integer taskId = GalriMexListTask.class.getName().hashCode();

    /**
     * Read only when execute builds the criteria, so changing it afterwards affects only the next
     * request.
     */
    private DateRangeFilter filter;

    public GalriMexListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setFilter(DateRangeFilter filter) {
        this.filter = filter;
    }

    @Override
    public void execute() {
        final Retrofit service = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // The active flag is set on every request, whether or not a filter is present.
        searchCriteria.setActive(true);
        if (this.filter != null) {
            // Distributor, dealer and market are optional; their ids are copied only when the
            // object is set, so a missing one leaves that criterion unset.
            if (filter.getDistributor() != null) {
                searchCriteria.setDistributorId(filter.getDistributor().getId());
            }
            if (filter.getDealer() != null) {
                searchCriteria.setDealerId(filter.getDealer().getId());
            }
            // Dates are formatted without a null check here, so DateUtils.formatDate decides what
            // a missing date becomes; the approve, order type and completion fields are copied
            // as-is, null included.
            searchCriteria.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            searchCriteria.setToDate(DateUtils.formatDate(filter.getToDate()));
            searchCriteria.setApproveFilter(filter.getApproveFilter());
            searchCriteria.setOrderType(filter.getOrderType());
            searchCriteria.setIsComplete(filter.getIsComplete());
            if (filter.getMarket() != null) {
                // The criteria take a list of market ids but the filter holds one market, so its
                // id is wrapped in an immutable single-element list.
                searchCriteria.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
            // The filter's payment type is converted through StringUtils2.toPaymentType, not
            // copied directly.
            searchCriteria.setPaymentType(StringUtils2.toPaymentType(filter.getPaymentType()));
        }
        Call<GalriMexListResponse> call = service.create(GalriMexApi.class).listDealerOrders(searchCriteria);
        showLoading();
        registerCall(call);
        call.enqueue(new ApiCallback<GalriMexListResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                if (listener != null) {
                    listener.onResult(new TaskResult<>(new EmptyResult(), taskId));
                }
            }

            @Override
            public void onResponse(Response<GalriMexListResponse> response) {
                hideLoading();
                handleListResponse(response.body());
            }
        });
    }

    private void handleListResponse(GalriMexListResponse listResponse) {
        try {
            checkResponse(listResponse);
            GalriMexListResponseData data = listResponse.getData();
            if (data == null) {
                throw new ValidationException(errorSource, "Data");
            } else if (data.getContent() == null) {
                throw new ValidationException(errorSource, "Details");
            }
            if (listener != null) {
                // The listener gets the data object rather than just its content, so anything else
                // the response data carries is kept alongside the list.
                listener.onResult(new TaskResult<>(data, taskId));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult<>(new EmptyResult(), taskId));
            }
        }
    }
}
