/*
 * Declares two Retrofit calls that post form-encoded fields to the same token path and return an
 * OAuth token response. Login sends a username and password, while refresh sends a refresh token.
 * Both also send client type, client uuid, OS, OS version, app version and device info.
 */
package app.api;

import com.dalveno.generic.response.OAuthTokenResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthService {
    @FormUrlEncoded
    @POST("f-auth/api/v1/auth/token")
    Call<OAuthTokenResponse> login(@Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password, @Field("client_type") String clientType, @Field("client_uuid") String clientUuid, @Field("os") String os, @Field("os_version") String osVersion, @Field("app_version") String appVersion, @Field("device_info") String deviceInfo);

    /**
     * Shares its path with login, so the grant_type argument the caller passes is the field that
     * tells the two flows apart.
     */
    @FormUrlEncoded
    @POST("f-auth/api/v1/auth/token")
    Call<OAuthTokenResponse> refreshToken(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken, @Field("client_type") String clientType, @Field("client_uuid") String clientUuid, @Field("os") String os, @Field("os_version") String osVersion, @Field("app_version") String appVersion, @Field("device_info") String deviceInfo);
}
