/*
 * Retrofit endpoint that lists leave types by posting a SearchCriteriaDTO to leaveType/list.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.LeaveTypeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LeaveTypeApi {
    @POST("leaveType/list")
    Call<LeaveTypeListResponse> listLeaveTypes(@Body SearchCriteriaDTO criteria);
}
