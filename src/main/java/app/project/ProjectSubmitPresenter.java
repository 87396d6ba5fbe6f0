/*
 * Submits a project through ProjectApi.submit and reports the id from the server's reply.
 * submitProject does nothing for a null DTO; otherwise it shows progress, tracks the call and
 * queues it. The callback hides progress before onSubmitResponse validates the body. A response
 * that passes checkFmcgResponse and carries data with a non-null id yields a TaskResult holding
 * that Long. Any other outcome yields an EmptyResult, with an error dialog when the response
 * arrived but failed validation.
 */
package app.project;

import android.content.Context;

import app.api.ProjectApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.exception.ValidationException;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ProjectDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectSubmitPresenter extends BaseTask {
    public static Integer requestCode = ProjectSubmitPresenter.class.getName().hashCode();

    public ProjectSubmitPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void submitProject(ProjectDTO projectDTO) {
        // Returning here means no progress is shown and the listener gets no result at all, so a
        // caller waiting on requestCode must not pass null.
        if (projectDTO == null) return;
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        ProjectApi projectApi = apiService.create(ProjectApi.class);
        Call<BaseAddResponse> call = projectApi.submit(projectDTO);
        showProgress();
        track(call);
        // send the request; the callback reports the result
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> r) {
                hideProgress();
                onSubmitResponse(r.body());
            }
        });
    }

    /**
     * A null body cannot slip through. Whether checkFmcgResponse rejects it or getData throws a
     * NullPointerException, the catch turns it into an error dialog and an EmptyResult.
     */
    private void onSubmitResponse(BaseAddResponse r) {
        try {
            this.checkFmcgResponse(r);
            BaseAddResponseData body = r.getData();
            if(body == null) throw new ValidationException(tag, "Data");
            Long id = body.getId();
            if(id == null) throw new ValidationException(tag, "Details");
            if(listener != null) listener.onResult(new TaskResult(id,requestCode));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
        }
    }
}
