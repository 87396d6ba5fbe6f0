/*
 * Retrofit endpoints for attendance records: searching records and their users with a posted
 * criteria body, adding and editing a record, counting field operatives present on a date, and an
 * hrws/api group for the caller's own attendance today, a dated list per user and submission. Each
 * method only builds a Call, which the caller runs once with execute or enqueue.
 */
package app.api;

import com.dalveno.generic.dto.AttendanceRequest;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.response.AttendanceListMicroserviceResponse;
import com.dalveno.generic.response.AttendanceListResponse;
import com.dalveno.generic.response.AttendanceUserListResponse;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.PresenceCountOfFilledOperativesResponse;
import com.dalveno.generic.response.TodayMyAttendanceListResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AttendanceApi {
    @POST("attendance/list")
    Call<AttendanceListResponse> listAttendances(@Body SearchCriteriaDTO criteria);

    @POST("attendance/userList")
    Call<AttendanceUserListResponse> listAttendanceUsers(@Body SearchCriteriaDTO criteria);


    @POST("attendance/add")
    Call<BaseAddResponse> addAttendance(@Body UserAttendanceDTO dto);

    /**
     * Query keys are case-sensitive as written. Retrofit sends one MarketIdList pair per list
     * element and drops a null date or a null list.
     */
    @GET("attendance/presenceCountOfFieldOperatives")
    Call<PresenceCountOfFilledOperativesResponse> getPresenceCountOfFieldOperatives(
    		@Query("Date") String date,
    	    @Query("MarketIdList") List<Long> marketIdList
    		);

    @POST("attendance/edit")
    Call<BaseAddResponse> editAttendance(@Body UserAttendanceDTO dto);
    
    @GET("hrws/api/attendance/today/my-attendance")
    Call<TodayMyAttendanceListResponse> getTodayMyAttendance();
    
    /**
     * A null argument is left out of the query string rather than sent empty.
     */
    @GET("hrws/api/attendance/list")
    Call<AttendanceListMicroserviceResponse> listMicroserviceAttendances(@Query("userId") Long userId, @Query("fromDate") String fromDate, @Query("toDate") String toDate);
    
    @POST("hrws/api/attendance/submit")
    Call<BaseMicroServiceAddResponse> submitAttendance(@Body AttendanceRequest dto);
}
