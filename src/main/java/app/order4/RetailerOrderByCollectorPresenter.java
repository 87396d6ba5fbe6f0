/*
 * Requests a retailer order report by collector for the ranges in a DateRangeFilter and hands the
 * resulting list to a ResultListener. loadRetailerOrderByCollector converts each filter part into
 * a separate query value, null when unset, and enqueues the call with progress shown.
 * handleCollectorResponse checks the response and requires a data object and a content list before
 * passing the list on. Otherwise it shows an error dialog and reports an EmptyResult under
 * collectorTag.
 */
package app.order4;

import android.content.Context;

import app.api.RetailerOrderReportApi;
import app.core.ApiFactory;
import app.databinding.DateRangeFilter;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.RetailerOrderByCollectorDto;
import com.dalveno.generic.response.RetailerOrderByCollectorResponse;
import com.dalveno.generic.response.RetailerOrderByCollectorResponseData;

import java.util.Collections;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerOrderByCollectorPresenter extends BaseTask {

    /**
     * Tag on every result from this class, taken from the class name's hash so a shared listener
     * can route it.
     */
    public static Integer collectorTag = RetailerOrderByCollectorPresenter.class.getName().hashCode();

    public RetailerOrderByCollectorPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadRetailerOrderByCollector(DateRangeFilter filter) {
        // A null filter stops the method before anything is sent, so no progress is shown and no
        // result arrives.
        if (filter == null) {
            return;
        }
        Retrofit apiService = ApiFactory.createClient(context);
        String approveFilter = null;
        // The approve filter is copied as it is; null simply leaves that query argument empty.
        if (filter.getApproveFilter() != null) {
            approveFilter = filter.getApproveFilter();
        }
        String fromDate = null;
        // Each date is formatted only when present, so an open-ended range sends null for the
        // missing side.
        if (filter.getFromDate() != null) {
            fromDate = DateUtils.formatDate(filter.getFromDate());
        }
        String toDate = null;
        if (filter.getToDate() != null) {
            toDate = DateUtils.formatDate(filter.getToDate());
        }
        List<Long> marketIds = null;
        if (filter.getMarket() != null) {
            Long marketId = filter.getMarket().getId();
            // The endpoint takes a list of markets, so one selected market is wrapped; for
            // example, id 9 becomes [9].
            marketIds = Collections.singletonList(marketId);
        }
        Long distributorId = null;
        if (filter.getDistributor() != null) {
            distributorId = filter.getDistributor().getId();
        }
        Long customerId = null;
        if (filter.getCustomer() != null) {
            // Customer and distributor ids are taken only from selected objects; otherwise they
            // stay null.
            customerId = filter.getCustomer().getId();
        }
        RetailerOrderReportApi api = apiService.create(RetailerOrderReportApi.class);
        // Arguments are positional: from, to, approve filter, markets, distributor, customer, in
        // the order the API method declares.
        Call<RetailerOrderByCollectorResponse> call = api.getRetailerOrderByCollector(fromDate, toDate, approveFilter, marketIds, distributorId, customerId);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<RetailerOrderByCollectorResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                // A transport failure skips the response handler and reports an EmptyResult with
                // no dialog from this branch.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), collectorTag));
                }
            }

            @Override
            public void onSuccess(Response<RetailerOrderByCollectorResponse> response) {
                // Progress is hidden before the body is handled, so it closes even if handling
                // throws.
                hideProgress();
                RetailerOrderByCollectorResponse data = response.body();
                handleCollectorResponse(data);
            }
        });
    }

    private void handleCollectorResponse(RetailerOrderByCollectorResponse response) {
        try {
            // checkResponse runs before the data checks; whatever it throws is caught below.
            checkResponse(response);
            RetailerOrderByCollectorResponseData data = response.getData();
            // Missing data and a missing list each become a ValidationException, routed to the
            // same catch.
            if (data == null) {
                throw new ValidationException(resources, "Data");
            }
            List<RetailerOrderByCollectorDto> list = data.getContent();
            if (list == null) {
                throw new ValidationException(resources, "List");
            }
            if (listener != null) {
                // The list goes to the listener unchanged, including when it is empty.
                listener.onResult(new TaskResult(list, collectorTag));
            }
        } catch (Exception e) {
            // The exception message is shown in a dialog, and the listener still gets an
            // EmptyResult with the same tag.
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), collectorTag));
            }
        }
    }
}
