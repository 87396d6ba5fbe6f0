/*
 * Declares the Retrofit calls for retailer-to-dealer deliveries, in the same shape as the
 * distributor delivery calls. A list call posts search criteria, and details and cancel put the id
 * in the URL path. Add, approve and advice all post the same challan DTO; cancel is a GET with no
 * body, while approve posts the full challan.
 */
package app.api;

import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.RetailerToDealerDeliveryAdviceResponse;
import com.dalveno.generic.response.RetailerToDealerDeliveryDetailsResponse;
import com.dalveno.generic.response.RetailerToDealerDeliveryListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RetailerToDealerDeliveryService {
    @POST("retailerToDealerDelivery/list")
    Call<RetailerToDealerDeliveryListResponse> listRetailerToDealerDeliveries(@Body SearchCriteriaDTO request);

    /**
     * encoded = true skips URL-encoding of the id; for a Long value this changes nothing in the
     * URL.
     */
    @GET("retailerToDealerDelivery/{id}")
    Call<RetailerToDealerDeliveryDetailsResponse> getRetailerToDealerDeliveryDetails(@Path(value = "id", encoded = true) Long id);

    @GET("retailerToDealerDelivery/cancel/{id}")
    Call<BaseApproveResponse> cancelRetailerToDealerDelivery(@Path(value = "id", encoded = true) Long id);

    @POST("retailerToDealerDelivery/add")
    Call<BaseAddResponse> addRetailerToDealerDelivery(@Body RetailerToDealerDeliveryChallanDTO request);

    @POST("retailerToDealerDelivery/approve")
    Call<BaseApproveResponse> approveRetailerToDealerDelivery(@Body RetailerToDealerDeliveryChallanDTO request);

    /**
     * Posts a challan like add and approve do, but returns an advice response rather than an add
     * or approve result.
     */
    @POST("retailerToDealerDelivery/advice")
    Call<RetailerToDealerDeliveryAdviceResponse> getRetailerToDealerDeliveryAdvice(@Body RetailerToDealerDeliveryChallanDTO request);
}
