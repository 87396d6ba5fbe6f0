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
import com.dalveno.generic.dto.microservice.MyAttendanceDto;
import com.dalveno.generic.response.TodayMyAttendanceListResponse;
import com.dalveno.generic.response.TodayMyAttendanceListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the signed-in user's attendance entries of today (in/out per shift). Reports one {@link TaskResult} keyed {@link #requestCode} to the listener: the list, or an
 * {@link EmptyResult} when the request or its reply fails.
 */
public class PlannedTourTask extends BaseTask {

    /** Tags this task's results for a listener shared by several tasks. */
    public static Integer requestCode = PlannedTourTask.class.getName().hashCode();

    private boolean showError = true;

    public PlannedTourTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Sends the request; showError: whether a failure is also shown in an error dialog.
     */
    public void load(boolean showError) {
        this.showError = showError;
        Call<TodayMyAttendanceListResponse> call = ApiFactory.createClient(context).create(AttendanceApi.class).getTodayMyAttendance();
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<TodayMyAttendanceListResponse>(context) {
            @Override
            public void onSuccess(Response<TodayMyAttendanceListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                report(new EmptyResult());
            }
        });
    }

    private void handleResponse(TodayMyAttendanceListResponse response) {
        try {
            checkResponse(response);
            TodayMyAttendanceListResponseData payload = response.getData();
            if (payload == null) throw new ValidationException(errorContext, "Data");
            List<MyAttendanceDto> list = payload.getContent();
            if (list == null) throw new ValidationException(errorContext, "List");
            report(list);
        } catch (Exception e) {
            if (showError) {
                DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            }
            report(new EmptyResult());
        }
    }

    private void report(Object result) {
        if (listener != null) {
            listener.onResult(new TaskResult(result, requestCode));
        }
    }
}
