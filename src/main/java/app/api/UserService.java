/*
 * Declares the Retrofit calls about users. Self, self details and the field-operative count are
 * fetched by GET. Posts list subordinates, change the password, and update the profile picture and
 * attendance location. Paths with the f-base/api prefix sit beside shorter user paths, and all of
 * them resolve against the client's base URL.
 */
package app.api;

import com.dalveno.generic.dto.AttendanceLocationUpdateReqDTO;
import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.CountFieldOperativesResponse;
import com.dalveno.generic.response.UserListResponse;
import com.dalveno.generic.response.UserSelfDetailsResponse;
import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.response.UserUpdateProfilePictureResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserService {
    @POST("f-base/api/user/self/subordinates")
    Call<UserListResponse> listSubordinates(@Body SearchCriteriaDTO criteria);

    @GET("user/self")
    Call<UserSelfResponse> getSelf();

    @GET("f-base/api/user/self/detail")
    Call<UserSelfDetailsResponse> getSelfDetails();

    @POST("user/changePassword")
    Call<BaseSuccessResponse> changePassword(@Body ChangePasswordDTO changePassword);

    /**
     * Posts a SearchCriteriaDTO, the same type used for listing, rather than its own request type.
     */
    @POST("user/updateProfilePicture")
    Call<UserUpdateProfilePictureResponse> updateProfilePicture(@Body SearchCriteriaDTO criteria);

    @POST("user/updateAttendanceLocation")
    Call<BaseSuccessResponse> updateAttendanceLocation(@Body AttendanceLocationUpdateReqDTO attendanceLocationUpdate);

    @GET("user/countFieldOperatives")
    Call<CountFieldOperativesResponse> getFieldOperativesCount();
}
