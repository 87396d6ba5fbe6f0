package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.OrderProductSummaryListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Secondary order product summary of the FMCG service.
 */
public interface SecondaryOrderService {
    @POST("fenroBex/productSummary")
    Call<OrderProductSummaryListResponse> getOrderProductSummary(@Body SearchCriteriaDTO criteria);
}
