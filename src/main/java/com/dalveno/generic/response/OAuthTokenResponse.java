package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the OAuth token endpoint (login and refresh): the standard snake_case token fields; a rejected
 * grant comes back in error.
 */
public class OAuthTokenResponse extends BaseResponse {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("expires_in")
    private Integer expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }
}
