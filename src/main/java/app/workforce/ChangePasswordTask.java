/*
 * Submits a password change to the server and tells the ResultListener whether it worked.
 * changePassword shows progress, tracks the call and enqueues it, and the callback passes the
 * reply body to handlePasswordResult. That handler requires data with a true success flag before
 * it forwards true. Network failures and rejected replies both end in an EmptyResult, and rejected
 * replies show an error dialog first.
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
import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;

public class ChangePasswordTask extends BaseTask {

    /**
     * Class-name hash sent with every TaskResult so a listener shared by several tasks knows which
     * one answered.
     */
    public static Integer tag = ChangePasswordTask.class.getName().hashCode();

    public ChangePasswordTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Change Password
     */
    public void changePassword(ChangePasswordDTO changePasswordDTO) {
        UserService service = ApiFactory.createFmcgClient(context).create(UserService.class);
        Call<BaseSuccessResponse> call = service.changePassword(changePasswordDTO);
        showProgress();
        trackCall(call);
        // The request runs asynchronously, so changePassword returns before either callback fires
        // and callers must wait for the listener.
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // Progress is hidden before anything else so the indicator is cleared even if the
                // listener call that follows throws.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                hideProgress();
                handlePasswordResult(response.body());
            }
        });
    }

    /**
     * Change Password
     */
    private void handlePasswordResult(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            boolean success = data.getSuccess();
            // A reply whose success flag is false is treated the same as a missing reply. The
            // listener never receives false, only true or an EmptyResult.
            if (!success) throw new ValidationException(errorContext, "Details");
            if (listener != null) {
                listener.onResult(new TaskResult(success, tag));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), tag));
            }
        }
    }
}
