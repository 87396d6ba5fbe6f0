/*
 * Loads one user's work schedule for a year and month and delivers the monthly data to the
 * ResultListener under requestTag. loadWorkScheduleOfMonth wraps the three arguments in a request
 * DTO, shows progress and enqueues the call. The success callback passes the body to
 * handleMonthlyResponse, which runs checkResponse and forwards the data. A transport error gives
 * an EmptyResult, and a failed check shows an error dialog before the EmptyResult.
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
import com.dalveno.generic.dto.microservice.WorkScheduleMonthRequestDto;
import com.dalveno.generic.response.WorkScheduleMonthlyListResponseData;
import com.dalveno.generic.response.WorkScheduleMonthlyResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>Loads monthly work schedule data</p>
 */
public class WorkScheduleMonthLoader extends BaseTask {

    /**
     * The tag is a hash of the class name, which lets a listener shared across loaders route this
     * loader's results.
     */
    public static Integer requestTag = WorkScheduleMonthLoader.class.getName().hashCode();

    public WorkScheduleMonthLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * <p>load initial data from API</p>
     *
     * @param userId    User id
     * @param year      Year
     * @param month     Month
     */
    public void loadWorkScheduleOfMonth(Long userId, int year, int month) {
        ScheduleApi api = ApiFactory.createClient(context).create(ScheduleApi.class);
        // The values go straight into the DTO constructor with no range check, so month must
        // already use the numbering the endpoint expects.
        WorkScheduleMonthRequestDto dto = new WorkScheduleMonthRequestDto(userId, year, month);
        Call<WorkScheduleMonthlyResponse> call = api.getWorkScheduleOfMonth(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<WorkScheduleMonthlyResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<WorkScheduleMonthlyResponse> response) {
                hideProgress();
                WorkScheduleMonthlyResponse body = response.body();
                handleMonthlyResponse(body);
            }
        });
    }

    /**
     * <p>Handle monthly response and return list</p>
     *
     * @param body Monthly schedule response
     */
    private void handleMonthlyResponse(WorkScheduleMonthlyResponse body) {
        try {
            checkResponse(body);
            WorkScheduleMonthlyListResponseData data = body.getData();
            // data is not null-checked, so a reply without it reaches the listener as a TaskResult
            // holding null rather than an EmptyResult. Listeners must handle both cases.
            if (listener != null) listener.onResult(new TaskResult(data, requestTag));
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
