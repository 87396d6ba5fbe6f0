/*
 * Builds search criteria from an optional filter, fetches the matching DalleVikDTO records through
 * DalleVikService and reports them to the listener. Callers set the filter with setFilter and then
 * call load, which runs the request asynchronously and passes the response body to handleResponse.
 * Each load ends in one listener call tagged with requestCode: the list on success, or an
 * EmptyResult after a failure.
 */
package app.dallevik;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DalleVikListResponse;
import com.dalveno.generic.response.DalleVikListResponseData;

import app.api.DalleVikService;

import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.databinding.DalleVikFilter;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task to load list of returned products
 */
public class DalleVikListLoader extends BaseTask {

    /**
     * Derived from the class name so that a listener shared by several loaders can tell which task
     * produced a given TaskResult.
     */
    public static Integer requestCode = DalleVikListLoader.class.getName().hashCode();
    /**
     * Optional. It is read only when load runs, so setFilter must be called before load.
     */
    private DalleVikFilter filter;

    public DalleVikListLoader(@NonNull Context context, @Nullable ResultListener listener) {
        super(context, listener);
    }

    public void setFilter(DalleVikFilter filter) {
        this.filter = filter;
    }

    @Override
    public void load() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);

        SearchCriteriaDTO master = new SearchCriteriaDTO();
        master.setActive(true);
        // With no filter, only the active flag is sent. With a filter whose distributor is null,
        // the status, approval and both formatted dates are sent, but no distributor id.
        if (this.filter != null) {
            master.setReturnStatusFilter(filter.getReturnStatusFilter());
            master.setApproveFilter(filter.getApproveFilter());
            master.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            master.setToDate(DateUtils.formatDate(filter.getToDate()));

            if (filter.getDistributor() != null) {
                master.setDistributorId(filter.getDistributor().getId());
            }
        }

        Call<DalleVikListResponse> apiCall = apiService.create(DalleVikService.class).getDalleVikList(master);
        // The progress shown here is hidden in both callbacks, so it closes whether the call fails
        // or answers.
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<DalleVikListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onResponse(Response<DalleVikListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(DalleVikListResponse DalleVikListResponseBody) {
        try {
            checkResponse(DalleVikListResponseBody);
            DalleVikListResponseData payload = DalleVikListResponseBody.getData();
            // A null payload or a null list becomes an exception, so the catch below treats it
            // like any other failure. An empty list is still passed on as a success.
            if (payload == null) throw new ValidationException(errorContext, "Data");
            List<DalleVikDTO> list = payload.getContent();
            if (list == null) throw new ValidationException(errorContext, "List");
            if (listener != null) {
                listener.onResult(new TaskResult(list, requestCode));
            }
        } catch (Exception ex) {
            // The exception's message is shown to the user before the listener learns of the
            // failure through an EmptyResult.
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }

}
