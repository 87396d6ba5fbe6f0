/*
 * Loads one page of team members' monthly work schedules and hands the response data to the
 * ResultListener under requestTag. loadTeamScheduleOfMonth fills a request DTO with the user,
 * year, month, paging values and search key, shows progress and enqueues it. The success callback
 * then passes the body to handleMonthResponse. A transport error gives an EmptyResult, and a
 * response that fails checkResponse or throws also shows an error dialog.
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
import com.dalveno.generic.dto.microservice.TeamScheduleOfMonthRequestDto;
import com.dalveno.generic.response.TeamScheduleOfMonthListResponseData;
import com.dalveno.generic.response.TeamScheduleOfMonthResponse;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class TeamScheduleMonthLoader extends BaseTask {

    public static Integer requestTag = TeamScheduleMonthLoader.class.getName().hashCode();

    public TeamScheduleMonthLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * <p>Load team work schedule from API and send data to listener</p>
     *
     * @param userId      Member's id
     * @param year        Year
     * @param month       Month
     * @param searchKey   Search Key
     * @param pageNumber  Page Number
     * @param pageSize    Page Size
     */
    public void loadTeamScheduleOfMonth(
            Long userId,
            int year,
            int month,
            int pageNumber,
            int pageSize,
            String searchKey
    ) {
        // Call sites pass searchKey as the last argument, after pageNumber and pageSize.
        ScheduleApi api = ApiFactory.createClient(context).create(ScheduleApi.class);
        TeamScheduleOfMonthRequestDto dto = new TeamScheduleOfMonthRequestDto();
        // Each call gets a new random UUID guid, so repeated loads are distinct requests.
        dto.setGuid(UUID.randomUUID().toString());
        dto.setUserId(userId);
        dto.setYear(year);
        dto.setMonth(month);
        // pageSize is sent as recordsPerPage.
        dto.setPageNumber(pageNumber);
        dto.setRecordsPerPage(pageSize);
        dto.setSearchKey(searchKey);
        // hasPlan is always sent as ALL, and no argument changes it.
        dto.setHasPlan("ALL");

        Call<TeamScheduleOfMonthResponse> call = api.getTeamScheduleOfMonth(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<TeamScheduleOfMonthResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<TeamScheduleOfMonthResponse> response) {
                hideProgress();
                TeamScheduleOfMonthResponse body = response.body();
                handleMonthResponse(body);
            }
        });
    }

    /**
     * <p>Receive data from API and send to listener</p>
     *
     * @param body API Response
     */
    private void handleMonthResponse(TeamScheduleOfMonthResponse body) {
        try {
            checkResponse(body);
            TeamScheduleOfMonthListResponseData data = body.getData();
            // data is forwarded without a null check, so a reply that lacks it reaches the
            // listener as a TaskResult holding null, not as an EmptyResult.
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
