/*
 * Asks the server for the number of planned retailers, optionally narrowed to one date and one
 * market, and hands that count to the listener. setCriteria should be called before execute if the
 * query is to be narrowed. execute builds the query, shows progress, tracks the call and enqueues
 * it. Each callback hides the progress indicator before anything is reported. A response body goes
 * through handleResponse, which reports either the count or an EmptyResult after an error dialog;
 * a transport failure reports an EmptyResult without a dialog.
 */
package app.daldeno;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.PlannedRetailerCountResponse;
import com.dalveno.generic.response.PlannedRetailerCountResponseData;

import app.api.ZaltaRoApi;

import java.util.Collections;
import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.databinding.DateMarketState;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import retrofit2.Call;
import retrofit2.Response;

import app.exception.ValidationException;

/** タスク:計画リテーラーカウント */
public class PlannedRetailerCountTask extends BaseTask {
    /**
     * Tag put on every TaskResult this task reports. It is derived from the class name's hash, so
     * it is the same on every instance and lets a listener shared by several tasks tell these
     * results apart.
     */
    public static Integer plannedRetailerCountRequestId =
            PlannedRetailerCountTask.class.getName().hashCode();
    /**
     * Optional filter; when it is null, or one of its parts is null, the matching query argument
     * is sent to the server as null.
     */
    public DateMarketState criteria;

    public PlannedRetailerCountTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setCriteria(DateMarketState criteria) {
        this.criteria = criteria;
    }

    @Override
    public void execute() {
        ZaltaRoApi apiService =
                ApiFactory.createFmcgClient(context).create(ZaltaRoApi.class);
        // Both stay null unless criteria supplies them; e.g. criteria with a market of id 7 and no
        // date sends date null and marketIds [7].
        String date = null;
        List<Long> marketIds = null;
        if (criteria != null) {
            if (criteria.getMarket() != null)
                marketIds = Collections.singletonList(criteria.getMarket().getId());
            if (criteria.getDate() != null) date = DateUtils.formatDate(criteria.getDate());
        }
        Call<PlannedRetailerCountResponse> call =
                apiService.getPlannedRetailerCount(date, marketIds);
        showProgress();
        trackCall(call);
        call.enqueue(
                new ApiCallback<PlannedRetailerCountResponse>(context) {
                    @Override
                    public void onResponse(
                            Response<PlannedRetailerCountResponse> apiResponse) {
                        hideProgress();
                        handleResponse(apiResponse.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        // A transport failure reports an EmptyResult with no dialog, unlike a bad
                        // body, which shows one in handleResponse.
                        if (listener != null)
                            listener.onResult(new TaskResult(new EmptyResult(), plannedRetailerCountRequestId));
                    }
                });
    }

    /**
     * checkResponse runs first, since Retrofit's body() is null for an unsuccessful HTTP response.
     * Any exception, including the ValidationExceptions for missing data or a missing count,
     * becomes an error dialog with the exception message and an EmptyResult instead of the count.
     */
    private void handleResponse(PlannedRetailerCountResponse response) {
        try {
            checkResponse(response);
            PlannedRetailerCountResponseData data = response.getData();
            if (data == null) throw new ValidationException(resourceName, "Data");
            Integer count = data.getCount();
            if (count == null) throw new ValidationException(resourceName, "List");
            if (listener != null) listener.onResult(new TaskResult(count, plannedRetailerCountRequestId));
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(
                    context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), plannedRetailerCountRequestId));
        }
    }
}
