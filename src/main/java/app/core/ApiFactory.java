package app.core;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.auth.AuthHeader;
import app.network.NoNetworkException;
import app.visit2.AppVersion;
import app.visit2.DeviceInfo;
import app.visit2.NetworkMonitor;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hc.d0_2;
import hc.f0_2;

import java.io.IOException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.conscrypt.Conscrypt;

/**
 * Factory for API clients with shared timeouts, TLS setup, connectivity check and logging.
 */
public class ApiFactory {

    private static final String BASE_URL = "https://gateway.example/fmcgws/";
    private static final String GATEWAY_BASE_URL = "https://gateway.example/";
    private static final String TAG = "AppApi";
    /**
     * Checked each time a client is built. Clients built while this is true keep their logging
     * interceptor, and clients built while it is false never get one.
     */
    private static boolean debugLogging = true;

    /**
     * Creates a client using the FMCG profile; same as {@link #createFmcgClient(Context)}.
     */
    public static zc.u_2 createFmcgClientDefault(Context context) {
        return createFmcgClient(context);
    }

    /**
     * Leaves the builder untouched above API 26, when no X509TrustManager is found, or when any
     * step throws. J is the last call, so a failure never leaves the builder half-configured.
     */
    private static void applyLegacyTls(hc.b0_2.a_2 builder) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            return; // The bundled Conscrypt provider is only used up to API 26.
        }

        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The cast selects the KeyStore overload of init. A null KeyStore means the platform's
            // default trust store.
            trustManagerFactory.init((KeyStore) null);

            X509TrustManager platformTrustManager = null;
            // The first X509TrustManager is used and any later ones are ignored.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    platformTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }

            if (platformTrustManager == null) {
                return;
            }

            SSLContext sslContext = SSLContext.getInstance("TLS", Conscrypt.newProvider());
            sslContext.init(null, new TrustManager[] {platformTrustManager}, null);
            builder.J(sslContext.getSocketFactory(), platformTrustManager);
        } catch (Exception e) {
            Log.w(
                    TAG, "Bundled TLS unavailable, falling back to platform TLS", e);
        }
    }

    /**
     * All three timeout setters receive the same timeoutSeconds. The logging interceptor is added
     * after AuthHeaderInterceptor, and logMessage redacts the Authorization line it may print.
     */
    private static hc.b0_2 buildHttpClient(
            Context context, boolean includeAuthHeaders, int timeoutSeconds) {
        hc.b0_2.a_2 builder = new hc.b0_2.a_2()
                .d(timeoutSeconds, TimeUnit.SECONDS)
                .I(timeoutSeconds, TimeUnit.SECONDS)
                .K(timeoutSeconds, TimeUnit.SECONDS);

        applyLegacyTls(builder);

        if (includeAuthHeaders) {
            builder.a(new AuthHeaderInterceptor(context));
        }
        
        // Add Network Active check interceptor
        builder.a(new NetworkActiveInterceptor(la.d_2.c(NetworkMonitor.observe(context))));

        if (debugLogging) {
            vc.a_2 logging = new vc.a_2(ApiFactory::logMessage);
            logging.d(vc.a_2.a_3.BODY);
            builder.a(logging);
        }

        return builder.b();
    }

    /**
     * Case-insensitive prefix match over the 14 characters of "Authorization:". "authorization:
     * Bearer abc" is replaced as a whole line; other lines pass through unchanged.
     */
    private static void logMessage(String message) {
        // Keep the bearer token out of the log output
        if (message != null && message.regionMatches(true, 0, "Authorization:", 0, 14)) {
            message = "Authorization: [redacted]";
        }
        Log.d(TAG, message);
    }

    /**
     * Creates a client for the FMCG endpoints with PascalCase field names.
     */
    public static zc.u_2 createFmcgClient(Context context) {
        // Builds the same client as buildHttpClient with auth headers and a fixed 60 s timeout. It
        // uses BASE_URL and UPPER_CAMEL_CASE, so a field userName maps to the JSON key UserName.
        Gson gson =
                new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();

        zc.u_2.b_2 builder =
                new zc.u_2.b_2().c(BASE_URL).a(ad.a_2.f(gson));

        hc.b0_2.a_2 okHttpBuilder =
                new hc.b0_2.a_2()
                        .d(60, TimeUnit.SECONDS)
                        .I(60, TimeUnit.SECONDS)
                        .K(60, TimeUnit.SECONDS);

        applyLegacyTls(okHttpBuilder);

        okHttpBuilder
                .a(new AuthHeaderInterceptor(context))
                .a(new NetworkActiveInterceptor(la.d_2.c(NetworkMonitor.observe(context))));

        if (debugLogging) {
            vc.a_2 logging = new vc.a_2(ApiFactory::logMessage);
            logging.d(vc.a_2.a_3.BODY);
            okHttpBuilder.a(logging);
        }

        builder.f(okHttpBuilder.b());
        return builder.d();
    }

    /**
     * No AuthHeaderInterceptor here, so neither Authorization nor the device headers are sent.
     */
    public static zc.u_2 createGatewayClient(Context context) {
        Gson gson = new GsonBuilder().create();

        zc.u_2.b_2 builder =
                new zc.u_2.b_2().c(GATEWAY_BASE_URL).a(ad.a_2.f(gson));

        builder.f(buildHttpClient(context, false, 60));
        return builder.d();
    }

    /**
     * Same as createClientWithTimeout with 60 seconds.
     */
    public static zc.u_2 createClient(Context context) {
        return createClientWithTimeout(context, 60);
    }

    public static zc.u_2 createClientWithTimeout(Context context, int timeoutSeconds) {
        Gson gson = new GsonBuilder().create();

        zc.u_2.b_2 builder =
                new zc.u_2.b_2().c(GATEWAY_BASE_URL).a(ad.a_2.f(gson));

        builder.f(buildHttpClient(context, true, timeoutSeconds));
        return builder.d();
    }

    /**
     * Creates a client for either gateway mode or FMCG mode, with retries on failure.
     *
     * @param context App context
     * @param useGatewayMode true for the gateway base URL and default field names, false for the
     *     FMCG base URL and PascalCase field names
     * @param timeoutSeconds Connect, read and write timeout in seconds
     * @return Configured client with mode-appropriate settings
     */
    public static zc.u_2 createClientForMode(Context context, boolean useGatewayMode, int timeoutSeconds) {
        // IDENTITY keeps userName as userName; UPPER_CAMEL_CASE turns it into UserName.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(useGatewayMode ? FieldNamingPolicy.IDENTITY : FieldNamingPolicy.UPPER_CAMEL_CASE)
                .create();

        String baseUrl = useGatewayMode ? GATEWAY_BASE_URL : BASE_URL;

        hc.b0_2.a_2 okHttpBuilder = new hc.b0_2.a_2()
                .d(timeoutSeconds, TimeUnit.SECONDS)
                .I(timeoutSeconds, TimeUnit.SECONDS)
                .K(timeoutSeconds, TimeUnit.SECONDS);

        applyLegacyTls(okHttpBuilder);

        // Only this method adds RetryInterceptor. That means 5 retries after the first try, 15000
        // ms apart: up to 6 attempts and 75 s of sleeping before a failure reaches the caller.
        okHttpBuilder.a(new AuthHeaderInterceptor(context))
                .a(new NetworkActiveInterceptor(la.d_2.c(NetworkMonitor.observe(context))))
                .a(new RetryInterceptor(5, 15000));

        if (debugLogging) {
            vc.a_2 logging = new vc.a_2(ApiFactory::logMessage);
            logging.d(vc.a_2.a_3.BODY);
            okHttpBuilder.a(logging);
        }

        return new zc.u_2.b_2()
                .c(baseUrl)
                .a(ad.a_2.f(gson))
                .f(okHttpBuilder.b())
                .d();
    }

    /**
     * Adds Authorization only when an access token is stored. The other headers are always added.
     */
    static class AuthHeaderInterceptor implements hc.y_2 {

        private Context context;

        public AuthHeaderInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public f0_2 a(hc.y_2.a_2 chain) throws IOException {
            d0_2 original = chain.a();
            d0_2.a_2 requestBuilder = original.i();

            // Read on every request, so a token saved or cleared later takes effect without
            // rebuilding the client.
            if (AuthPrefs.getAccessToken(context) != null) {
                requestBuilder.a("Authorization", AuthHeader.bearerHeader(context));
            }

            requestBuilder
                    .a("client_type", "MOBILE")
                    .a("client_uuid", DeviceInfo.getClientUuid(context))
                    .a("os", "Android")
                    .a("os_version", DeviceInfo.getOsVersion())
                    .a("app_version", AppVersion.getVersion())
                    .a("device_info", DeviceInfo.getDeviceInfo())
                    .a("battery_status", DeviceInfo.getBatteryStatus(context))
                    .a("gps_enabled", Boolean.toString(DeviceInfo.isGpsEnabled(context)))
                    .a("user_info", UserSession.describeUser(context));

            return chain.b(requestBuilder.b());
        }
    }

    /**
     * Repeats the request on IOException and on any response whose L() is false.
     */
    public static class RetryInterceptor implements hc.y_2 {
        private int maxRetries;
        private long retryDelayMs;

        public RetryInterceptor(int maxRetries, long retryDelayMs) {
            this.maxRetries = maxRetries;
            this.retryDelayMs = retryDelayMs;
        }

        @Override
        public f0_2 a(hc.y_2.a_2 chain) throws IOException {
            d0_2 request = chain.a();
            IOException lastException = null;

            // Runs maxRetries + 1 attempts. With 0 it makes a single attempt and never sleeps.
            for (int i = 0; i <= maxRetries; i++) {
                try {
                    f0_2 response = chain.b(request);
                    if (response.L()) {
                        return response;
                    }
                } catch (IOException e) {
                    lastException = e;
                }

                // No sleep after the final attempt.
                if (i < maxRetries) {
                    try {
                        Thread.sleep(retryDelayMs);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag before converting to IOException, so callers
                        // can still observe it.
                        Thread.currentThread().interrupt();
                        throw new IOException("Retry interrupted", e);
                    }
                }
            }

            // Holds the most recent IOException from any attempt, even if later attempts returned
            // a response.
            if (lastException != null) {
                throw lastException;
            }

            throw new IOException("Failed to complete request after " + maxRetries + " retries");
        }
    }

    static class NetworkActiveInterceptor implements hc.y_2 {

        /**
         * Starts false. Until the first value arrives through setNetworkActive, every request is
         * rejected with NoNetworkException.
         */
        private boolean networkActive;

        public NetworkActiveInterceptor(la.d_2<Boolean> networkPublishSubject) {
            networkPublishSubject.g(
                    isActive -> setNetworkActive(isActive),
                    error -> logNetworkError(error));
        }

        private void setNetworkActive(Boolean networkIsActive) {
            this.networkActive = networkIsActive;
        }

        /**
         * Errors are only logged; networkActive keeps its last value.
         */
        private static void logNetworkError(Throwable error) {
            Log.e(TAG, "NetworkActive error " + error.getMessage());
        }

        @Override
        public f0_2 a(hc.y_2.a_2 chain) throws IOException {
            d0_2 request = chain.a();
            if (!networkActive) {
                throw new NoNetworkException();
            }
            return chain.b(request);
        }
    }
}
