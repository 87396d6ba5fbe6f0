/*
 * Declares seven Retrofit POST endpoints for sales views, each sending a SearchCriteriaDTO as the
 * request body. The paths are relative and resolve against the base URL of whichever Retrofit
 * instance creates this interface. The first three return DistributorSalesListResponse and the
 * last four return MarketSalesListResponse, so the response type a caller handles depends on the
 * endpoint it picks.
 */
package sales.api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorSalesListResponse;
import com.dalveno.generic.response.MarketSalesListResponse;

import retrofit2.Call;

public interface SalesApi {
    @POST("target/sales/distributor/view")
    Call<DistributorSalesListResponse> fetchDistributorSales(@Body SearchCriteriaDTO criteria);

    @POST("target/sales/productLine/distributor/view")
    Call<DistributorSalesListResponse> fetchDistributorSalesByProductLine(@Body SearchCriteriaDTO criteria);

    @POST("target/sales/product/distributor/view")
    Call<DistributorSalesListResponse> fetchDistributorSalesByProduct(@Body SearchCriteriaDTO criteria);

    @POST("target/sales/market/view")
    Call<MarketSalesListResponse> fetchMarketSales(@Body SearchCriteriaDTO criteria);

    @POST("target/sales/productLine/market/view")
    Call<MarketSalesListResponse> fetchMarketSalesByProductLine(@Body SearchCriteriaDTO criteria);

    @POST("target/sales/product/market/view")
    Call<MarketSalesListResponse> fetchMarketSalesByProduct(@Body SearchCriteriaDTO criteria);

    /**
     * Takes the same body and returns the same response type as the other market views, at its own
     * path under market/view.
     */
    @POST("target/sales/market/view/aggMarketProductLine")
    Call<MarketSalesListResponse> fetchMarketSalesAggByProductLine(@Body SearchCriteriaDTO criteria);
}
