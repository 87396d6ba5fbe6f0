/*
 * Retrofit GET under f-party/api that fetches active project statuses and sends no parameters.
 */
package app.api;

import com.dalveno.generic.response.ProjectStatusListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ProjectStatusApi {

    @GET("f-party/api/project-status/get-all-active")
    Call<ProjectStatusListResponse> listActiveProjectStatuses();
}
