/*
 * Asks the server to create a project and reports the id it returns. createProject queues
 * ProjectApi.create on the createFmcgClient client, substituting an empty ProjectDTO when given
 * null so that null input still produces a request instead of an early return. onCreateResponse
 * checks the response with checkFmcgResponse and requires a data object with a non-null id. The id
 * goes to the listener as a Long. A transport failure, a failed check or a missing field yields an
 * EmptyResult tagged with the same requestCode.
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

public class ProjectCreatePresenter extends BaseTask {
    public static Integer requestCode = ProjectCreatePresenter.class.getName().hashCode();

    public ProjectCreatePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void createProject(ProjectDTO projectDTO) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        // Unlike the submit and site presenters, a null DTO is no reason to stop here; an empty
        // project is sent instead.
        if (projectDTO == null) projectDTO = new ProjectDTO();
        ProjectApi projectApi = apiService.create(ProjectApi.class);
        Call<BaseAddResponse> call = projectApi.create(projectDTO);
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
                onCreateResponse(r.body());
            }
        });
    }

    /**
     * Validation runs in order: the inherited check first, then the data object, then its id. The
     * first failure skips the rest, and the catch shows its message in an error dialog before
     * reporting EmptyResult.
     */
    private void onCreateResponse(BaseAddResponse r) {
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
