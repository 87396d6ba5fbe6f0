/*
 * Declares the Retrofit calls for movements under the hrws prefix. Submit, approve, list and
 * cancel each post their own request type. A GET with no parameters reports whether a move is on
 * today, so the server decides whose movement it checks.
 */
package app.api;

import com.dalveno.generic.dto.MovementApproveRequest;
import com.dalveno.generic.dto.MovementCancelRequest;
import com.dalveno.generic.dto.MovementListRequest;
import com.dalveno.generic.dto.MovementSubmitRequest;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.IsOnMoveResponse;
import com.dalveno.generic.response.MovementApproveResponse;
import com.dalveno.generic.response.MovementListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MovementService {
    @POST("hrws/api/movement/submit")
    Call<BaseMicroServiceAddResponse> submitMovement(@Body MovementSubmitRequest movement);

    @POST("hrws/api/movement/approve")
    Call<MovementApproveResponse> approveMovement(@Body MovementApproveRequest approve);

    @POST("hrws/api/movement/list")
    Call<MovementListResponse> listMovements(@Body MovementListRequest request);

    /**
     * Cancel returns the same add response type as submit, not the approve response.
     */
    @POST("hrws/api/movement/cancel")
    Call<BaseMicroServiceAddResponse> cancelMovement(@Body MovementCancelRequest request);

    @GET("hrws/api/movement/today/is-on-move")
    Call<IsOnMoveResponse> isOnMove();
}
