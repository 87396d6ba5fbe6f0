/*
 * Sends an attendance location update to the server and reports the outcome to the ResultListener
 * passed to the constructor. updateLocation enqueues the request, and the callback passes the
 * reply body to handleLocationResult. A reply is accepted only when it has data whose success flag
 * is true, in which case true is forwarded. A network failure, a failed check, missing data or a
 * false flag each lead to an EmptyResult, and every case except the network failure first shows an
 * error dialog.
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
import com.dalveno.generic.dto.AttendanceLocationUpdateReqDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;

public class AttendanceLocationTask extends BaseTask {

    /**
     * Hash of the class name, attached to every TaskResult this task emits so a shared listener
     * can tell these results from those of other tasks.
     */
    public static Integer tag = AttendanceLocationTask.class.getName().hashCode();

    public AttendanceLocationTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Update Location
     */
    public void updateLocation(AttendanceLocationUpdateReqDTO requestDTO) {
        UserService service = ApiFactory.createFmcgClient(context).create(UserService.class);
        Call<BaseSuccessResponse> call = service.updateAttendanceLocation(requestDTO);
        // Progress is shown before the call is tracked and enqueued, and each callback hides it
        // first, so the indicator is dismissed on both the failure and the reply path.
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    // No dialog is raised at this point, unlike the handler's catch block, but the
                    // listener still gets an EmptyResult.
                    listener.onResult(new TaskResult(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                hideProgress();
                handleLocationResult(response.body());
            }
        });
    }

    /**
     * Update Location
     */
    private void handleLocationResult(BaseSuccessResponse response) {
        // Any exception thrown in this block, whether from checkResponse or from the explicit
        // checks, lands in the catch block. As a result the listener only ever sees true or an
        // EmptyResult.
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            boolean success = data.getSuccess();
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
