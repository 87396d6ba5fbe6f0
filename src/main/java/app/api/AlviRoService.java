package app.api;

import com.dalveno.generic.dto.AlviRoAddRequest;
import com.dalveno.generic.dto.AlviRoApproveRequest;
import com.dalveno.generic.dto.AlviRoEditRequest;
import com.dalveno.generic.dto.AlviRoListRequest;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.AlviRoDetailsResponse;
import com.dalveno.generic.response.AlviRoListResponse;
import com.dalveno.generic.response.customResponse.AlviRoApproveResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AlviRoService {
    @POST("f-sales/api/retailer-return/edit")
    Call<BaseMicroServiceAddResponse> editReturn(@Body AlviRoEditRequest request);

    /**
     * Unlike getReturnByOrderDetails, the id here is URL-encoded; for a Long the result is the
     * same. Null throws.
     */
    @GET("f-sales/api/retailer-return/details/{id}")
    Call<AlviRoDetailsResponse> getReturnDetails(@Path("id") Long id);

    /**
     * Create and edit both return BaseMicroServiceAddResponse.
     */
    @POST("f-sales/api/retailer-return/create")
    Call<BaseMicroServiceAddResponse> createReturn(@Body AlviRoAddRequest request);

    @POST("f-sales/api/retailer-return/list")
    Call<AlviRoListResponse> listReturns(@Body AlviRoListRequest request);

    /**
     * Approve uses a response type from the customResponse package, not the shared base types.
     */
    @POST("f-sales/api/retailer-return/approve")
    Call<AlviRoApproveResponse> approveReturn(@Body AlviRoApproveRequest request);
}
