package app.api;

import com.dalveno.generic.dto.alviRoByOrder.AlviRoByOrderListRequestDTO;
import com.dalveno.generic.response.AlviRoByOrderDetailsResponse;
import com.dalveno.generic.response.AlviRoByOrderListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AlviRoByOrderService {
    /**
     * A null request is rejected by Retrofit.
     */
    @POST("f-sales/api/retailer-return/by-order/list")
    Call<AlviRoByOrderListResponse> listReturnsByOrder(@Body AlviRoByOrderListRequestDTO request);

    /**
     * encoded = true skips URL-encoding, which changes nothing for a Long; a null id makes
     * Retrofit throw.
     */
    @GET("f-sales/api/retailer-return/by-order/details/{id}")
    Call<AlviRoByOrderDetailsResponse> getReturnByOrderDetails(@Path(value = "id", encoded = true) Long id);
}
