package app.api;

import com.dalveno.generic.dto.microservice.TeamScheduleOfDayRequestDto;
import com.dalveno.generic.dto.microservice.TeamScheduleOfMonthRequestDto;
import com.dalveno.generic.dto.microservice.WorkScheduleMonthRequestDto;
import com.dalveno.generic.dto.workSchedule.WorkScheduleUpdateRequestDto;
import com.dalveno.generic.response.MyScheduleOfTodayResponse;
import com.dalveno.generic.response.TeamScheduleOfDayResponse;
import com.dalveno.generic.response.TeamScheduleOfMonthResponse;
import com.dalveno.generic.response.WorkScheduleMonthlyResponse;
import com.dalveno.generic.response.WorkScheduleUpdateResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Work schedule (PJP, tour and route plan) endpoints of the gateway.
 */
public interface ScheduleApi {
    @GET("f-party/api/work-schedule/my-schedule-of-today")
    Call<MyScheduleOfTodayResponse> getTodaySchedule();

    @POST("f-party/api/work-schedule/monthly")
    Call<WorkScheduleMonthlyResponse> getWorkScheduleOfMonth(@Body WorkScheduleMonthRequestDto request);

    @POST("f-party/api/work-schedule/team-schedule-of-day")
    Call<TeamScheduleOfDayResponse> getTeamScheduleOfDay(@Body TeamScheduleOfDayRequestDto request);

    @POST("f-party/api/work-schedule/team-schedule-of-month")
    Call<TeamScheduleOfMonthResponse> getTeamScheduleOfMonth(@Body TeamScheduleOfMonthRequestDto request);

    @POST("f-party/api/work-schedule/submit")
    Call<WorkScheduleUpdateResponse> submitWorkSchedule(@Body WorkScheduleUpdateRequestDto request);

    @POST("f-party/api/work-schedule/update")
    Call<WorkScheduleUpdateResponse> updateWorkSchedule(@Body WorkScheduleUpdateRequestDto request);
}
