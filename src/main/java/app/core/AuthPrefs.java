/*
 * Keeps access token, refresh token, expiry and token type values in preferences through
 * PrefsHelper; only the access and refresh tokens can be read back through this class.
 */
package app.core;

import android.content.Context;

import app.visit2.PrefsHelper;

public class AuthPrefs {
    private static final String PREF_ACCESS_TOKEN = "PREF_ACCESS_TOKEN";
    private static final String PREF_EXPIRES_IN = "PREF_EXPIRES_IN";
    private static final String PREF_TOKEN_TYPE = "PREF_TOKEN_TYPE";
    private static final String PREF_REFRESH_TOKEN = "PREF_REFRESH_TOKEN";

    /**
     * The parameter named id is the Context that PrefsHelper needs; null is the fallback when no
     * token was stored.
     */
    public static String getAccessToken(Context id) {
        return PrefsHelper.getString2(id,PREF_ACCESS_TOKEN, null);
    }

    public static void setAccessToken(Context id, String value) {
        PrefsHelper.putString(id,PREF_ACCESS_TOKEN, value);
    }

    public static void setExpiresIn(Context id, int value) {
        PrefsHelper.putInt(id,PREF_EXPIRES_IN, value);
    }

    public static void setTokenType(Context id, String value) {
        PrefsHelper.putString(id,PREF_TOKEN_TYPE, value);
    }

    public static String getRefreshToken(Context id) {
        return PrefsHelper.getString2(id,PREF_REFRESH_TOKEN, null);
    }

    public static void setRefreshToken(Context id, String value) {
        PrefsHelper.putString(id,PREF_REFRESH_TOKEN, value);
    }
}
