package app.api;

import com.dalveno.generic.response.ProductLineListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Product line list of the gateway.
 */
public interface ProductLineApi {
    @GET("f-party/api/product-line/get-all-active")
    Call<ProductLineListResponse> getProductLines();
}
