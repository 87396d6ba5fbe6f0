/*
 * Fetches the owner types with one asynchronous Retrofit call. execute builds the call, shows
 * progress, hands the call to the base task with addCall and then enqueues it. The callback hides
 * the progress and passes the reply body to handleResponse, which checks it level by level and
 * forwards the list through report. Both the success path and the error path end in report, so the
 * listener hears back whether the request fails on the network or in validation.
 */
package siteowner;

import android.content.Context;

import app.api.ProjectOwnerTypeApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.ProjectOwnerTypeDto;
import com.dalveno.generic.response.ProjectOwnerTypeListResponse;
import com.dalveno.generic.response.ProjectOwnerTypeListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the site (project) owner types for offline use. Reports one {@link TaskResult} keyed {@link #KEY} to the listener: the list, or an
 * {@link EmptyResult} when the request or its reply fails.
 */
public class SiteOwnerTypeListTask extends BaseTask {

    /** Tags this task's results for a listener shared by several tasks. */
    public static Integer KEY = SiteOwnerTypeListTask.class.getName().hashCode();

    public SiteOwnerTypeListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Sends the request.
     */
    @Override
    public void execute() {
        // Only builds the call. Nothing is sent until enqueue below.
        Call<ProjectOwnerTypeListResponse> call = ApiFactory.createClient(context).create(ProjectOwnerTypeApi.class).listProjectOwnerTypesForSync();
        showProgress();
        addCall(call);
        // The reply arrives asynchronously. Which replies reach onSuccess rather than onError is
        // decided by ApiCallback.
        call.enqueue(new ApiCallback<ProjectOwnerTypeListResponse>(context) {
            @Override
            public void onSuccess(Response<ProjectOwnerTypeListResponse> response) {
                // Progress is hidden first on both paths, so it is dismissed before any dialog or
                // listener work.
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                report(new EmptyResult());
            }
        });
    }

    /**
     * Checks run in order: the base checkResponse, then the data wrapper, then its content. A null
     * at either level throws a ValidationException labelled "Data" or "List", which the catch
     * turns into an empty result. An empty list is not an error and is reported as it is.
     */
    private void handleResponse(ProjectOwnerTypeListResponse response) {
        try {
            checkResponse(response);
            ProjectOwnerTypeListResponseData payload = response.getData();
            if (payload == null) throw new ValidationException(errorContext, "Data");
            List<ProjectOwnerTypeDto> list = payload.getContent();
            if (list == null) throw new ValidationException(errorContext, "List");
            report(list);
        } catch (Exception e) {
            if (true) {
                // Shows the message of any exception, including the labels above, before the empty
                // result is sent.
                DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            }
            report(new EmptyResult());
        }
    }

    /**
     * Wraps the result with KEY so a listener shared by several tasks can tell this reply apart.
     * With no listener the result is dropped.
     */
    private void report(Object result) {
        if (listener != null) {
            listener.onResult(new TaskResult(result, KEY));
        }
    }
}
