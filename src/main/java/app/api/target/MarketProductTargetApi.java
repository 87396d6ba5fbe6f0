/*
 * Declares three Retrofit POST endpoints under v2/marketProductTarget for dealer, secondary and
 * primary target achievement. Each sends a SearchCriteriaDTO body and yields a
 * MarketProductTargetListResponse.
 */
package app.api.target;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketProductTargetListResponse;

public interface MarketProductTargetApi {
    /**
     * All three levels share one response type, so callers can parse dealer, secondary and primary
     * results the same way.
     */
    @POST("v2/marketProductTarget/dealerTargetAchievement")
    Call<MarketProductTargetListResponse> dealerTargetAchievement(
            @Body SearchCriteriaDTO req);

    @POST("v2/marketProductTarget/secondaryTargetAchievement")
    Call<MarketProductTargetListResponse> secondaryTargetAchievement(
            @Body SearchCriteriaDTO req);

    @POST("v2/marketProductTarget/primaryTargetAchievement")
    Call<MarketProductTargetListResponse> primaryTargetAchievement(
            @Body SearchCriteriaDTO req);
}
