/*
 * Loads a list of subordinates and passes it as a List of SubordinateListDto to the
 * ResultListener. Unlike the tasks that use createFmcgClient and checkResponse, load here builds
 * the service with ApiFactory.createClient and validates the reply with checkServiceResponse. The
 * reply must contain data and a non-null content list. Network failures and rejected replies
 * produce an EmptyResult, and rejected replies show an error dialog first.
 */
package app.workforce;

import android.content.Context;

import app.api.UserService;
import app.core.ApiFactory;
import app.exception.ValidationException;
import retrofit2.Call;
import retrofit2.Response;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.microservice.SubordinateListDto;
import com.dalveno.generic.response.UserListResponse;
import com.dalveno.generic.response.UserListResponseData;

import java.util.List;

public class UserListTask extends BaseTask {

    /**
     * Class-name hash that tags each result from this task.
     */
    public static Integer tag = UserListTask.class.getName().hashCode();

    public UserListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * User List
     */
    @Override
    public void load() {
        UserService userService = ApiFactory.createClient(context).create(UserService.class);
        // This code sets no fields on the criteria before sending it.
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        Call<UserListResponse> call = userService.listSubordinates(searchCriteriaDTO);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<UserListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<UserListResponse> response) {
                hideProgress();
                handleUserList(response.body());
            }
        });
    }

    /**
     * User List
     */
    private void handleUserList(UserListResponse response) {
        try {
            checkServiceResponse(response);
            UserListResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            List<SubordinateListDto> dataList = data.getContent();
            // Only a null list is rejected. A reply with zero subordinates reaches the listener as
            // an empty List, which callers must tell apart from the EmptyResult sent on failure.
            if (dataList == null) throw new ValidationException(errorContext, "List");
            if (listener != null) {
                listener.onResult(new TaskResult(dataList, tag));
            }
        } catch (Exception ex) {
            // The error message from validation is shown before the listener is notified, so the
            // dialog appears even when no listener is attached.
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), tag));
            }
        }
    }
}
