/*
 * Retrofit endpoints that add and delete a user's token record. Both post the same
 * UserFirebaseInfoDTO; add returns a base add response and delete returns a base approve response.
 */
package app.api;

import com.dalveno.generic.dto.UserFirebaseInfoDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserFirebaseInfoApi {
    @POST("userFirebaseInfo/add")
    Call<BaseAddResponse> addUserFirebaseInfo(@Body UserFirebaseInfoDTO dto);

    @POST("userFirebaseInfo/deleteToken")
    Call<BaseApproveResponse> deleteUserFirebaseToken(@Body UserFirebaseInfoDTO dto);
}
