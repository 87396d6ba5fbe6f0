/*
 * Retrofit endpoints for project engagements: fetch one by id in the path, search with posted
 * criteria, add with an EngagementDTO, and approve with an ApproveDisapproveDTO. Approval is a
 * separate POST with its own body type.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.EngagementDetailsResponse;
import com.dalveno.generic.response.ProjectEngagementListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ProjectEngagementApi {

    /**
     * encoded = true only turns off escaping of the value placed into {id}.
     */
    @GET("projectEngagement/{id}")
    Call<EngagementDetailsResponse> getProjectEngagement(@Path(value = "id", encoded = true) Long id);


    @POST("projectEngagement/list")
    Call<ProjectEngagementListResponse> listProjectEngagements(@Body SearchCriteriaDTO criteria);

    @POST("projectEngagement/add")
    Call<BaseAddResponse> addProjectEngagement(@Body EngagementDTO dto);

    @POST("projectEngagement/approve")
    Call<BaseApproveResponse> approveProjectEngagement(@Body ApproveDisapproveDTO approve);

}
