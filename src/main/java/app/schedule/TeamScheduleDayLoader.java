/*
 * Loads one page of the team's schedule for a given day and delivers the response data to the
 * ResultListener under requestTag. loadTeamScheduleOfDay packs the date and paging values into a
 * request DTO, shows progress and enqueues the call, and the success callback hands the body to
 * handleDayResponse. A transport failure gives an EmptyResult, and a failed response check also
 * shows an error dialog.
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
import com.dalveno.generic.dto.microservice.TeamScheduleOfDayRequestDto;
import com.dalveno.generic.response.TeamScheduleOfDayListResponseData;
import com.dalveno.generic.response.TeamScheduleOfDayResponse;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class TeamScheduleDayLoader extends BaseTask {

    public static Integer requestTag = TeamScheduleDayLoader.class.getName().hashCode();

    public TeamScheduleDayLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * date is passed through as an unchanged string, so it must already be in the format the
     * endpoint expects. pageSize is sent as records per page.
     */
    public void loadTeamScheduleOfDay(String date, int pageNumber, int pageSize) {
        ScheduleApi api = ApiFactory.createClient(context).create(ScheduleApi.class);
        TeamScheduleOfDayRequestDto dto = new TeamScheduleOfDayRequestDto();
        // Each call gets a fresh random UUID as its guid, so two loads with the same arguments
        // still send different requests.
        dto.setGuid(UUID.randomUUID().toString());
        dto.setDate(date);
        dto.setPageNumber(pageNumber);
        dto.setRecordsPerPage(pageSize);

        Call<TeamScheduleOfDayResponse> call = api.getTeamScheduleOfDay(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<TeamScheduleOfDayResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<TeamScheduleOfDayResponse> response) {
                hideProgress();
                TeamScheduleOfDayResponse body = response.body();
                handleDayResponse(body);
            }
        });
    }

    private void handleDayResponse(TeamScheduleOfDayResponse body) {
        try {
            checkResponse(body);
            TeamScheduleOfDayListResponseData data = body.getData();
            // data is not null-checked here, so the listener may receive a TaskResult wrapping
            // null rather than an EmptyResult.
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
