package app.api;

import com.dalveno.generic.response.SiteTypeListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Site (project) type list of the gateway.
 */
public interface SiteTypeService {
    @GET("f-party/api/project-type/get-all-active")
    Call<SiteTypeListResponse> getSiteTypes();
}
