/*
 * Loads a list of EngagementDTO records through the distributor engagement service and hands it to
 * a ResultListener. Four filter values are kept in fields set through setters and read only when
 * execute runs. execute copies them into a SearchCriteriaDTO and enqueues the request with
 * progress shown. handleListResponse requires a data object and a content list; the list reaches
 * the listener, and any failure yields an EmptyResult tagged listTag.
 */
package engagement.presenter;

import android.content.Context;

import app.api.DistributorEngagementService;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorEngagementListResponse;
import com.dalveno.generic.response.DistributorEngagementListResponseData;

import java.util.Calendar;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DistributorEngagementListPresenter extends BaseTask {

    /**
     * Tag on every result from this class, derived from the class name's hash.
     */
    public static Integer listTag = DistributorEngagementListPresenter.class.getName().hashCode();

    /**
     * Filter state for the next execute; all four start null and keep whatever was last set, so
     * values carry over between calls unless replaced.
     */
    private DistributorDTO distributor;
    private String approveFilter;
    private Calendar fromDate;
    private Calendar toDate;

    public DistributorEngagementListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Overrides BaseTask's entry point and takes no arguments, so the setters must be called
     * first; it never returns early and always sends a request.
     */
    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Only active records are requested on every call.
        criteria.setActive(true);
        // The approve filter is copied even when null, while the distributor id is set only when a
        // distributor is chosen.
        criteria.setApproveFilter(approveFilter);
        if (distributor != null) {
            criteria.setDistributorId(distributor.getId());
        }
        // Dates go straight to DateUtils.formatDate, so how an unset date is sent depends on that
        // method.
        criteria.setFromDate(DateUtils.formatDate(fromDate));
        criteria.setToDate(DateUtils.formatDate(toDate));
        DistributorEngagementService service = apiService.create(DistributorEngagementService.class);
        Call<DistributorEngagementListResponse> apiCall = service.listDistributorEngagements(criteria);
        showProgress();
        track(apiCall);
        apiCall.enqueue(new ApiCallback<DistributorEngagementListResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                // A transport failure reports an EmptyResult without calling the response handler.
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), listTag));
                }
            }

            @Override
            public void onSuccess(Response<DistributorEngagementListResponse> response) {
                hideProgress();
                DistributorEngagementListResponse data = response.body();
                handleListResponse(data);
            }
        });
    }

    private void handleListResponse(DistributorEngagementListResponse response) {
        try {
            // checkResponse runs first; its exception, like those below, ends in the catch.
            checkResponse(response);
            DistributorEngagementListResponseData data = response.getData();
            if (data == null) {
                // Missing data or a missing list is turned into a ValidationException so both
                // share the single error path.
                throw new ValidationException(resources, "Data");
            }
            List<EngagementDTO> list = data.getContent();
            if (list == null) {
                throw new ValidationException(resources, "List");
            }
            if (listener != null) {
                // The content list is delivered as it is, empty or not.
                listener.onResult(new TaskResult(list, listTag));
            }
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            // Errors found in a response show a dialog with the exception message before the
            // EmptyResult is delivered.
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), listTag));
            }
        }
    }

    //region setter
    public void setApproveFilter(String approveFilter) {
        // Stored only; it takes effect on the next execute.
        this.approveFilter = approveFilter;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    /**
     * Keeps the Calendar by reference, so later edits to the same object change what the next
     * execute sends.
     */
    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }

    /**
     * Like the end date, it is formatted only when execute runs.
     */
    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }
    //endregion
}
