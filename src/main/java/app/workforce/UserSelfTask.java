/*
 * Fetches the user record through getSelf and passes the UserDTO to the ResultListener. load
 * builds the service with ApiFactory.createFmcgClient, shows progress, tracks the call, enqueues
 * it and passes the reply body to handleUser. handleUser validates the reply with checkResponse
 * and requires both data and a nested user. A network failure or a rejected reply results in an
 * EmptyResult, and a rejected reply shows an error dialog first.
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
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.response.UserSelfResponseData;

public class UserSelfTask extends BaseTask {

    /**
     * Class-name hash that identifies this task's results.
     */
    public static Integer tag = UserSelfTask.class.getName().hashCode();

    public UserSelfTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * User Self
     */
    @Override
    public void load() {
        UserService userService = ApiFactory.createFmcgClient(context).create(UserService.class);
        Call<UserSelfResponse> call = userService.getSelf();
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<UserSelfResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<UserSelfResponse> response) {
                hideProgress();
                handleUser(response.body());
            }
        });
    }

    /**
     * User Self
     */
    private void handleUser(UserSelfResponse response) {
        try {
            checkResponse(response);
            UserSelfResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            UserDTO user = data.getUser();
            // A reply that has data but no user is rejected, so the listener gets either a UserDTO
            // or an EmptyResult, never the data wrapper.
            if (user == null) throw new ValidationException(errorContext, "Details");
            if (listener != null) {
                listener.onResult(new TaskResult(user, tag));
            }
        } catch (Exception ex) {
            // The exception message is displayed before the EmptyResult is sent, so the error is
            // shown even when the listener is null.
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), tag));
            }
        }
    }

}
