/*
 * load enqueues the attendance list call for a user and date range on the ApiFactory.createClient
 * client, showing progress and registering the call with trackCall first. Success passes the body
 * to handleResponse, which runs checkMicroServiceResponse and then needs both the data payload and
 * its content list before it reports the list. onError, a rejected reply, or a null at either
 * level reports an EmptyResult under requestCode instead.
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
import com.dalveno.generic.dto.microservice.MyAttendanceDto;
import com.dalveno.generic.response.AttendanceListMicroserviceResponse;
import com.dalveno.generic.response.TodayMyAttendanceListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads a user's attendance entries between two dates ("yyyy-MM-dd"). Reports one
 * {@link TaskResult} keyed {@link #requestCode}: the list, or an {@link EmptyResult} when the
 * request or its reply fails (a bad reply is also shown in an error dialog).
 */
public class AttendanceMonthlyTask extends BaseTask {

    /**
     * Taken from the String.hashCode of the class name, so it stays the same across runs.
     */
    public static Integer requestCode = AttendanceMonthlyTask.class.getName().hashCode();

    public AttendanceMonthlyTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The dates are sent as given, with no format check here.
     */
    public void load(Long userId, String fromDate, String toDate) {
        Call<AttendanceListMicroserviceResponse> call = ApiFactory.createClient(context).create(AttendanceApi.class)
                .listMicroserviceAttendances(userId, fromDate, toDate);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<AttendanceListMicroserviceResponse>(context) {
            @Override
            public void onSuccess(Response<AttendanceListMicroserviceResponse> response) {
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

    private void handleResponse(AttendanceListMicroserviceResponse response) {
        try {
            checkMicroServiceResponse(response);
            TodayMyAttendanceListResponseData payload = response.getData();
            if (payload == null) throw new ValidationException(errorContext, "Data");
            List<MyAttendanceDto> list = payload.getContent();
            // An empty list passes and is reported; only a null list is an error.
            if (list == null) throw new ValidationException(errorContext, "List");
            report(list);
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            report(new EmptyResult());
        }
    }

    private void report(Object result) {
        if (listener != null) {
            listener.onResult(new TaskResult(result, requestCode));
        }
    }
}
