package sales.api;

import bd.a_2;
import bd.o_2;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorSalesListResponse;
import com.dalveno.generic.response.MarketSalesListResponse;

import retrofit2.Call;

/**
 * Every endpoint takes the whole search criteria as its single body argument. Distributor paths
 * return DistributorSalesListResponse and market paths return MarketSalesListResponse, including
 * the aggregated product-line view at the end.
 */
public interface SalesApi {
    @o_2("target/sales/distributor/view")
    Call<DistributorSalesListResponse> fetchDistributorSales(@a_2 SearchCriteriaDTO criteria);

    @o_2("target/sales/productLine/distributor/view")
    Call<DistributorSalesListResponse> fetchDistributorSalesByProductLine(@a_2 SearchCriteriaDTO criteria);

    @o_2("target/sales/product/distributor/view")
    Call<DistributorSalesListResponse> fetchDistributorSalesByProduct(@a_2 SearchCriteriaDTO criteria);

    @o_2("target/sales/market/view")
    Call<MarketSalesListResponse> fetchMarketSales(@a_2 SearchCriteriaDTO criteria);

    @o_2("target/sales/productLine/market/view")
    Call<MarketSalesListResponse> fetchMarketSalesByProductLine(@a_2 SearchCriteriaDTO criteria);

    @o_2("target/sales/product/market/view")
    Call<MarketSalesListResponse> fetchMarketSalesByProduct(@a_2 SearchCriteriaDTO criteria);

    @o_2("target/sales/market/view/aggMarketProductLine")
    Call<MarketSalesListResponse> fetchMarketSalesAggByProductLine(@a_2 SearchCriteriaDTO criteria);
}
