/*
 * Declares two Retrofit GET endpoints that return asset lists; the second adds status and retailer
 * id as URL query parameters.
 */
package app.api;

import com.dalveno.generic.response.AssetListResponse;
import com.dalveno.generic.response.CustomerAssetInfoListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AssetService {
    @GET("asset/api/asset/list/retailer")
    Call<CustomerAssetInfoListResponse> listRetailerAssets();

    /**
     * Retrofit leaves a query parameter out of the URL when its argument is null.
     */
    @GET("asset/api/asset/list")
    Call<AssetListResponse> listAssets(@Query("status") String status, @Query("retailerId") Long retailerId);
}
