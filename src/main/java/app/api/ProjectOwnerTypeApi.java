package app.api;

import com.dalveno.generic.response.ProjectOwnerTypeListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Site (project) owner types, on the party service's sync endpoint (as for project consultants).
 */
public interface ProjectOwnerTypeApi {
    @GET("f-party/api/project-owner-type/sync-to-app")
    Call<ProjectOwnerTypeListResponse> listProjectOwnerTypesForSync();
}
