/*
 * Downloads the project consultants through ProjectConsultantApi and hands them to the listener.
 * execute prepares the call, opens the progress indicator, passes the call to BaseTask's addCall
 * and sends it asynchronously. ApiCallback calls back onSuccess with the reply or onError with the
 * failure. Both close the progress before anything is reported, and each path ends in a report
 * call.
 */
package projectconsultant;

import android.content.Context;

import app.api.ProjectConsultantApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.ProjectConsultantDto;
import com.dalveno.generic.response.ProjectConsultantListResponse;
import com.dalveno.generic.response.ProjectConsultantListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the project consultants for offline use. Reports one {@link TaskResult} keyed {@link #KEY} to the listener: the list, or an
 * {@link EmptyResult} when the request or its reply fails.
 */
public class ProjectConsultantListTask extends BaseTask {

    /** Tags this task's results for a listener shared by several tasks. */
    public static Integer KEY = ProjectConsultantListTask.class.getName().hashCode();

    public ProjectConsultantListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Sends the request.
     */
    @Override
    public void execute() {
        Call<ProjectConsultantListResponse> call = ApiFactory.createClient(context).create(ProjectConsultantApi.class).getProjectConsultantsForSync();
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<ProjectConsultantListResponse>(context) {
            @Override
            public void onSuccess(Response<ProjectConsultantListResponse> response) {
                hideProgress();
                // The reply's body, which may be null, goes to handleResponse; any exception
                // there, including one caused by a null body, is caught and turned into an
                // EmptyResult.
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                // A failed request reports an EmptyResult without the error dialog that
                // handleResponse shows.
                report(new EmptyResult());
            }
        });
    }

    private void handleResponse(ProjectConsultantListResponse response) {
        try {
            checkResponse(response);
            ProjectConsultantListResponseData payload = response.getData();
            // The ValidationException's getMessage is what the error dialog in the catch block
            // shows.
            if (payload == null) throw new ValidationException(errorContext, "Data");
            List<ProjectConsultantDto> list = payload.getContent();
            if (list == null) throw new ValidationException(errorContext, "List");
            report(list);
        } catch (Exception e) {
            if (true) {
                DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            }
            report(new EmptyResult());
        }
    }

    private void report(Object result) {
        // Each result is tagged with KEY, so a listener shared with other tasks can tell this
        // task's list apart.
        if (listener != null) {
            listener.onResult(new TaskResult(result, KEY));
        }
    }
}
