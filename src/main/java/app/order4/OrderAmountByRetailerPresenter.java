/*
 * Fetches, for one retailer, the ordered amounts of products within optional report filters and
 * hands the resulting list to a ResultListener. loadOrderAmountByRetailer turns a possibly null
 * DateRangeFilter into separate query values, leaving each one null when the filter or that part
 * of it is missing. It then enqueues the report call with progress shown. handleAmountResponse
 * requires a data object and a content list and passes the list to the listener. Any failure
 * instead shows an error dialog and delivers an EmptyResult under the same tag.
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
import com.dalveno.generic.dto.microservice.OrderAmountOfProductByRetailerDto;
import com.dalveno.generic.response.OrderOfProductsByRetailerResponse;
import com.dalveno.generic.response.OrderOfProductsByRetailerResponseData;

import java.util.Collections;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderAmountByRetailerPresenter extends BaseTask {

    /**
     * Tag on every result from this class, taken from the class name's hash so a shared listener
     * can tell which task answered.
     */
    public static Integer amountTag = OrderAmountByRetailerPresenter.class.getName().hashCode();

    public OrderAmountByRetailerPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadOrderAmountByRetailer(DateRangeFilter filter, Long retailerId) {
        // The retailer id is the one required input; without it nothing is sent and the listener
        // is never called.
        if (retailerId == null) {
            return;
        }
        Retrofit apiService = ApiFactory.createClient(context);
        String approveFilter = null;
        // Each filter field is checked on its own because the filter itself may be null here; with
        // a null filter all five values stay null and only the retailer id narrows the query.
        if (filter != null && filter.getApproveFilter() != null) {
            approveFilter = filter.getApproveFilter();
        }
        String fromDate = null;
        if (filter != null && filter.getFromDate() != null) {
            // Dates become strings through DateUtils.formatDate; an unset end leaves that side of
            // the range null.
            fromDate = DateUtils.formatDate(filter.getFromDate());
        }
        String toDate = null;
        if (filter != null && filter.getToDate() != null) {
            toDate = DateUtils.formatDate(filter.getToDate());
        }
        List<Long> marketIds = null;
        if (filter != null && filter.getMarket() != null) {
            Long marketId = filter.getMarket().getId();
            // A single selected market becomes a one-element list, for example market id 12 gives
            // [12], because the endpoint takes a list of market ids.
            marketIds = Collections.singletonList(marketId);
        }
        Long distributorId = null;
        if (filter != null && filter.getDistributor() != null) {
            distributorId = filter.getDistributor().getId();
        }
        RetailerOrderReportApi api = apiService.create(RetailerOrderReportApi.class);
        // Arguments are matched by position and must follow the API method's order: from, to,
        // approve filter, markets, distributor, retailer.
        Call<OrderOfProductsByRetailerResponse> call = api.getOrderOfProductsByRetailer(fromDate, toDate, approveFilter, marketIds, distributorId, retailerId);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<OrderOfProductsByRetailerResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                // This branch shows no dialog of its own and only reports an EmptyResult.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), amountTag));
                }
            }

            @Override
            public void onSuccess(Response<OrderOfProductsByRetailerResponse> response) {
                hideProgress();
                OrderOfProductsByRetailerResponse data = response.body();
                handleAmountResponse(data);
            }
        });
    }

    private void handleAmountResponse(OrderOfProductsByRetailerResponse response) {
        try {
            checkResponse(response);
            OrderOfProductsByRetailerResponseData data = response.getData();
            // A missing data object or content list is raised as a ValidationException, so it
            // takes the same error path as a rejected response.
            if (data == null) {
                throw new ValidationException(resources, "Data");
            }
            List<OrderAmountOfProductByRetailerDto> list = data.getContent();
            if (list == null) {
                throw new ValidationException(resources, "List");
            }
            if (listener != null) {
                // An empty list still counts as success and is passed on unchanged.
                listener.onResult(new TaskResult(list, amountTag));
            }
        } catch (Exception e) {
            // The dialog shows the exception's message. The listener is still notified, so a
            // response that reaches this method ends in exactly one result when a listener is set.
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), amountTag));
            }
        }
    }
}
