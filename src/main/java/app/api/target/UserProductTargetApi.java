/*
 * Declares one Retrofit endpoint that POSTs a SearchCriteriaDTO to userProductTarget/list and
 * yields a UserProductTargetListResponse.
 */
package app.api.target;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserProductTargetListResponse;

public interface UserProductTargetApi {
    @POST("userProductTarget/list")
    Call<UserProductTargetListResponse> list(@Body SearchCriteriaDTO req);
}
