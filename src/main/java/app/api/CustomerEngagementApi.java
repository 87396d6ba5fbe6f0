/*
 * Declares visit calls for Retrofit, which builds each request from the path, query and body
 * annotations. Adding and counting use plain resource paths, while check-in and check-out use the
 * nested Engagement request types.
 */
package app.api;

import com.dalveno.generic.dto.Engagement;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.VisitedRetailerCountResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * Retailer visit endpoints: add and the visited count on the FMCG service, check-in and check-out on the
 * gateway.
 */
public interface CustomerEngagementApi {
    /**
     * Same path, body type and response type as EngagementApi.addEngagement.
     */
    @POST("customerEngagement/add")
    Call<BaseAddResponse> addEngagement(@Body EngagementDTO engagement);

    /**
     * A List query parameter repeats its key for each element, so market ids 3 and 7 are sent as
     * MarketIdList=3&MarketIdList=7.
     */
    @GET("customerEngagement/visitedRetailerCount")
    Call<VisitedRetailerCountResponse> getVisitedRetailerCount(@Query("Date") String date, @Query("MarketIdList") List<Long> marketIdList);

    /**
     * Check-in and check-out return the same add response type but take different nested request
     * types.
     */
    @POST("f-party/api/engagement/check-in")
    Call<BaseMicroServiceAddResponse> checkIn(@Body Engagement.EngagementCheckInRequestDto request);

    @POST("f-party/api/engagement/check-out")
    Call<BaseMicroServiceAddResponse> checkOut(@Body Engagement.EngagementCheckOutRequestDto request);
}
