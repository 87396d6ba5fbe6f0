/*
 * Declares two Retrofit POSTs under productSerialInfo, both taking search criteria as the body.
 * One returns distributor main stock serials. The other looks up products by serial for FenroBex.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductAndSerialListResponse;
import com.dalveno.generic.response.ProductSerialInfoDistributorMainStockListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProductSerialApi {
    @POST("productSerialInfo/distributorMainStock")
    Call<ProductSerialInfoDistributorMainStockListResponse> getDistributorMainStockSerials(
            @Body SearchCriteriaDTO data
    );

    @POST("productSerialInfo/findBySerialForFenroBex")
    Call<ProductAndSerialListResponse> findProductSerialForFenroBex(@Body SearchCriteriaDTO data);
}
