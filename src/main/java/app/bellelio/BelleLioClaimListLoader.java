/*
 * Loads claims within a date range, filtered by approval, and hands the list to a ResultListener.
 * The three setters store criteria that execute reads each time it runs, building a fresh
 * SearchCriteriaDTO; a change made after one call therefore applies to the next. execute uses the
 * Fmcg client, shows the loader, registers the call and enqueues it; the callback hides the loader
 * and either reports an EmptyResult or validates the body.
 */
package app.bellelio;

import android.content.Context;

import app.core.ApiFactory;

import app.api.BelleLioApi;

import app.exception.ValidationException;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.BelleLioClaimDTO;
import com.dalveno.generic.response.BelleLioClaimListResponse;
import com.dalveno.generic.response.BelleLioClaimListResponseData;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BelleLioClaimListLoader extends BaseTask {
    // Tags the results this task delivers to its listener
    public static Integer requestTag = BelleLioClaimListLoader.class.getName().hashCode();
    private Calendar fromDate;
    private Calendar toDate;
    /**
     * Passed to the request unchanged.
     */
    private String approveFilter;

    public BelleLioClaimListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }

    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO requestDto = new SearchCriteriaDTO();
        // Requests active claims only and limits each returned row to four fields, so the DTOs in
        // the result carry only the id, date, amount and approval flag.
        requestDto.setActive(true);
        requestDto.setResponseFields("Id,Date,Amount,IsApproved");
        // Both ends of the range are formatted here, at execute time, so the setters must be
        // called first.
        requestDto.setFromDate(DateUtils.formatDate(fromDate));
        requestDto.setToDate(DateUtils.formatDate(toDate));
        requestDto.setApproveFilter(approveFilter);
        Call<BelleLioClaimListResponse> call = apiService.create(BelleLioApi.class).listBelleLioClaims(requestDto);
        // Shown before enqueueing so the callback's hideLoader follows it.
        showLoader();
        addCall(call);
        call.enqueue(new ApiCallback<BelleLioClaimListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideLoader();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<BelleLioClaimListResponse> response) {
                hideLoader();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Requires non-null data and a non-null content list; an empty list passes and reaches the
     * listener as a valid result. Any exception shows the error dialog and sends an EmptyResult.
     */
    private void handleResponse(BelleLioClaimListResponse response) {
        try {
            checkResponse(response);
            BelleLioClaimListResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(errorContext, "Data");
            List<BelleLioClaimDTO> list = data.getContent();
            if (list == null)
                throw new ValidationException(errorContext, "Details");
            if (listener != null)
                listener.onResult(new TaskResult(list, requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }
}
