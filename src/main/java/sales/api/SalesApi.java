package sales.api;

import bd.a_2;
import bd.o_2;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorSalesListResponse;
import com.dalveno.generic.response.MarketSalesListResponse;

import zc.b_2;

/**
 * Every endpoint takes the whole search criteria as its single body argument. Distributor paths
 * return DistributorSalesListResponse and market paths return MarketSalesListResponse, including
 * the aggregated product-line view at the end.
 */
public interface SalesApi {
    @o_2("target/sales/distributor/view")
    b_2<DistributorSalesListResponse> fetchDistributorSales(@a_2 SearchCriteriaDTO criteria);

    @o_2("target/sales/productLine/distributor/view")
    b_2<DistributorSalesListResponse> fetchDistributorSalesByProductLine(@a_2 SearchCriteriaDTO criteria);

    @o_2("target/sales/product/distributor/view")
    b_2<DistributorSalesListResponse> fetchDistributorSalesByProduct(@a_2 SearchCriteriaDTO criteria);

    @o_2("target/sales/market/view")
    b_2<MarketSalesListResponse> fetchMarketSales(@a_2 SearchCriteriaDTO criteria);

    @o_2("target/sales/productLine/market/view")
    b_2<MarketSalesListResponse> fetchMarketSalesByProductLine(@a_2 SearchCriteriaDTO criteria);

    @o_2("target/sales/product/market/view")
    b_2<MarketSalesListResponse> fetchMarketSalesByProduct(@a_2 SearchCriteriaDTO criteria);

    @o_2("target/sales/market/view/aggMarketProductLine")
    b_2<MarketSalesListResponse> fetchMarketSalesAggByProductLine(@a_2 SearchCriteriaDTO criteria);
}
