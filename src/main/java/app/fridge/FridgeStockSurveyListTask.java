/*
 * Loads one page of fridge stock surveys for a date range and delivers the content list to a
 * ResultListener. Callers set the range with setDateRange, may set a retailer id with
 * setRetailerId, and then call loadData. The page and pageSize sent come from BaseTask, and each
 * successful response updates the task's paging state before the listener sees the list.
 */
package app.fridge;

import android.content.Context;

import app.core.ApiFactory;
import app.api.FridgeApi;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.DateUtils;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.FridgeStockSurveyListDto;
import com.dalveno.generic.response.FridgeStockSurveyListResponse;
import com.dalveno.generic.response.FridgeStockSurveyListResponseData;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists fridge stock surveys within a date range.
 */
public class FridgeStockSurveyListTask extends BaseTask {

    public static Integer resultKey = FridgeStockSurveyListTask.class.getName().hashCode();

    /**
     * Both dates must be set before loadData, which otherwise does nothing. setDateRange stores
     * the Calendar references themselves, so later changes to those objects affect the next load.
     */
    private Calendar fromDate;
    private Calendar toDate;
    /**
     * Stays null unless setRetailerId is called, and is sent to the API as is.
     */
    private Long retailerId;

    public FridgeStockSurveyListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setRetailerId(Long retailerId) {
        this.retailerId = retailerId;
    }

    public void setDateRange(Calendar fromDate, Calendar toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    private void deliverList(FridgeStockSurveyListResponse response) {
        try {
            checkResponse(response);
            FridgeStockSurveyListResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            List<FridgeStockSurveyListDto> list = data.getContent();
            // Paging is updated before the listener runs, so the task's page state already
            // reflects this response when the listener receives the list.
            updatePaging(data);
            if (listener != null) listener.onResult(new TaskResult(list, resultKey));
        } catch (Exception ex) {
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), resultKey));
        }
    }

    @Override
    public void loadData() {
        // Missing either date returns silently, with no request and no listener call.
        if (fromDate == null || toDate == null) return;

        // Both Calendars are turned into text with DateUtils.formatDate, so the server receives
        // whatever format that helper produces.
        String fromDateText = DateUtils.formatDate(fromDate);
        String toDateText = DateUtils.formatDate(toDate);

        Call<FridgeStockSurveyListResponse> call =
                ApiFactory.createClient(context).create(FridgeApi.class)
                        .listFridgeStockSurveys(page, pageSize, fromDateText, toDateText, retailerId);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<FridgeStockSurveyListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), resultKey));
            }

            @Override
            public void onSuccess(Response<FridgeStockSurveyListResponse> result) {
                hideProgress();
                deliverList(result.body());
            }
        });
    }
}
