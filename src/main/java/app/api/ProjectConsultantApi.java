/*
 * Declares one parameterless Retrofit GET that returns project consultants from the f-party sync
 * path.
 */
package app.api;

import com.dalveno.generic.response.ProjectConsultantListResponse;
import retrofit2.Call;
import retrofit2.http.GET;

public interface ProjectConsultantApi {

    @GET("f-party/api/project-consultant/sync-to-app")
    Call<ProjectConsultantListResponse> getProjectConsultantsForSync();
}
