/*
 * Fetches distributor sales rows for an optional month and a chosen breakdown. setPeriod stores
 * the month. loadSales picks one of three endpoints by type and enqueues the call.
 * handleListResponse validates the reply before passing the list to the listener, tagged with tag.
 * setPeriod must be called before loadSales for the month to apply; otherwise the criteria carry
 * no year or month.
 */
package sales;

import android.content.Context;

import app.core.ApiFactory;
import app.databinding.SolnoToState;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorSalesTargetDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorSalesListResponse;
import com.dalveno.generic.response.DistributorSalesListResponseData;

import java.util.Calendar;
import java.util.List;

import sales.api.SalesApi;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DistributorSalesPresenter extends BaseTask {

    public static Integer tag = DistributorSalesPresenter.class.getName().hashCode();

    /**
     * Null until setPeriod is called; only its date is read here.
     */
    private SolnoToState period;

    public DistributorSalesPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleListResponse(DistributorSalesListResponse response) {
        // A failed status check, a missing body, a missing data block or a missing list is caught.
        // The error dialog shows its message and the listener receives EmptyResult.
        try {
            checkStatus(response);
            DistributorSalesListResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            List<DistributorSalesTargetDTO> list = data.getContent();
            if (list == null) throw new ValidationException(entityName, "List");
            if (listener != null) listener.onResult(new TaskResult(list, tag));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), tag));
        }
    }

    public void loadSales(int type) {
        Retrofit clientService = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        if (period != null) {
            searchCriteria.setYear(period.getDate().get(Calendar.YEAR));
            // Calendar months start at zero, so March reads as 2 and is sent as 3.
            searchCriteria.setMonth(period.getDate().get(Calendar.MONTH) + 1);
        }
        SalesApi api = clientService.create(SalesApi.class);
        Call<DistributorSalesListResponse> apiCall = null;
        // Type 1 uses the plain distributor sales endpoint, 2 the by-product endpoint and 3 the
        // by-product-line endpoint.
        if (type == 1) {
            apiCall = api.fetchDistributorSales(searchCriteria);
        } else if (type == 2) {
            apiCall = api.fetchDistributorSalesByProduct(searchCriteria);
        } else if (type == 3) {
            apiCall = api.fetchDistributorSalesByProductLine(searchCriteria);
        }
        showProgress();
        track(apiCall);
        // Any other type leaves no call. Progress is shown and then hidden at once, and the
        // listener is never called.
        if (apiCall != null) {
            apiCall.enqueue(new ApiCallback<DistributorSalesListResponse>(context) {
                @Override
                public void onFailure(Throwable t) {
                    // A network failure reports EmptyResult without an error dialog from this
                    // class.
                    hideProgress();
                    if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), tag));
                }

                @Override
                public void onSuccess(Response<DistributorSalesListResponse> response) {
                    hideProgress();
                    handleListResponse(response.body());
                }
            });
        } else {
            hideProgress();
        }
    }

    public void setPeriod(SolnoToState period) {
        this.period = period;
    }
}
