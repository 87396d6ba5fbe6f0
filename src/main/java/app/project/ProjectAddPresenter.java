/*
 * Sends a new project to the server and reports the id the server assigns. addProject queues
 * ProjectApi.add on the client from createFmcgClient and shows progress until the callback fires.
 * onAddResponse then checks the response with checkFmcgResponse and requires both a data object
 * and a non-null id. A valid response gives the listener a TaskResult holding that Long id. A
 * transport failure, a failed check or a missing field gives it an EmptyResult, and the last two
 * also show an error dialog.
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

public class ProjectAddPresenter extends BaseTask {
    /**
     * Tags every result from this presenter; the listener compares against this value to route the
     * Long id or the EmptyResult.
     */
    public static Integer requestCode = ProjectAddPresenter.class.getName().hashCode();

    public ProjectAddPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void addProject(ProjectDTO projectDTO) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        ProjectApi projectApi = apiService.create(ProjectApi.class);
        Call<BaseAddResponse> call = projectApi.add(projectDTO);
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
                onAddResponse(r.body());
            }
        });
    }

    /**
     * Distinct ValidationException arguments separate a missing data object ("Data") from data
     * without an id ("Details"). Both land in the catch, whose error dialog shows the exception
     * message.
     */
    private void onAddResponse(BaseAddResponse r) {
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
