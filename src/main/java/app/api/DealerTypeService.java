/*
 * Declares one Retrofit call that posts search criteria as the body and returns the matching
 * dealer types.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DealerTypeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DealerTypeService {
    @POST("dealerType/list")
    Call<DealerTypeListResponse> listDealerTypes(@Body SearchCriteriaDTO request);

}
