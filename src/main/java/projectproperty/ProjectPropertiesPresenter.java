/*
 * Loads the active project property values from the server and hands them to the listener. execute
 * builds the search criteria, shows progress and enqueues the list call. The callback hides
 * progress before handleListResponse validates the reply. The listener gets the value list on
 * success, and an EmptyResult on failure or on any validation error. Both results are tagged with
 * tag.
 */
package projectproperty;

import android.content.Context;

import app.api.ProjectPropertiesValueApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ProjectPropertiesValueDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProjectPropertiesValueListResponse;
import com.dalveno.generic.response.ProjectPropertiesValueListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectPropertiesPresenter extends BaseTask {

    public static Integer tag = ProjectPropertiesPresenter.class.getName().hashCode();

    public ProjectPropertiesPresenter(Context context,ResultListener listener) {
        super(context,listener);
    }

    /**
     * The checks run in order: status, then data block, then content list. The first failure is
     * caught, its message is shown in an error dialog, and EmptyResult is reported. An empty list
     * passes the checks and is delivered as is.
     */
    private void handleListResponse(ProjectPropertiesValueListResponse response) {
        try{
            checkStatus(response);
            ProjectPropertiesValueListResponseData data = response.getData();
            if(data == null) throw new ValidationException(entityName,"Data");
            List<ProjectPropertiesValueDTO> list = data.getContent();
            if(list == null) throw new ValidationException(entityName,"List");
            if(listener != null) listener.onResult(new TaskResult(list,tag));
        }catch (Exception e) {
                DialogUtil.showErrorDialog(context,R.string.dialog_title_error,e.getMessage());
            if(listener != null) listener.onResult(new TaskResult(new EmptyResult(),tag));
        }
    }

    @Override
    public void execute() {
        Retrofit clientService = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // Limits the search to active values and asks the server for only the listed fields,
        // including each value's nested property id and name.
        searchCriteria.setActive(true);
        searchCriteria.setResponseFields("Id,Name,ProjectProperties(Id,Name)");
        ProjectPropertiesValueApi api = clientService.create(ProjectPropertiesValueApi.class);
        Call<ProjectPropertiesValueListResponse> apiCall = api.listProjectPropertiesValues(searchCriteria);
        showProgress();
        track(apiCall);
        apiCall.enqueue(new ApiCallback<ProjectPropertiesValueListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // A network failure reports EmptyResult without an error dialog from this class.
                hideProgress();
                if(listener != null) listener.onResult(new TaskResult(new EmptyResult(),tag));
            }

            @Override
            public void onSuccess(Response<ProjectPropertiesValueListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
            }
        });
    }
}
