package app.api;

import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.RetailerToGalriMexDetailsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retailer-to-dealer order ("retailerToGalriMex") endpoints of the FMCG service.
 */
public interface RetailerToGalriMexService {
    @POST("retailerToGalriMex/add")
    Call<BaseAddResponse> addRetailerToGalriMex(@Body RetailerToGalriMexDTO order);

    @POST("retailerToGalriMex/edit")
    Call<BaseAddResponse> saveRetailerToGalriMex(@Body RetailerToGalriMexDTO order);

    @GET("retailerToGalriMex/{id}")
    Call<RetailerToGalriMexDetailsResponse> getRetailerToGalriMexDetails(@Path(value = "id", encoded = true) Long id);

    @GET("retailerToGalriMex/delete/{id}")
    Call<BaseAddResponse> deleteRetailerToGalriMex(@Path(value = "id", encoded = true) Long id);
}
