/*
 * Declares one Retrofit GET returning the team tree with retailer counts. A null marketId leaves
 * the filter out of the query.
 */
package app.api;

import com.dalveno.generic.response.MarketWiseFieldForceResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamTreeApi {
    @GET("f-base/api/team/team-tree-with-retailer-count")
    Call<MarketWiseFieldForceResponse> getTeamTreeWithRetailerCount(@Query("marketId") Long marketId);
}
