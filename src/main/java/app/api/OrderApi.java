package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.FenroBexDetailsResponse;
import com.dalveno.generic.response.FenroBexResetResponse;
import com.dalveno.generic.response.OrderAndDeliveryBySerialAddResponse;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.OrderProductSummaryListResponse;
import com.dalveno.generic.response.OrderTotalOfDayResponse;
import com.dalveno.generic.response.OrderedRetailerCountResponse;
import com.dalveno.generic.response.akijPlastics.FenroBexListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

/**
 * Secondary (retailer) order endpoints of the FMCG service ("fenroBex" resource).
 */
public interface OrderApi {
    @POST("fenroBex/add")
    Call<BaseAddResponse> addFenroBex(@Body FenroBexDTO fenroBex);

    /**
     * Saves changes to an order that already has an id (same body as addFenroBex).
     */
    @POST("fenroBex/edit")
    Call<BaseAddResponse> addOrder(@Body FenroBexDTO fenroBex);

    /**
     * Places the order and its delivery in one step from scanned serials.
     */
    @POST("fenroBex/addBySerial")
    Call<OrderAndDeliveryBySerialAddResponse> addOrderBySerial(@Body FenroBexDTO fenroBex);

    /**
     * Prices an order that is not saved yet; the reply has the same shape as the details.
     */
    @POST("fenroBex/preview")
    Call<FenroBexDetailsResponse> getFenroBexDetails(@Body FenroBexDTO fenroBex);

    @GET("fenroBex/{id}")
    Call<FenroBexDetailsResponse> getFenroBexById(@Path(value = "id", encoded = true) Long id);

    @POST("fenroBex/list")
    Call<FenroBexListResponse> getFenroBexList(@Body SearchCriteriaDTO criteria);

    @POST("fenroBex/approve")
    Call<OrderApproveResponse> approveOrder(@Body ApproveDisapproveDTO approve);

    @GET("fenroBex/cancel/{id}")
    Call<BaseAddResponse> cancelOrder(@Path(value = "id", encoded = true) Long id);

    @POST("fenroBex/productSummary")
    Call<OrderProductSummaryListResponse> getOrderProductSummary(@Body SearchCriteriaDTO criteria);

    @POST("fenroBex/reset")
    Call<FenroBexResetResponse> resetOrder(@Body SearchCriteriaDTO criteria);

    /**
     * Each market id is sent as its own MarketIdList pair, as in ZaltaRoApi.getPlannedRetailerCount.
     */
    @GET("fenroBex/totalOfDay")
    Call<OrderTotalOfDayResponse> getOrderTotalOfDay(@Query("Date") String date, @Query("MarketIdList") List<Long> marketIdList);

    @GET("fenroBex/orderedRetailerCount")
    Call<OrderedRetailerCountResponse> getOrderedRetailerCount(@Query("Date") String date, @Query("MarketIdList") List<Long> marketIdList);
}
