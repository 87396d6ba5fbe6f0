/*
 * Retrofit GET under f-base/api that lists market levels and takes no parameters.
 */
package app.api;

import com.dalveno.generic.response.SolnoToListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SolnoToApi {
    @GET("f-base/api/market-level/list")
    Call<SolnoToListResponse> listMarketLevels();
}
