package app.auth;

import android.content.Context;

import app.core.AuthPrefs;

/**
 * Builds the value of the "Authorization" header from the stored access token.
 */
public final class AuthHeader {
    /**
     * Prefixes the stored access token with the Bearer scheme and a single space.
     */
    public static String bearerHeader(Context ctx) {
        return "Bearer " + AuthPrefs.getAccessToken(ctx);
    }
}
