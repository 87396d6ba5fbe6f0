/*
 * Declares the Retrofit calls for distributor deliveries. A list call posts search criteria, and
 * details and cancel put one id in the URL path. Add, approve and advice all send a challan DTO,
 * so that one type's fields feed all three calls.
 */
package app.api;

import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.DistributorDeliveryAdviceResponse;
import com.dalveno.generic.response.DistributorDeliveryDetailsResponse;
import com.dalveno.generic.response.DistributorDeliveryListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DistributorDeliveryService {
    @POST("distributorDelivery/list")
    Call<DistributorDeliveryListResponse> listDistributorDeliveries(@Body SearchCriteriaDTO request);

    /**
     * encoded = true makes Retrofit insert the id without URL-encoding it; a Long has no
     * characters that would need encoding.
     */
    @GET("distributorDelivery/{id}")
    Call<DistributorDeliveryDetailsResponse> getDistributorDeliveryDetails(@Path(value = "id", encoded = true) Long id);

    @GET("distributorDelivery/cancel/{id}")
    Call<BaseApproveResponse> cancelDistributorDelivery(@Path(value = "id", encoded = true) Long id);

    @POST("distributorDelivery/approve")
    Call<BaseApproveResponse> approveDistributorDelivery(@Body DistributorDeliveryChallanDTO request);

    @POST("distributorDelivery/add")
    Call<BaseAddResponse> addDistributorDelivery(@Body DistributorDeliveryChallanDTO request);

    @POST("distributorDelivery/advice")
    Call<DistributorDeliveryAdviceResponse> getDistributorDeliveryAdvice(@Body DistributorDeliveryChallanDTO request);
}
