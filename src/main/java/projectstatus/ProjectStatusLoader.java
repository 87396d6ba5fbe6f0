/*
 * Fetches the active project statuses from the API and delivers them to a ResultListener, tagged
 * with loaderId. fetchData builds the Retrofit call, wraps it between onRequestStart and
 * onRequestEnd, and enqueues it. A transport failure goes straight to an EmptyResult. A received
 * response goes through handleResponse, which validates it and sends either the status list or,
 * after an error dialog, an EmptyResult.
 */
package projectstatus;

import android.content.Context;

import app.api.ProjectStatusApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.ProjectStatusDto;
import com.dalveno.generic.response.ProjectStatusListResponse;
import com.dalveno.generic.response.ProjectStatusListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class ProjectStatusLoader extends BaseTask {

    /**
     * Taken from the hashCode of the class name, so a listener shared by several loaders can tell
     * which one sent a TaskResult.
     */
    public static Integer loaderId = ProjectStatusLoader.class.getName().hashCode();

    public ProjectStatusLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void fetchData() {
        ProjectStatusApi api = ApiFactory.createClient(this.context).create(ProjectStatusApi.class);
        Call<ProjectStatusListResponse> call = api.listActiveProjectStatuses();
        // Called only after the call is built, so the onRequestEnd in either callback branch
        // always follows a matching start.
        onRequestStart();
        trackCall(call);
        call.enqueue(new ApiCallback<ProjectStatusListResponse>(this.context) {
            @Override
            public void onFailure(Throwable error) {
                onRequestEnd();
                if(listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), loaderId));
                }
            }

            @Override
            public void onResponse(Response<ProjectStatusListResponse> response) {
                onRequestEnd();
                // Retrofit returns a null body for unsuccessful HTTP responses, so that case also
                // reaches validateResponse and the checks below.
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(ProjectStatusListResponse response) {
        try {
            validateResponse(response);
            ProjectStatusListResponseData data = response.getData();
            if(data == null) {
                throw new ValidationException(this.errorContext , "Data");
            }
            List<ProjectStatusDto>list = data.getContent();
            // A null content list counts as an error here, so a successful result never carries
            // null.
            if(list == null) {
                throw new ValidationException(this.errorContext , "List");
            }
            if(listener != null) {
                listener.onResult(new TaskResult(list, loaderId));
            }
        } catch (Exception ex) {
            // show error
            DialogUtil.showDialog(this.context, R.string.dialog_title_error, ex.getMessage());
            // send empty result
            if(listener != null) {
                // Validation errors, missing data or list, and exceptions thrown by the listener's
                // own onResult above all end up here. In that last case the listener is called a
                // second time, with this EmptyResult.
                listener.onResult(new TaskResult(new EmptyResult() , loaderId));
            }
        }
    }

}
