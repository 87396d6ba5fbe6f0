/*
 * Declares the Retrofit endpoints for dealers: listing by search criteria, and adding or editing a
 * dealer, send their argument as the request body, while fetching one dealer puts its id into the
 * URL path.
 */
package app.api;

import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.DealerDetailsResponse;
import com.dalveno.generic.response.DealerListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DealerApi {
    @POST("dealer/list")
    Call<DealerListResponse> listDealers(@Body SearchCriteriaDTO dto);

    @GET("dealer/{id}")
    Call<DealerDetailsResponse> getDealer(@Path(value = "id", encoded = true) Long id);

    @POST("dealer/add")
    Call<BaseAddResponse> addDealer(@Body DealerDTO dealer);

    @POST("dealer/edit")
    Call<BaseAddResponse> editDealer(@Body DealerDTO dealer);
}
