/*
 * Fetches the number of new customers for the dashboard day and reports it to a ResultListener.
 * After setDateRange, loadData sends the active flag plus that day's start and end. The callback
 * hands the body to handleCountResponse, which emits the count or an EmptyResult, both tagged with
 * requestCode.
 */
package dashboard;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.NewCustomerCountResponse;
import com.dalveno.generic.response.NewCustomerCountResponseData;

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
 * Presenter which loads new customer count
 */
public class NewCustomerCountPresenter extends BaseTask {
    /**
     * Hash of the class name; identifies this presenter's results to a listener shared with other
     * presenters.
     */
    public static Integer requestCode = NewCustomerCountPresenter.class.getName().hashCode();
    private DashboardCallback dateRange;

    public NewCustomerCountPresenter(Context context, ResultListener mListener) {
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
        // Without a date range the request carries only the active flag and no date bounds.
        if (this.dateRange != null) {
            searchCriteria.setFromDate(DateUtils.formatDate(DateUtils.getDayStart(dateRange.getDate())));
            searchCriteria.setToDate(DateUtils.formatDate(DateUtils.getDayEnd(dateRange.getDate())));
        }
        Call<NewCustomerCountResponse> call = apiService.create(DashboardApi.class).getNewCustomerCount(searchCriteria);
        // showProgress runs before enqueue, and each callback calls hideProgress first, so the
        // indicator clears on either outcome.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<NewCustomerCountResponse>(context) {
            @Override
            public void onFailure(Throwable th) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onResponse(Response<NewCustomerCountResponse> response) {
                hideProgress();
                handleCountResponse(response.body());
            }
        });
    }

    private void handleCountResponse(NewCustomerCountResponse response) {
        try {
            validateResponse(response);

            NewCustomerCountResponseData data = response.getData();
            if (data == null) throw new ValidationException(appContext, "Data");
            // Only a null count is rejected; a count of 0 passes and is delivered as a normal
            // result.
            Integer Count = data.getCount();
            if (Count == null) throw new ValidationException(appContext, "Details");

            if (listener != null) {
                listener.onResult(new TaskResult(Count, requestCode));
            }

        } catch (Exception ex) {
            // Reached for a failed validateResponse, a null data block or count, or an exception
            // thrown by the listener; the listener is then told with an EmptyResult.
            DialogUtil.showMessage(context, R.string.dialog_title_error, ex.getMessage());

            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
