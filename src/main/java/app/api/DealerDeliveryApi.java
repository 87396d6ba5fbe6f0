/*
 * Retrofit endpoints for dealer deliveries: a criteria search, lookup and cancel by id, and three
 * POSTs that send the same DealerDeliveryChallanDTO (advice, approve and add). Advice has its own
 * response type, while approve and add return the base approve and add results.
 */
package app.api;

import com.dalveno.generic.dto.DealerDeliveryChallanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.DealerDeliveryAdviceResponse;
import com.dalveno.generic.response.DealerDeliveryDetailsResponse;
import com.dalveno.generic.response.DealerDeliveryListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DealerDeliveryApi {
    @POST("dealerDelivery/list")
    Call<DealerDeliveryListResponse> listDealerDeliveries(@Body SearchCriteriaDTO criteria);

    @GET("dealerDelivery/{id}")
    Call<DealerDeliveryDetailsResponse> getDealerDelivery(@Path(value = "id", encoded = true) Long id);

    /**
     * Cancel is a GET that carries the id in the path and sends no body. Each new Call sends the
     * cancel request again.
     */
    @GET("dealerDelivery/cancel/{id}")
    Call<BaseApproveResponse> cancelDealerDelivery(@Path(value = "id", encoded = true) Long id);


    @POST("dealerDelivery/advice")
    Call<DealerDeliveryAdviceResponse> adviseDealerDelivery(@Body DealerDeliveryChallanDTO challan);

    @POST("dealerDelivery/approve")
    Call<BaseApproveResponse> approveDealerDelivery(@Body DealerDeliveryChallanDTO challan);


    @POST("dealerDelivery/add")
    Call<BaseAddResponse> addDealerDelivery(@Body DealerDeliveryChallanDTO challan);
}
