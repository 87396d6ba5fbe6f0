/*
 * Declares one Retrofit endpoint that POSTs a SearchCriteriaDTO to productSalesTarget/list and
 * returns a ProductSalesTargetListResponse.
 */
package app.api.target;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductSalesTargetListResponse;

public interface ProductSalesTargetApi {
    @POST("productSalesTarget/list")
    Call<ProductSalesTargetListResponse> list(@Body SearchCriteriaDTO req);
}
