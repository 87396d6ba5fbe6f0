package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CurrentStockOfProductsListResponse;
import com.dalveno.generic.response.DistributorReturnStockListResponse;
import com.dalveno.generic.response.DistributorStockListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Distributor stock endpoints of the FMCG service.
 */
public interface StockApi {
    @POST("distributorStock/list")
    Call<DistributorStockListResponse> getDistributorStock(@Body SearchCriteriaDTO criteria);

    @POST("distributorStock/returnStock")
    Call<DistributorReturnStockListResponse> getReturnStock(@Body SearchCriteriaDTO criteria);

    @POST("distributorStock/currentStockOfProducts")
    Call<CurrentStockOfProductsListResponse> getProductStock(@Body SearchCriteriaDTO criteria);
}
