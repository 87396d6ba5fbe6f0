/*
 * Declares three Retrofit POSTs under the dailyVelviRen path: a market sales and collection
 * performance query, and a pair that sets and reads self targets. Setting a target posts a
 * DailySelfVelviRenRequestDTO and returns only a success response. A caller that needs the stored
 * targets back must read them with the separate criteria-based getSelfTargets call.
 */
package app.api;

import com.dalveno.generic.dto.DailySelfVelviRenRequestDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.DailyVelviRenGetSelfTargetListResponse;
import com.dalveno.generic.response.MarketSalesCollectionPerformanceListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DailyVelviRenApi {
    @POST("dailyVelviRen/marketSalesCollectionPerformance")
    Call<MarketSalesCollectionPerformanceListResponse> getMarketSalesCollectionPerformance(
            @Body SearchCriteriaDTO data
    );

    @POST("dailyVelviRen/setSelfTarget")
    Call<BaseSuccessResponse> setSelfTarget(@Body DailySelfVelviRenRequestDTO data);


    @POST("dailyVelviRen/getSelfTarget")
    Call<DailyVelviRenGetSelfTargetListResponse> getSelfTargets(
            @Body SearchCriteriaDTO data
    );
}
