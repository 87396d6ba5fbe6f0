/*
 * Declares visit calls under one resource path: add, approve and list post bodies, while the
 * details and visited-id calls are GETs. Retrofit builds each request and returns a Call for the
 * caller to run.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.CustomerEngagementListResponse;
import com.dalveno.generic.response.EngagementDetailsResponse;
import com.dalveno.generic.response.VisitedCustomerIdListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Customer engagement (visit) endpoints of the FMCG service ("customerEngagement" resource).
 */
public interface EngagementApi {
    /**
     * Same path and types as CustomerEngagementApi.addEngagement, so either interface can add a
     * visit.
     */
    @POST("customerEngagement/add")
    Call<BaseAddResponse> addEngagement(@Body EngagementDTO engagement);

    /**
     * Approval and disapproval share one ApproveDisapproveDTO body type.
     */
    @POST("customerEngagement/approve")
    Call<BaseApproveResponse> approveEngagement(@Body ApproveDisapproveDTO approve);

    /**
     * Lists visits by posted criteria.
     */
    @POST("customerEngagement/list")
    Call<CustomerEngagementListResponse> getCustomerEngagementList(@Body SearchCriteriaDTO criteria);

    /**
     * The id is placed in the path unescaped because encoded=true.
     */
    @GET("customerEngagement/{id}")
    Call<EngagementDetailsResponse> getEngagementDetails(@Path(value = "id", encoded = true) Long id);

    /**
     * Takes no parameters, so only the path defines the request.
     */
    @GET("customerEngagement/visitedCustomerIdList")
    Call<VisitedCustomerIdListResponse> getVisitedCustomerIdList();
}
