/*
 * Requests a retailer order report by product brand for the ranges set in a DateRangeFilter and
 * passes the resulting list to a ResultListener. loadRetailerOrderByBrand unpacks the filter into
 * separate query values, each left null when its part is unset. It then enqueues the report call
 * while progress is shown. handleBrandResponse demands a data object and a content list. Any gap
 * or exception shows an error dialog and hands the listener an EmptyResult under brandTag.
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
import com.dalveno.generic.dto.RetailerOrderByBrandDto;
import com.dalveno.generic.response.RetailerOrderByBrandResponse;
import com.dalveno.generic.response.RetailerOrderByBrandResponseData;

import java.util.Collections;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerOrderByBrandPresenter extends BaseTask {

    /**
     * Tag on every result from this class, computed from the class name's hash so a listener
     * serving several tasks can tell this one apart.
     */
    public static Integer brandTag = RetailerOrderByBrandPresenter.class.getName().hashCode();

    public RetailerOrderByBrandPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadRetailerOrderByBrand(DateRangeFilter filter) {
        // Here the filter itself is required; without it no request is sent and the listener hears
        // nothing.
        if (filter == null) {
            return;
        }
        Retrofit apiService = ApiFactory.createClient(context);
        // Each part of the filter is optional and maps to one query argument, which stays null
        // when that part is unset.
        String approveFilter = null;
        if (filter.getApproveFilter() != null) {
            approveFilter = filter.getApproveFilter();
        }
        String fromDate = null;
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
            // A single market becomes a one-element id list; for example, id 3 gives [3].
            marketIds = Collections.singletonList(marketId);
        }
        Long distributorId = null;
        if (filter.getDistributor() != null) {
            distributorId = filter.getDistributor().getId();
        }
        Long customerId = null;
        if (filter.getCustomer() != null) {
            // Distributor and customer ids come from the selected objects, and an unselected one
            // stays null.
            customerId = filter.getCustomer().getId();
        }
        RetailerOrderReportApi api = apiService.create(RetailerOrderReportApi.class);
        // Arguments are matched by position, so their order must follow the API method: from, to,
        // approve filter, markets, distributor, customer.
        Call<RetailerOrderByBrandResponse> call = api.getRetailerOrderByProductBrand(fromDate, toDate, approveFilter, marketIds, distributorId, customerId);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<RetailerOrderByBrandResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                // On a transport failure this branch shows no dialog itself and only reports an
                // EmptyResult.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), brandTag));
                }
            }

            @Override
            public void onSuccess(Response<RetailerOrderByBrandResponse> response) {
                hideProgress();
                RetailerOrderByBrandResponse data = response.body();
                handleBrandResponse(data);
            }
        });
    }

    private void handleBrandResponse(RetailerOrderByBrandResponse response) {
        try {
            // checkResponse comes first, so any exception it throws skips the data checks and
            // lands in the catch.
            checkResponse(response);
            RetailerOrderByBrandResponseData data = response.getData();
            // Missing data or content is raised as a ValidationException to reuse the one error
            // path.
            if (data == null) {
                throw new ValidationException(resources, "Data");
            }
            List<RetailerOrderByBrandDto> list = data.getContent();
            if (list == null) {
                throw new ValidationException(resources, "List");
            }
            if (listener != null) {
                // An empty list is a normal result and is passed on unchanged.
                listener.onResult(new TaskResult(list, brandTag));
            }
        } catch (Exception e) {
            // The dialog text is the exception's message, and an EmptyResult still follows so the
            // listener always gets an answer for a handled response.
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), brandTag));
            }
        }
    }
}
