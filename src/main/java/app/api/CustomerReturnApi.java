/*
 * Declares one POST call that sends a whole customer return DTO to be approved.
 */
package app.api;

import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.response.BaseApproveResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Customer return approval of the FMCG service.
 */
public interface CustomerReturnApi {
    /**
     * The reply uses the generic approve response type, not one specific to returns.
     */
    @POST("customerReturn/approve")
    Call<BaseApproveResponse> approve(@Body CustomerReturnDTO customerReturn);
}
