package app.api;

import com.dalveno.generic.dto.RetailerReturnAddRequest;
import com.dalveno.generic.dto.RetailerReturnApproveRequest;
import com.dalveno.generic.dto.RetailerReturnEditRequest;
import com.dalveno.generic.dto.RetailerReturnListRequest;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.RetailerReturnDetailsResponse;
import com.dalveno.generic.response.RetailerReturnListResponse;
import com.dalveno.generic.response.customResponse.RetailerReturnApproveResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RetailerReturnService {
    @POST("f-sales/api/retailer-return/edit")
    Call<BaseMicroServiceAddResponse> editReturn(@Body RetailerReturnEditRequest request);

    /**
     * Unlike getReturnByOrderDetails, the id here is URL-encoded; for a Long the result is the
     * same. Null throws.
     */
    @GET("f-sales/api/retailer-return/details/{id}")
    Call<RetailerReturnDetailsResponse> getReturnDetails(@Path("id") Long id);

    /**
     * Create and edit both return BaseMicroServiceAddResponse.
     */
    @POST("f-sales/api/retailer-return/create")
    Call<BaseMicroServiceAddResponse> createReturn(@Body RetailerReturnAddRequest request);

    @POST("f-sales/api/retailer-return/list")
    Call<RetailerReturnListResponse> listReturns(@Body RetailerReturnListRequest request);

    /**
     * Approve uses a response type from the customResponse package, not the shared base types.
     */
    @POST("f-sales/api/retailer-return/approve")
    Call<RetailerReturnApproveResponse> approveReturn(@Body RetailerReturnApproveRequest request);
}
