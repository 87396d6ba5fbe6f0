/*
 * Declares one Retrofit endpoint that POSTs a SearchCriteriaDTO to userMiscTarget/list and yields
 * a UserMiscTargetListResponse.
 */
package app.api.target;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserMiscTargetListResponse;

public interface UserMiscTargetApi {
    @POST("userMiscTarget/list")
    Call<UserMiscTargetListResponse> list(@Body SearchCriteriaDTO req);
}
