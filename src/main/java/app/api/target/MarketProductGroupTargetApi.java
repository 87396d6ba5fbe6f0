/*
 * Declares Retrofit endpoints for dealer, secondary and primary target achievement by market
 * product group. Each one POSTs a SearchCriteriaDTO and returns a
 * MarketProductGroupTargetListResponse.
 */
package app.api.target;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketProductGroupTargetListResponse;

public interface MarketProductGroupTargetApi {
    /**
     * The path has no leading slash, so Retrofit resolves it against the client's base URL. The
     * returned Call sends nothing until it is executed or enqueued.
     */
    @POST("v2/marketProductGroupTarget/dealerTargetAchievement")
    Call<MarketProductGroupTargetListResponse> dealerTargetAchievement(
            @Body SearchCriteriaDTO req);

    @POST("v2/marketProductGroupTarget/secondaryTargetAchievement")
    Call<MarketProductGroupTargetListResponse> secondaryTargetAchievement(
            @Body SearchCriteriaDTO req);

    @POST("v2/marketProductGroupTarget/primaryTargetAchievement")
    Call<MarketProductGroupTargetListResponse> primaryTargetAchievement(
            @Body SearchCriteriaDTO req);
}
