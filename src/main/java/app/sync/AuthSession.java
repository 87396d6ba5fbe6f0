package app.sync;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import app.api.AuthService;
import app.core.ApiFactory;
import app.core.AppPrefs;
import app.core.AuthPrefs;
import app.visit2.AppVersion;
import app.visit2.DeviceInfo;

import com.dalveno.generic.response.OAuthTokenResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's OAuth session: renews the access token with the stored refresh token, and
 * clears the stored tokens when the session can no longer be used.
 */
public final class AuthSession {

    private static final String TAG = "AuthSession";
    private static final String GRANT_TYPE_REFRESH = "refresh_token";
    private static final String CLIENT_TYPE = "MOBILE";
    private static final String OS = "Android";

    private AuthSession() {
    }

    /**
     * Renews the access token; clears the session if the server rejects the refresh token.
     *
     * @see #refreshToken(Context, boolean)
     */
    public static void refreshToken(Context context) {
        refreshToken(context, true);
    }

    /**
     * Renews the access token with the stored refresh token and stores the new tokens. On the main
     * thread the request runs in the background; on any other thread it completes before this
     * returns. A network failure leaves the stored tokens as they are.
     *
     * @param clearOnRejection whether to clear the session when the server rejects the refresh
     *                         token (or none is stored)
     */
    public static void refreshToken(Context context, boolean clearOnRejection) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        String refreshToken = AuthPrefs.getRefreshToken(appContext);
        if (refreshToken == null || refreshToken.isEmpty()) {
            Log.w(TAG, "No refresh token stored");
            if (clearOnRejection) {
                clearSession(appContext);
            }
            return;
        }

        Call<OAuthTokenResponse> call = ApiFactory.createGatewayClient(appContext)
                .create(AuthService.class)
                .refreshToken(
                        GRANT_TYPE_REFRESH,
                        refreshToken,
                        CLIENT_TYPE,
                        DeviceInfo.getClientUuid(appContext),
                        OS,
                        DeviceInfo.getOsVersion(),
                        AppVersion.getVersion(),
                        DeviceInfo.getDeviceInfo());

        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.enqueue(new Callback<OAuthTokenResponse>() {
                @Override
                public void onResponse(Call<OAuthTokenResponse> c, Response<OAuthTokenResponse> response) {
                    handleResponse(appContext, response, clearOnRejection);
                }

                @Override
                public void onFailure(Call<OAuthTokenResponse> c, Throwable t) {
                    Log.w(TAG, "Token refresh failed", t);
                }
            });
        } else {
            try {
                handleResponse(appContext, call.execute(), clearOnRejection);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Token refresh failed", e);
            }
        }
    }

    /** Stores the new tokens, or clears the session (if asked) when the refresh was rejected. */
    private static void handleResponse(Context context, Response<OAuthTokenResponse> response,
                                       boolean clearOnRejection) {
        OAuthTokenResponse body = response.body();
        if (response.isSuccessful() && body != null
                && body.getAccessToken() != null && !body.getAccessToken().isEmpty()) {
            AuthPrefs.setAccessToken(context, body.getAccessToken());
            // Servers may keep the refresh token unchanged and not send it again.
            if (body.getRefreshToken() != null && !body.getRefreshToken().isEmpty()) {
                AuthPrefs.setRefreshToken(context, body.getRefreshToken());
            }
            AuthPrefs.setTokenType(context, body.getTokenType());
            if (body.getExpiresIn() != null) {
                AuthPrefs.setExpiresIn(context, body.getExpiresIn());
            }
            return;
        }
        Log.w(TAG, "Token refresh rejected: HTTP " + response.code());
        if (clearOnRejection && response.code() < 500) {
            clearSession(context);
        }
    }

    /**
     * Signs the user out locally: removes the stored tokens and the logged-in flag. The next
     * start of the app goes to the login screen.
     */
    public static void clearSession(Context context) {
        if (context == null) {
            return;
        }
        AuthPrefs.setAccessToken(context, null);
        AuthPrefs.setRefreshToken(context, null);
        AuthPrefs.setTokenType(context, null);
        AuthPrefs.setExpiresIn(context, 0);
        AppPrefs.setLoggedIn(context, false);
    }
}
