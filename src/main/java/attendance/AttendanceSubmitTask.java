/*
 * Sends one AttendanceRequest through the AttendanceApi client and turns the answer into a single
 * result for the listener. submit builds the call, shows progress, tracks the call and enqueues
 * it; both callback paths hide progress before going on, so the spinner closes however the call
 * ends. handleResponse checks the response, then its data, then the id, and any exception from
 * those steps becomes an error dialog followed by an EmptyResult, while a transport failure gives
 * only the EmptyResult.
 */
package attendance;

import android.content.Context;

import app.api.AttendanceApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.AttendanceRequest;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponseData;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Submits a check-in or check-out. Reports one {@link TaskResult} keyed {@link #requestCode}: the
 * id of the saved entry, or an {@link EmptyResult} when the request fails or the server refuses it
 * (a refusal is also shown in an error dialog).
 */
public class AttendanceSubmitTask extends BaseTask {

    /**
     * Derived from the class name, so it is the same on every run; a listener shared by several
     * tasks compares it to tell this task's results apart.
     */
    public static Integer requestCode = AttendanceSubmitTask.class.getName().hashCode();

    public AttendanceSubmitTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void submit(AttendanceRequest request) {
        Call<BaseMicroServiceAddResponse> call = ApiFactory.createClient(context).create(AttendanceApi.class).submitAttendance(request);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseMicroServiceAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseMicroServiceAddResponse> response) {
                hideProgress();
                // The body goes on unchecked here; checkMicroServiceResponse is the first step to
                // look at it.
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                report(new EmptyResult());
            }
        });
    }

    private void handleResponse(BaseMicroServiceAddResponse response) {
        try {
            checkMicroServiceResponse(response);
            BaseMicroServiceAddResponseData data = response.getData();
            // The second argument names the missing part, and that message is what the error
            // dialog at the catch shows.
            if (data == null) throw new ValidationException(errorContext, "Data");
            if (data.getId() == null) throw new ValidationException(errorContext, "Details");
            report(data.getId());
        } catch (Exception e) {
            // The dialog comes before the report, so a listener that closes the screen on an
            // EmptyResult still runs after the error was raised.
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            report(new EmptyResult());
        }
    }

    private void report(Object result) {
        // With no listener the result is dropped and nothing else happens.
        if (listener != null) {
            listener.onResult(new TaskResult(result, requestCode));
        }
    }
}
