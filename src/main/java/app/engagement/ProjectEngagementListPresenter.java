/*
 * Fetches the active engagements of a project that match an approval filter and a date range.
 * Callers set the search values through the setters and then call run, which copies them into a
 * SearchCriteriaDTO, shows progress, and registers and enqueues the list call; values never set
 * stay null in the criteria. handleListResponse unwraps the data and passes the list of
 * EngagementDTO to the listener, while a missing data block or list shows an error dialog and
 * yields an EmptyResult. The fields persist between runs, so a later run reuses any value not set
 * again.
 */
package app.engagement;

import android.content.Context;

import app.api.ProjectEngagementApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProjectEngagementListResponse;
import com.dalveno.generic.response.ProjectEngagementListResponseData;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectEngagementListPresenter extends BaseTask {
    public static Integer requestCode = ProjectEngagementListPresenter.class.getName().hashCode();
    /**
     * Search inputs that run reads at call time, so the setters must be called before run for
     * their values to reach the request.
     */
    private String approveFilter;
    private Calendar toDate;
    private Calendar fromDate;
    private Long projectId;

    public ProjectEngagementListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleListResponse(ProjectEngagementListResponse response) {
        try {
            validateResponse(response);
            ProjectEngagementListResponseData data = response.getData();
            if (data == null) throw new ValidationException(name, "Data");
            List<EngagementDTO> list = data.getContent();
            // An empty list passes this check and is delivered as a normal result; only a null
            // list counts as an error.
            if (list == null) throw new ValidationException(name, "List");
            if (listener != null) {
                TaskResult result = new TaskResult(list, requestCode);
                listener.onResult(result);
            }
        } catch (Exception ex) {
            String msg = ex.getMessage();
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, msg);
            if (listener != null) {
                TaskResult result = new TaskResult(new EmptyResult(), requestCode);
                listener.onResult(result);
            }
        }
    }

    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }

    @Override
    public void run() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // Active is always requested as true, so callers cannot ask for inactive engagements
        // through this class.
        dto.setActive(Boolean.TRUE);
        dto.setApproveFilter(approveFilter);
        dto.setProjectId(projectId);
        // Dates are sent as strings produced by DateUtils.formatDate rather than as Calendar
        // objects.
        dto.setFromDate(DateUtils.formatDate(fromDate));
        dto.setToDate(DateUtils.formatDate(toDate));
        Call<ProjectEngagementListResponse> call = apiService.create(ProjectEngagementApi.class).listProjectEngagements(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<ProjectEngagementListResponse>(context) {
            @Override
            public void onResponse(Response<ProjectEngagementListResponse> response) {
                hideProgress();
                ProjectEngagementListResponse body = response.body();
                handleListResponse(body);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // Transport failures give only the EmptyResult, without a dialog.
                if (listener != null) {
                    TaskResult result = new TaskResult(new EmptyResult(), requestCode);
                    listener.onResult(result);
                }
            }
        });
    }
}
