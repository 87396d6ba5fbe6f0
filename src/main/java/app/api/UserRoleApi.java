/*
 * Retrofit GET under f-base/api that lists subordinate user roles and takes no parameters.
 */
package app.api;

import com.dalveno.generic.response.UserRoleListSubordinatesResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UserRoleApi {
    @GET("f-base/api/user-role/list/subordinates")
    Call<UserRoleListSubordinatesResponse> listSubordinateUserRoles();
}
