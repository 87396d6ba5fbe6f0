package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.ProjectDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.SiteDetailsResponse;
import com.dalveno.generic.response.SiteListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Project (site) endpoints: FMCG "project" resource, and the gateway site list.
 */
public interface ProjectApi {
    @POST("project/add")
    Call<BaseAddResponse> add(@Body ProjectDTO project);

    @POST("project/create")
    Call<BaseAddResponse> create(@Body ProjectDTO project);

    @POST("project/submit")
    Call<BaseAddResponse> submit(@Body ProjectDTO project);

    @POST("project/approve")
    Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO approve);

    @GET("project/{id}")
    Call<SiteDetailsResponse> getSite(@Path(value = "id", encoded = true) Long id);

    /**
     * Paged like RetailerApi.listRetailersForClientSync; approveFilter is an ApprovalStatus name.
     */
    @GET("f-party/api/project/list")
    Call<SiteListResponse> getSites(@Query("pageNumber") Integer pageNumber, @Query("recordsPerPage") Integer recordsPerPage, @Query("approveFilter") String approveFilter);
}
