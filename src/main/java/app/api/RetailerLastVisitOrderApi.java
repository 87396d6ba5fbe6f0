package app.api;

import com.dalveno.generic.dto.microservice.RetailerLastVisitOrderRequestDto;
import com.dalveno.generic.response.GenericMicroserviceResponse;
import com.dalveno.generic.response.RetailerLastVisitOrderResponseData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Last visit and order per retailer of a market (gateway).
 */
public interface RetailerLastVisitOrderApi {
    @POST("f-party/api/engagement/get-retailer-last-visit-order")
    Call<GenericMicroserviceResponse<RetailerLastVisitOrderResponseData>> getLastVisitOrder(@Body RetailerLastVisitOrderRequestDto request);
}
