/*
 * Retrofit GET endpoints under f-sales/api/retailer-order-report/app for retailer order reports
 * grouped by product, retailer, collector, product brand, and collector by SKU, plus products by
 * retailer. They all share one set of filters sent as query parameters: date range, approve
 * filter, market ids, distributor and retailer. A caller can therefore build the filter once and
 * pass it to any report; the SKU report also takes a user id. The retailer report also has a PDF
 * form that returns the raw body instead of a parsed response.
 */
package app.api;

import com.dalveno.generic.response.OrderOfProductsByRetailerResponse;
import com.dalveno.generic.response.RetailerOrderByBrandResponse;
import com.dalveno.generic.response.RetailerOrderByCollectorResponse;
import com.dalveno.generic.response.RetailerOrderByProductResponse;
import com.dalveno.generic.response.RetailerOrderByRetailerResponse;
import com.dalveno.generic.response.RetailerOrderOfCollectorBySkuResponse;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetailerOrderReportApi {
    @GET("f-sales/api/retailer-order-report/app/retailer-order-by-product")
    Call<RetailerOrderByProductResponse> getRetailerOrderByProduct(
        @Query("fromDate") String fromDate,
        @Query("toDate") String toDate,
        @Query("approveFilter") String approveFilter,
        @Query("marketIds") List<Long> marketIds,
        @Query("distributorId") Long distributorId,
        @Query("retailerId") Long retailerId
    );
    @GET("f-sales/api/retailer-order-report/app/retailer-order-by-retailer")
    Call<RetailerOrderByRetailerResponse> getRetailerOrderByRetailer(
        @Query("fromDate") String fromDate,
        @Query("toDate") String toDate,
        @Query("approveFilter") String approveFilter,
        @Query("marketIds") List<Long> marketIds,
        @Query("distributorId") Long distributorId,
        @Query("retailerId") Long retailerId
    );
    @GET("f-sales/api/retailer-order-report/app/retailer-order-by-retailer/pdf")
    Call<ResponseBody> getRetailerOrderByRetailerPdf(
        @Query("fromDate") String fromDate,
        @Query("toDate") String toDate,
        @Query("approveFilter") String approveFilter,
        @Query("marketIds") List<Long> marketIds,
        @Query("distributorId") Long distributorId,
        @Query("retailerId") Long retailerId
    );
    @GET("f-sales/api/retailer-order-report/app/retailer-order-by-collector")
    Call<RetailerOrderByCollectorResponse> getRetailerOrderByCollector(
        @Query("fromDate") String fromDate,
        @Query("toDate") String toDate,
        @Query("approveFilter") String approveFilter,
        @Query("marketIds") List<Long> marketIds,
        @Query("distributorId") Long distributorId,
        @Query("retailerId") Long retailerId
    );
    @GET("f-sales/api/retailer-order-report/app/retailer-order-of-collector-by-sku")
    Call<RetailerOrderOfCollectorBySkuResponse> getRetailerOrderOfCollectorBySku(
        @Query("fromDate") String fromDate,
        @Query("toDate") String toDate,
        @Query("userId") Long userId,
        @Query("approveFilter") String approveFilter,
        @Query("marketIds") List<Long> marketIds,
        @Query("distributorId") Long distributorId,
        @Query("retailerId") Long retailerId
    );
    @GET("f-sales/api/retailer-order-report/app/order-of-products-by-retailer")
    Call<OrderOfProductsByRetailerResponse> getOrderOfProductsByRetailer(
        @Query("fromDate") String fromDate,
        @Query("toDate") String toDate,
        @Query("approveFilter") String approveFilter,
        @Query("marketIds") List<Long> marketIds,
        @Query("distributorId") Long distributorId,
        @Query("retailerId") Long retailerId
    );
    @GET("f-sales/api/retailer-order-report/app/retailer-order-by-product-brand")
    Call<RetailerOrderByBrandResponse> getRetailerOrderByProductBrand(
        @Query("fromDate") String fromDate,
        @Query("toDate") String toDate,
        @Query("approveFilter") String approveFilter,
        @Query("marketIds") List<Long> marketIds,
        @Query("distributorId") Long distributorId,
        @Query("retailerId") Long retailerId
    );
}
