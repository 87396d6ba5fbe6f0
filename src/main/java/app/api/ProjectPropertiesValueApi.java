/*
 * Retrofit endpoint that lists project property values by posting a SearchCriteriaDTO to
 * projectPropertiesValue/list.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProjectPropertiesValueListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProjectPropertiesValueApi {
    @POST("projectPropertiesValue/list")
    Call<ProjectPropertiesValueListResponse> listProjectPropertiesValues(@Body SearchCriteriaDTO criteria);
}
