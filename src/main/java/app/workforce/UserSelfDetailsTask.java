/*
 * Loads a self-details record from the server and passes the whole response data object to the
 * ResultListener. load builds the service with ApiFactory.createClient, shows progress, tracks the
 * call and enqueues getSelfDetails. The reply is validated by checkServiceResponse in
 * handleDetails. A network failure, a failed check or missing data each result in an EmptyResult,
 * and the last two show an error dialog first.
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
import com.dalveno.generic.response.UserSelfDetailsResponse;
import com.dalveno.generic.response.UserSelfDetailsResponseData;

public class UserSelfDetailsTask extends BaseTask {

    /**
     * Class-name hash attached to each TaskResult from this task.
     */
    public static Integer tag = UserSelfDetailsTask.class.getName().hashCode();

    public UserSelfDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * User Details
     */
    @Override
    public void load() {
        UserService userService = ApiFactory.createClient(context).create(UserService.class);
        Call<UserSelfDetailsResponse> call = userService.getSelfDetails();
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<UserSelfDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<UserSelfDetailsResponse> response) {
                hideProgress();
                handleDetails(response.body());
            }
        });
    }

    /**
     * User Details
     */
    private void handleDetails(UserSelfDetailsResponse response) {
        try {
            checkServiceResponse(response);
            UserSelfDetailsResponseData data = response.getData();
            // Only the presence of data is checked here. Its fields are forwarded as they were
            // received, so the listener must cope with any that are empty.
            if (data == null) throw new ValidationException(errorContext, "Data");
            if (listener != null) {
                // The whole data object is forwarded here, whereas UserSelfTask unwraps a single
                // user from its reply.
                listener.onResult(new TaskResult(data, tag));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), tag));
            }
        }
    }
}
