/*
 * Declares a Retrofit call that posts search criteria to list markets, and a GET call under a
 * different path prefix that returns reachable markets.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketListResponse;
import com.dalveno.generic.response.ReachableMarketsListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MarketService {
    @POST("market/list")
    Call<MarketListResponse> listMarkets(@Body SearchCriteriaDTO criteria);


    @GET("f-base/api/market/sync-to-client-app/reachable-markets")
    Call<ReachableMarketsListResponse> getReachableMarkets();
}
