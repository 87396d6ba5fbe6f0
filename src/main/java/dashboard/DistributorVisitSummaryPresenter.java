/*
 * Fetches a distributor's customer visit summary for one day and passes it to a ResultListener.
 * setDateRange stores the dashboard date, and loadData builds criteria from it and enqueues the
 * request. When a response comes back, handleSummaryResponse checks the body and reports either
 * the summary or an EmptyResult, each tagged with requestCode.
 */
package dashboard;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerVisitSummaryDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorVisitSummaryResponse;
import com.dalveno.generic.response.DistributorVisitSummaryResponseData;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import app.api.DashboardApi;
import app.databinding.DashboardCallback;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Presenter which loads distributor visit summary
 */
public class DistributorVisitSummaryPresenter extends BaseTask {

    /**
     * Hash of the class name; lets a shared listener recognise results from this presenter.
     */
    public static Integer requestCode = DistributorVisitSummaryPresenter.class.getName().hashCode();
    private DashboardCallback dateRange;

    public DistributorVisitSummaryPresenter(Context context, ResultListener mListener) {
        super(context, mListener);
    }

    public void setDateRange(DashboardCallback dateRange) {
        this.dateRange = dateRange;
    }

    /**
     * The request carries the active flag and, with a date range set, that day from its start to
     * its end; without one it has no date bounds.
     */
    @Override
    public void loadData() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);

        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        if (this.dateRange != null) {
            searchCriteria.setFromDate(DateUtils.formatDate(DateUtils.getDayStart(dateRange.getDate())));
            searchCriteria.setToDate(DateUtils.formatDate(DateUtils.getDayEnd(dateRange.getDate())));
        }

        Call<DistributorVisitSummaryResponse> call = apiService.create(DashboardApi.class).getDistributorVisitSummary(searchCriteria);
        // Progress is shown before the call is enqueued and hidden first thing in both callbacks,
        // so the indicator clears on failure and on success.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<DistributorVisitSummaryResponse>(context) {
            @Override
            public void onFailure(Throwable th) {
                hideProgress();
                // A transport failure reports an EmptyResult without showing a dialog here, unlike
                // a bad response body.
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onResponse(Response<DistributorVisitSummaryResponse> response) {
                hideProgress();
                handleSummaryResponse(response.body());
            }
        });
    }

    private void handleSummaryResponse(DistributorVisitSummaryResponse response) {
        try {
            // Any exception from validateResponse, the null checks or the listener is caught
            // below; the error dialog shows its message and the listener then receives an
            // EmptyResult.
            validateResponse(response);

            DistributorVisitSummaryResponseData data = response.getData();
            // A missing data block or a missing summary becomes a ValidationException, so it
            // follows the same error path as a rejected response.
            if (data == null) throw new ValidationException(appContext, "Data");
            CustomerVisitSummaryDTO summary = data.getSummary();
            if (summary == null) throw new ValidationException(appContext, "Details");

            if (listener != null) {
                listener.onResult(new TaskResult(summary, requestCode));
            }

        } catch (Exception ex) {
            DialogUtil.showMessage(context, R.string.dialog_title_error, ex.getMessage());

            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
