/*
 * Declares one Retrofit endpoint that POSTs a SearchCriteriaDTO to salesTarget/list and yields a
 * SalesTargetListResponse.
 */
package app.api.target;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SalesTargetListResponse;

public interface SalesTargetApi {
    @POST("salesTarget/list")
    Call<SalesTargetListResponse> list(@Body SearchCriteriaDTO req);
}
