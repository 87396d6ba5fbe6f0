package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PaymentCategoryListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Payment category list of the FMCG service.
 */
public interface PaymentCategoryService {
    @POST("paymentCategory/list")
    Call<PaymentCategoryListResponse> list(@Body SearchCriteriaDTO criteria);
}
