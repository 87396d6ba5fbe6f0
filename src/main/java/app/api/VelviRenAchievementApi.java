package app.api;

import com.dalveno.generic.dto.MarketProductBrandTargetAchievementRequest;
import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementRequest;
import com.dalveno.generic.dto.microservice.MarketWiseTargetAchievementReportOfProductRequest;
import com.dalveno.generic.response.MarketProductBrandTargetAchievementResponse;
import com.dalveno.generic.response.MarketProductTargetAchievementResponse;
import com.dalveno.generic.response.MarketWiseTargetAchievementResponse;
import com.dalveno.generic.response.TotalMarketWiseTargetAchievementResponse;
import com.dalveno.generic.response.VelviRenAchievementFieldListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Target-versus-achievement report endpoints of the gateway.
 */
public interface VelviRenAchievementApi {
    @POST("f-sales/api/target-achievement/product-brand")
    Call<MarketProductBrandTargetAchievementResponse> getBrandTargetAchievement(@Body MarketProductBrandTargetAchievementRequest request);

    @POST("f-sales/api/target-achievement/market-wise")
    Call<MarketWiseTargetAchievementResponse> getMarketWiseTargetAchievement(@Body MarketWiseTargetAchievementReportOfProductRequest request);

    /**
     * A null product or brand filter is left out of the query.
     */
    @GET("f-sales/api/target-achievement/product")
    Call<MarketProductTargetAchievementResponse> getProductTargetAchievement(@Query("marketId") Long marketId, @Query("month") int month, @Query("year") int year, @Query("productId") Long productId, @Query("productBrandId") Long productBrandId);

    @GET("f-sales/api/target-achievement/fields")
    Call<VelviRenAchievementFieldListResponse> getTargetAchievementFields();

    @POST("f-sales/api/target-achievement/total-market-wise")
    Call<TotalMarketWiseTargetAchievementResponse> getTotalMarketWiseTargetAchievement(@Body TotalMarketWiseTargetAchievementRequest request);
}
