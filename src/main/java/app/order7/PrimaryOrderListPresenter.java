/*
 * execute builds a SearchCriteriaDTO from fixed settings plus whatever the optional
 * DateRangeFilter holds, and enqueues the list query. handleListResponse then unwraps the response
 * and delivers the List of PrimaryOrderDTO under resultCode. setFilter has to be called before
 * execute, because the filter is read only when the criteria are built. A transport error gives an
 * EmptyResult. Missing data or a missing list gives an error dialog followed by an EmptyResult.
 */
package app.order7;

import android.content.Context;

import app.api.PrimaryOrderService;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PrimaryOrderListResponse;
import com.dalveno.generic.response.PrimaryOrderListResponseData;

import java.util.Collections;
import java.util.List;

import app.databinding.DateRangeFilter;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Searches active primary orders using the optional date range filter and delivers the resulting
 * list, newest first.
 */
public class PrimaryOrderListPresenter extends BaseTask {
    /**
     * Built from the fully qualified class name's hash, so a listener shared with other tasks can
     * recognise results from this one.
     */
    public static Integer resultCode = PrimaryOrderListPresenter.class
            .getName()
            .hashCode();

    /**
     * Optional, and kept across calls, so each later execute reuses it until setFilter replaces
     * it.
     */
    private DateRangeFilter filter;

    public PrimaryOrderListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleListResponse(PrimaryOrderListResponse listResponse) {
        try {
            checkResponse(listResponse);
            PrimaryOrderListResponseData data = listResponse.getData();
            if (data == null) {
                throw new ValidationException(tag, "Data");
            }
            // An empty list is delivered as a normal result; only a null list is treated as an
            // error.
            List<PrimaryOrderDTO> list = data.getContent();
            if (list == null) {
                throw new ValidationException(tag, "List");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(list, resultCode));
            }
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), resultCode));
            }
        }
    }

    public void setFilter(DateRangeFilter filter) {
        this.filter = filter;
    }


    @Override
    public void execute() {
        Retrofit client = ApiFactory.createClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // Set Active
        searchCriteria.setActive(true);
        // Newest first
        searchCriteria.setSortBy("createdAt");
        // The sort is set before the filter block, so filtered and unfiltered requests come back
        // in the same order.
        searchCriteria.setSortOrder("DESC");
        // Without a filter only the active flag and the sort are sent. With one, the from and to dates are sent
        // as held, formatted but not widened to a period.
        if (this.filter != null) {
            // setApprove Filter
            searchCriteria.setApproveFilter(filter.getApproveFilter());
            // setOrderType
            searchCriteria.setOrderType(filter.getOrderType());
            // setIsComplete
            searchCriteria.setIsComplete(filter.getIsComplete());
            // setDistributor Id
            if (filter.getDistributor() != null) {
                // Distributor and market are objects on the filter, and only their ids are sent.
                // Each is skipped when absent, which leaves that criteria field unset. The approve
                // filter, order type, completion flag, payment type (converted by
                // StringUtils2.toPaymentType), subordinates flag and user id are copied as held,
                // even when null.
                searchCriteria.setDistributorId(filter.getDistributor().getId());
            }
            // setFrom Date
            searchCriteria.setFromDate(DateUtils.formatDate(this.filter.getFromDate()));
            // setToDate
            searchCriteria.setToDate(DateUtils.formatDate(this.filter.getToDate()));
            // setMarketId List
            if (filter.getMarket() != null) {
                // The criteria take a list of market ids, so the single market is wrapped. A
                // market with id 7 is sent as the one-element list [7].
                searchCriteria
                        .setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
            // setPaymentType
            searchCriteria
                    .setPaymentType(StringUtils2.toPaymentType(filter.getPaymentType()));
            // isSubordinatesOnly
            searchCriteria.setSubordinatesOnly(filter.getSubordinatesOnly());

            // set userId
            searchCriteria.setUserId(filter.getUserId());
        }

        // The service is created from the client built at the start of execute, after every
        // criteria field has been set.
        Call<PrimaryOrderListResponse> call = client.create(PrimaryOrderService.class).getList(searchCriteria);
        // Progress is shown just before the request is queued, and both callbacks hide it first.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<PrimaryOrderListResponse>(context) {

            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) {
                    // A transport error gives the listener an EmptyResult with no dialog, unlike a
                    // failed check of the response body.
                    listener.onResult(new TaskResult(new EmptyResult(), resultCode));
                }
            }

            @Override
            public void onSuccess(Response<PrimaryOrderListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
            }

        });
    }
}
