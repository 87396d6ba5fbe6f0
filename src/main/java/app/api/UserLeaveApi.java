/*
 * Retrofit endpoints for user leave: a search with posted criteria, plus add and edit. Add and
 * edit both post a UserLeaveDTO to separate paths and return the same base add response.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.UserLeaveListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserLeaveApi {
    @POST("userLeave/list")
    Call<UserLeaveListResponse> listUserLeaves(@Body SearchCriteriaDTO criteria);

    @POST("userLeave/add")
    Call<BaseAddResponse> addUserLeave(@Body UserLeaveDTO dto);

    @POST("userLeave/edit")
    Call<BaseAddResponse> editUserLeave(@Body UserLeaveDTO dto);
}
