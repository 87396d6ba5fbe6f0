/*
 * Declares one Retrofit endpoint that POSTs a SearchCriteriaDTO to userTarget/list and yields a
 * UserTargetListResponse.
 */
package app.api.target;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserTargetListResponse;

public interface UserTargetApi {
    @POST("userTarget/list")
    Call<UserTargetListResponse> list(@Body SearchCriteriaDTO dto);
}
