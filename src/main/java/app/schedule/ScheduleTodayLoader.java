/*
 * Fetches today's schedule and hands the listener a List under requestTag. execute sends the
 * request, and the success callback forwards the body to handleTodayResponse. A missing data
 * object is not treated as an error here; it is reported as an empty list. A transport failure
 * gives an EmptyResult, and a failing response check gives an error dialog plus an EmptyResult.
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
import com.dalveno.generic.response.MyScheduleOfTodayResponse;
import com.dalveno.generic.response.WorkScheduleTodayListResponseData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ScheduleTodayLoader extends BaseTask {

    public static Integer requestTag = ScheduleTodayLoader.class.getName().hashCode();

    public ScheduleTodayLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * <p>load initial data from API</p>
     */
    @Override
    public void execute() {
        ScheduleApi api = ApiFactory.createClient(context).create(ScheduleApi.class);
        Call<MyScheduleOfTodayResponse> call = api.getTodaySchedule();
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<MyScheduleOfTodayResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<MyScheduleOfTodayResponse> response) {
                hideProgress();
                MyScheduleOfTodayResponse body = response.body();
                handleTodayResponse(body);
            }
        });
    }

    /**
     * <p>Handles response and return schedule of today</p>
     *
     * @param body Schedule of today response
     */
    private void handleTodayResponse(MyScheduleOfTodayResponse body) {
        try {
            checkResponse(body);
            WorkScheduleTodayListResponseData data = body.getData();
            // Null data becomes a new empty ArrayList, so the listener gets a list it can iterate.
            // A non-null data object with null content still passes null through. The list is
            // raw-typed, so the listener has to know the element type.
            List list = data != null ? data.getContent() : new ArrayList<>();
            if (listener != null) listener.onResult(new TaskResult(list, requestTag));
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(
                    context,
                    R.string.dialog_title_error,
                    ex.getMessage()
            );
            // Because both a List and an EmptyResult can arrive under the same tag, a listener has
            // to check for EmptyResult before treating the result as a List.
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }
}
