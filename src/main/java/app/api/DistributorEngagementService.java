/*
 * Declares the Retrofit calls for distributor engagements: a search-criteria list, a details fetch
 * with the id in the path, an approve call taking an approve/disapprove DTO, and an add call
 * taking an engagement DTO.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.DistributorEngagementListResponse;
import com.dalveno.generic.response.EngagementDetailsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DistributorEngagementService {
    @POST("distributorEngagement/list")
    Call<DistributorEngagementListResponse> listDistributorEngagements(@Body SearchCriteriaDTO request);

    @GET("distributorEngagement/{id}")
    Call<EngagementDetailsResponse> getEngagementDetails(@Path(value = "id", encoded = true) Long id);

    /**
     * Takes the shared ApproveDisapproveDTO, the same body type that the invoice cancel and visit
     * approve calls take.
     */
    @POST("distributorEngagement/approve")
    Call<BaseApproveResponse> approveEngagement(@Body ApproveDisapproveDTO request);

    @POST("distributorEngagement/add")
    Call<BaseAddResponse> addEngagement(@Body EngagementDTO request);
}
