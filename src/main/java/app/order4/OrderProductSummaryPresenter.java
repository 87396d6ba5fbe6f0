/*
 * Loads an ordered-product summary from one of four endpoints chosen by two flags and passes the
 * resulting list to a ResultListener. The filter is stored by setFilter and read only when
 * loadOrderProductSummary runs. That method copies the filter's fields into a SearchCriteriaDTO,
 * sends it as the request, and shows progress until the callback. handleSummaryResponse requires
 * both a data object and a content list. Failures end in an EmptyResult under the same tag, with
 * an error dialog when the response itself was bad.
 */
package app.order4;

import android.content.Context;

import app.api.GalriMexApi;
import app.api.OrderApi;
import app.api.PrimaryOrderService;
import app.api.SecondaryOrderService;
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
import com.dalveno.generic.dto.OrderedProductSummaryDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.OrderProductSummaryListResponse;
import com.dalveno.generic.response.OrderProductSummaryListResponseData;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderProductSummaryPresenter extends BaseTask {

    /**
     * Tag on every result from this class, derived from the class name's hash.
     */
    public static Integer summaryTag = OrderProductSummaryPresenter.class.getName().hashCode();

    /**
     * Filter applied by the next load; it stays null until setFilter is called, and each load
     * reads whatever is set at that moment.
     */
    private DateRangeFilter filter;

    public OrderProductSummaryPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * There is no early return here: every call sends a request, even with no filter set.
     */
    public void loadOrderProductSummary(boolean distributor, boolean secondary) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Active is set true on every request, whatever the filter holds.
        criteria.setActive(true);
        // With a null filter, only the active flag is set on the criteria.
        if (filter != null) {
            criteria.setApproveFilter(filter.getApproveFilter());
            criteria.setOrderType(filter.getOrderType());
            criteria.setIsComplete(filter.getIsComplete());
            Calendar fromDate = filter.getFromDate();
            // Both dates are passed straight to DateUtils.formatDate, so how an unset date is sent
            // depends on that method.
            criteria.setFromDate(DateUtils.formatDate(fromDate));
            Calendar toDate = filter.getToDate();
            criteria.setToDate(DateUtils.formatDate(toDate));
            if (filter.getMarket() != null) {
                Long marketId = filter.getMarket().getId();
                // One selected market goes out as a single-element list; for example, market id 5
                // becomes [5].
                criteria.setMarketIdList(Collections.singletonList(marketId));
            }
            // Payment type is copied as it is, null included, while the distributor and customer
            // ids are set only when those objects exist.
            criteria.setPaymentType(filter.getPaymentType());
            if (filter.getDistributor() != null) {
                criteria.setDistributorId(filter.getDistributor().getId());
            }
            if (filter.getCustomer() != null) {
                criteria.setCustomerId(filter.getCustomer().getId());
            }
        }
        Call<OrderProductSummaryListResponse> call = null;
        // secondary with distributor uses GalriMexApi, secondary alone uses
        // SecondaryOrderService, distributor alone uses PrimaryOrderService, and neither uses
        // OrderApi. Every branch assigns call, so it is never null below.
        if (secondary) {
            if (distributor) {
                call = apiService.create(GalriMexApi.class).getOrderProductSummary(criteria);
            } else {
                call = apiService.create(SecondaryOrderService.class).getOrderProductSummary(criteria);
            }
        } else {
            if (distributor) {
                call = apiService.create(PrimaryOrderService.class).getOrderProductSummary(criteria);
            } else {
                call = apiService.create(OrderApi.class).getOrderProductSummary(criteria);
            }
        }
        // Progress is shown only once a call exists, and both callback branches hide it before
        // anything is reported.
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<OrderProductSummaryListResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), summaryTag));
                }
            }

            @Override
            public void onSuccess(Response<OrderProductSummaryListResponse> response) {
                hideProgress();
                OrderProductSummaryListResponse data = response.body();
                handleSummaryResponse(data);
            }
        });
    }

    private void handleSummaryResponse(OrderProductSummaryListResponse response) {
        try {
            // checkResponse runs first, so a rejected response never reaches the data checks
            // below; its exception goes to the same catch.
            checkResponse(response);
            OrderProductSummaryListResponseData data = response.getData();
            // Missing data or a missing list becomes a ValidationException, so it shares the
            // single error path.
            if (data == null) {
                throw new ValidationException(resources, "Data");
            }
            List<OrderedProductSummaryDTO> summaryList = data.getContent();
            if (summaryList == null) {
                throw new ValidationException(resources, "List");
            }
            if (listener != null) {
                // The listener receives the content list as it is, empty or not, tagged with
                // summaryTag.
                listener.onResult(new TaskResult(summaryList, summaryTag));
            }
        } catch (Exception e) {
            // The exception message is shown in a dialog, and the listener is still told with an
            // EmptyResult.
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), summaryTag));
            }
        }
    }

    //region setter
    public void setFilter(DateRangeFilter filter) {
        // Stores only the reference; the request is built from it when loadOrderProductSummary
        // next runs, so later changes to the same filter object also take effect.
        this.filter = filter;
    }
    //endregion
}
