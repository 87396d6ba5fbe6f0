/*
 * Submits a work schedule update DTO through the submit endpoint and reports back only whether the
 * server marked it successful. submitWorkSchedule shows progress and enqueues the call, and the
 * success callback passes the body to handleUpdateResponse. That method requires a data object and
 * forwards its isSuccess value under requestTag. A transport error gives an EmptyResult, and a
 * failed check or missing data shows an error dialog before the EmptyResult.
 */
package app.schedule;

import android.content.Context;

import app.api.ScheduleApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.workSchedule.WorkScheduleUpdateRequestDto;
import com.dalveno.generic.response.WorkScheduleUpdateResponse;
import com.dalveno.generic.response.WorkScheduleUpdateResponseData;

import retrofit2.Call;
import retrofit2.Response;

public class WorkScheduleAltUpdateLoader extends BaseTask {

    public static Integer requestTag = WorkScheduleAltUpdateLoader.class.getName().hashCode();

    public WorkScheduleAltUpdateLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void submitWorkSchedule(WorkScheduleUpdateRequestDto dto) {
        ScheduleApi api = ApiFactory.createClient(context).create(ScheduleApi.class);
        Call<WorkScheduleUpdateResponse> call = api.submitWorkSchedule(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<WorkScheduleUpdateResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<WorkScheduleUpdateResponse> response) {
                hideProgress();
                WorkScheduleUpdateResponse body = response.body();
                handleUpdateResponse(body);
            }
        });
    }

    private void handleUpdateResponse(WorkScheduleUpdateResponse body) {
        try {
            checkResponse(body);
            WorkScheduleUpdateResponseData data = body.getData();
            // A missing data object is raised as a NullPointerException whose message is prefixed
            // with name; the catch then uses that message as the dialog text.
            if (data == null) throw new NullPointerException(name + ": data is null");

            // A false success flag is delivered as a normal result with no dialog, so the listener
            // must tell a false value apart from an EmptyResult.
            if (listener != null) listener.onResult(new TaskResult(data.isSuccess(), requestTag));
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(
                    context,
                    R.string.dialog_title_error,
                    ex.getMessage()
            );
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }
}
