/*
 * Declares three Retrofit POST calls for order-versus-delivery reports by market, SKU and brand,
 * each with its own request and response type.
 */
package app.api;

import com.dalveno.generic.dto.OrderVsDeliveryByBrandRequest;
import com.dalveno.generic.dto.OrderVsDeliveryBySkuRequest;
import com.dalveno.generic.dto.OrderVsDeliveryByUserRequest;
import com.dalveno.generic.response.OrderVsDeliveryByBrandResponse;
import com.dalveno.generic.response.OrderVsDeliveryBySkuResponse;
import com.dalveno.generic.response.OrderVsDeliveryByUserResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderVsDeliveryReportService {
    /**
     * Posts to the by-market path but uses the by-user request and response types; changing either
     * type must still match what that path accepts.
     */
    @POST("f-sales/api/secondary-sales-report/app/order-vs-delivery-by-market")
    Call<OrderVsDeliveryByUserResponse> getOrderVsDeliveryByMarket(@Body OrderVsDeliveryByUserRequest request);

    @POST("f-sales/api/secondary-sales-report/app/order-vs-delivery-by-sku")
    Call<OrderVsDeliveryBySkuResponse> getOrderVsDeliveryBySku(@Body OrderVsDeliveryBySkuRequest request);

    @POST("f-sales/api/secondary-sales-report/app/order-vs-delivery-by-brand")
    Call<OrderVsDeliveryByBrandResponse> getOrderVsDeliveryByBrand(@Body OrderVsDeliveryByBrandRequest request);
}
