package subordinate;

import android.content.Context;

import app.api.UserRoleApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.generic.dto.microservice.UserRoleDto;
import com.dalveno.generic.response.UserRoleListSubordinatesResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the roles of the signed-in user's subordinates, which the leave filter offers. Reports one {@link TaskResult} keyed
 * {@link #KEY} to the listener: the list, or an {@link EmptyResult} when the request or its reply fails.
 */
public class UserRoleListTask extends BaseTask {

    /** Tags this task's results for a listener shared by several tasks. */
    public static Integer KEY = UserRoleListTask.class.getName().hashCode();

    public UserRoleListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void execute() {
        Call<UserRoleListSubordinatesResponse> call = ApiFactory.createClient(context).create(UserRoleApi.class).listSubordinateUserRoles();
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<UserRoleListSubordinatesResponse>(context) {
            @Override
            public void onSuccess(Response<UserRoleListSubordinatesResponse> response) {
                hideProgress();
                try {
                    checkResponse(response.body());
                    if (response.body().getData() == null) throw new ValidationException(errorContext, "Data");
                    List<UserRoleDto> list = response.body().getData().getContent();
                    if (list == null) throw new ValidationException(errorContext, "List");
                    report(list);
                } catch (Exception e) {
                    report(new EmptyResult());
                }
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                report(new EmptyResult());
            }
        });
    }

    private void report(Object result) {
        if (listener != null) {
            listener.onResult(new TaskResult(result, KEY));
        }
    }
}
