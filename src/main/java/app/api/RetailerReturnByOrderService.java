package app.api;

import com.dalveno.generic.dto.alviRoByOrder.RetailerReturnByOrderListRequestDTO;
import com.dalveno.generic.response.RetailerReturnByOrderDetailsResponse;
import com.dalveno.generic.response.RetailerReturnByOrderListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RetailerReturnByOrderService {
    /**
     * A null request is rejected by Retrofit.
     */
    @POST("f-sales/api/retailer-return/by-order/list")
    Call<RetailerReturnByOrderListResponse> listReturnsByOrder(@Body RetailerReturnByOrderListRequestDTO request);

    /**
     * encoded = true skips URL-encoding, which changes nothing for a Long; a null id makes
     * Retrofit throw.
     */
    @GET("f-sales/api/retailer-return/by-order/details/{id}")
    Call<RetailerReturnByOrderDetailsResponse> getReturnByOrderDetails(@Path(value = "id", encoded = true) Long id);
}
