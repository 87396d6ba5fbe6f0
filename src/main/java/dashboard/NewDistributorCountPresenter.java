/*
 * Fetches the number of new distributors for the dashboard day and reports it to a ResultListener.
 * setDateRange stores the date, and loadData turns it into a day-long range on the criteria and
 * enqueues the request. handleCountResponse checks the body before emitting the count or an
 * EmptyResult, each tagged with requestCode.
 */
package dashboard;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.NewDistributorCountResponse;
import com.dalveno.generic.response.NewDistributorCountResponseData;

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
 * Presenter which loads new distributor count
 */
public class NewDistributorCountPresenter extends BaseTask {

    /**
     * Derived from the hash of the class name so results from this presenter can be told apart
     * from those of the other dashboard presenters.
     */
    public static Integer requestCode = NewDistributorCountPresenter.class.getName().hashCode();
    private DashboardCallback dateRange;

    public NewDistributorCountPresenter(Context context, ResultListener mListener) {
        super(context, mListener);
    }

    public void setDateRange(DashboardCallback dateRange) {
        this.dateRange = dateRange;
    }

    @Override
    public void loadData() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);

        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Both bounds come from the same date: its day start and its day end. With no date range
        // set, no bounds are sent.
        if (this.dateRange != null) {
            searchCriteria.setFromDate(DateUtils.formatDate(DateUtils.getDayStart(dateRange.getDate())));
            searchCriteria.setToDate(DateUtils.formatDate(DateUtils.getDayEnd(dateRange.getDate())));
        }
        Call<NewDistributorCountResponse> call = apiService.create(DashboardApi.class).getNewDistributorCount(searchCriteria);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<NewDistributorCountResponse>(context) {
            @Override
            public void onFailure(Throwable th) {
                hideProgress();
                // A failed call still produces a result for the listener: an EmptyResult carrying
                // requestCode.
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onResponse(Response<NewDistributorCountResponse> response) {
                hideProgress();
                handleCountResponse(response.body());
            }
        });
    }

    private void handleCountResponse(NewDistributorCountResponse response) {
        try {
            validateResponse(response);

            NewDistributorCountResponseData data = response.getData();
            if (data == null) throw new ValidationException(appContext, "Data");
            Integer Count = data.getCount();
            // A null count is treated as invalid, while 0 is a valid count and goes to the
            // listener.
            if (Count == null) throw new ValidationException(appContext, "Details");

            if (listener != null) {
                listener.onResult(new TaskResult(Count, requestCode));
            }

        } catch (Exception ex) {
            // Every error in the try block, including one thrown by the listener, ends here: the
            // message goes into an error dialog and the listener receives an EmptyResult.
            DialogUtil.showMessage(context, R.string.dialog_title_error, ex.getMessage());

            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
