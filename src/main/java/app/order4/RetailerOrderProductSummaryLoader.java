/*
 * Requests the ordered-product summary by sending a SearchCriteriaDTO built from a stored
 * DateRangeFilter, then hands the summary rows to the listener. Callers set the filter with
 * setFilter before execute, which reads whatever filter is held at that moment; with none, it
 * still sends a criteria object carrying only the active flag. The reply goes through
 * handleSummaryResponse, which forwards the content list or, on any error, shows a dialog and
 * sends an EmptyResult. Transport failures also send an EmptyResult, without a dialog.
 */
package app.order4;

import android.content.Context;

import app.core.ApiFactory;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.api.RetailerOrderSummaryService;

import app.databinding.DateRangeFilter;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrderedProductSummaryDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RetailerOrderProductSummaryListResponse;
import com.dalveno.generic.response.RetailerOrderProductSummaryListResponseData;

import java.util.Collections;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerOrderProductSummaryLoader extends BaseTask {
    public static Integer tag = RetailerOrderProductSummaryLoader.class.getName().hashCode();

    /**
     * Criteria for the next execute; it may be null, and it stays set after a call, so a later
     * execute reuses it until it is replaced.
     */
    private DateRangeFilter filter;

    public RetailerOrderProductSummaryLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setFilter(DateRangeFilter filter) {
        this.filter = filter;
    }

    /**
     * Delivers the content list only if validateResponse passes and neither the data object nor
     * the list is null; an empty list still counts as success. Any exception becomes an error
     * dialog and an EmptyResult.
     */
    private void handleSummaryResponse(RetailerOrderProductSummaryListResponse tResponse) {
        try {
            validateResponse(tResponse);
            RetailerOrderProductSummaryListResponseData responseData = tResponse.getData();
            if (responseData == null) throw new ValidationException(appContext, "Data");
            List<OrderedProductSummaryDTO> dtoList = responseData.getContent();
            if (dtoList != null) {
                if (listener != null) {
                    TaskResult taskResult = new TaskResult(dtoList, tag);
                    listener.onResult(taskResult);
                }
            } else {
                throw new ValidationException(appContext, "List");
            }
        } catch (Exception ex) {
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                TaskResult taskResult = new TaskResult(new EmptyResult(), tag);
                listener.onResult(taskResult);
            }
        }
    }

    /**
     * Overrides the base task entry point, so this loader runs with no arguments and takes its
     * criteria from the filter field.
     */
    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // The active flag is set whether or not a filter is held.
        dto.setActive(true);
        if (filter != null) {
            // Scalar fields are copied as they are, null included, while market, distributor and
            // customer are read only when present, because their ids come from nested objects.
            dto.setApproveFilter(filter.getApproveFilter());
            dto.setOrderType(filter.getOrderType());
            dto.setIsComplete(filter.getIsComplete());
            dto.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            dto.setToDate(DateUtils.formatDate(filter.getToDate()));
            // A market becomes a one-element id list, so market 5 gives [5]; without a market the
            // list is left unset on the DTO.
            if (filter.getMarket() != null) dto.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            dto.setPaymentType(filter.getPaymentType());
            if (filter.getDistributor() != null) dto.setDistributorId(filter.getDistributor().getId());
            if (filter.getCustomer() != null) dto.setCustomerId(filter.getCustomer().getId());
        }

        // Uses the Fmcg client and passes the whole criteria object as the single argument, while
        // the other report loaders here pass separate values to the default client.
        Call<RetailerOrderProductSummaryListResponse> call = apiService.create(RetailerOrderSummaryService.class).getProductSummary(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<RetailerOrderProductSummaryListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // A transport failure shows no dialog; the listener still gets an EmptyResult so
                // it can stop waiting.
                hideProgress();
                if (listener != null) {
                    TaskResult taskResult = new TaskResult(new EmptyResult(), tag);
                    listener.onResult(taskResult);
                }
            }

            @Override
            public void onSuccess(Response<RetailerOrderProductSummaryListResponse> response) {
                // Progress is hidden before the body is handled, so it clears even when handling
                // fails.
                hideProgress();
                RetailerOrderProductSummaryListResponse tResponse = response.body();
                handleSummaryResponse(tResponse);
            }
        });
    }
}
