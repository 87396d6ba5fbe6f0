/*
 * Declares one Retrofit GET call with no parameters that fetches the organization's Android app
 * info.
 */
package app.api;

import com.dalveno.generic.response.OrganizationAndroidAppInfoResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface OrganizationAppInfoService {
    @GET("f-base/api/organization/android-app-info")
    Call<OrganizationAndroidAppInfoResponse> getAndroidAppInfo();
}
