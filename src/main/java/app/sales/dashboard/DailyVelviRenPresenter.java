/*
 * Loads the self target list for the current calendar month and reports it to the listener.
 * execute builds search criteria for active entries from the first to the last day of this month
 * and queues the call on the FMCG client. handleTargetListResponse reads the payload from
 * getSuccess rather than getData. A failed call and a handler exception both end in an EmptyResult
 * tagged with requestTag.
 */
package app.sales.dashboard;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DailySelfVelviRenRequestDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DailyVelviRenGetSelfTargetListResponse;
import com.dalveno.generic.response.DailyVelviRenGetSelfTargetListResponseData;

import app.api.DailyVelviRenApi;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import java.util.Calendar;
import java.util.List;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DailyVelviRenPresenter extends BaseTask {
    public static Integer requestTag = DailyVelviRenPresenter.class.getName().hashCode();
    public DailyVelviRenPresenter(Context context, ResultListener resultListener) {
        super(context,resultListener);
    }

    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        // The search asks only for active entries; apart from the date range, nothing else filters
        // it.
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Each bound comes from its own Calendar.getInstance, so the range follows the device
        // clock when execute runs: a run on 10 May asks for 1 May to 31 May.
        Calendar from = DateUtils.getMonthStart(Calendar.getInstance());
        Calendar to = DateUtils.getMonthEnd(Calendar.getInstance());
        searchCriteria.setFromDate(DateUtils.formatDate(from));
        searchCriteria.setToDate(DateUtils.formatDate(to));
        final Call<DailyVelviRenGetSelfTargetListResponse> call = apiService.create(DailyVelviRenApi.class).getSelfTargets(searchCriteria);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<DailyVelviRenGetSelfTargetListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<DailyVelviRenGetSelfTargetListResponse> result) {
                hideProgress();
                DailyVelviRenGetSelfTargetListResponse response = result.body();
                handleTargetListResponse(response);
            }
        });
    }

    private void handleTargetListResponse(DailyVelviRenGetSelfTargetListResponse response) {
        try {
            checkResponse(response);
            // This response type carries its payload in getSuccess. A null there is reported as
            // missing Data, the same message as a null content list.
            DailyVelviRenGetSelfTargetListResponseData data = response.getSuccess();
            if (data == null) throw new ValidationException(messageContext, "Data");
            List<DailySelfVelviRenRequestDTO> content = data.getContent();
            if (content == null) throw new ValidationException(messageContext, "Data");
            // TaskResult is built raw here, without the diamond, so the payload type is not
            // checked at compile time.
            if (listener != null) listener.onResult(new TaskResult(content, requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }
}
