/*
 * Declares Retrofit endpoints for market targets. Three POST a SearchCriteriaDTO for dealer,
 * secondary and primary achievement. Two are GETs that read a month's target amount and achieved
 * amount for a set of markets, passing the markets, year and month as query parameters.
 */
package app.api.target;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.GET;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketFenroBexAchievedAmountOfMonthResponse;
import com.dalveno.generic.response.MarketFenroBexTargetAmountOfMonthResponse;
import com.dalveno.generic.response.VelviRenListResponse;

import java.util.List;

public interface VelviRenApi {
    @POST("v2/marketTarget/dealerTargetAchievement")
    Call<VelviRenListResponse> dealerTargetAchievement(@Body SearchCriteriaDTO req);

    @POST("v2/marketTarget/secondaryTargetAchievement")
    Call<VelviRenListResponse> secondaryTargetAchievement(@Body SearchCriteriaDTO req);

    @POST("v2/marketTarget/primaryTargetAchievement")
    Call<VelviRenListResponse> primaryTargetAchievement(@Body SearchCriteriaDTO req);

    /**
     * Retrofit writes each element of the List as its own MarketIdList parameter, so ids 4 and 7
     * give MarketIdList=4&MarketIdList=7. A null Year or Month is left out of the URL.
     */
    @GET("v4/marketTargetReport/marketSecondaryOrderTargetAmountOfMonth")
    Call<MarketFenroBexTargetAmountOfMonthResponse> marketFenroBexTargetAmountOfMonth(
            @Query("MarketIdList") List<Long> marketIdList, @Query("Year") Integer year,
            @Query("Month") Integer month);

    @GET("v4/marketTargetReport/marketSecondaryOrderAchievedAmountOfMonth")
    Call<MarketFenroBexAchievedAmountOfMonthResponse> marketFenroBexAchievedAmountOfMonth(
            @Query("MarketIdList") List<Long> marketIdList, @Query("Year") Integer year,
            @Query("Month") Integer month);
}
