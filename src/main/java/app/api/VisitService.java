/*
 * Declares the Retrofit calls for visits: a search-criteria list, details with the id in the path,
 * single approval with an approve/disapprove DTO, and bulk approval with a bulk DTO.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.BulkApprovalDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.VisitDetailsResponse;
import com.dalveno.generic.response.VisitListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface VisitService {
    @POST("visit/list")
    Call<VisitListResponse> listVisits(@Body SearchCriteriaDTO request);

    @GET("visit/{id}")
    Call<VisitDetailsResponse> getVisitDetails(@Path(value = "id", encoded = true) Long id);

    @POST("visit/approve")
    Call<BaseApproveResponse> approveVisit(@Body ApproveDisapproveDTO approveDisapprove);

    /**
     * Returns the same approve response type as the single approval call, so callers can handle
     * both results alike.
     */
    @POST("visit/bulkApprove")
    Call<BaseApproveResponse> bulkApproveVisits(@Body BulkApprovalDTO bulkApproval);
}
