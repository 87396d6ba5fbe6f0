package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.auth.AuthHeader;
import app.network.NoNetworkException;
import app.visit2.AppVersion;
import app.visit2.DeviceInfo;
import app.visit2.NetworkMonitor;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.io.IOException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.conscrypt.Conscrypt;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Factory for API clients with shared timeouts, TLS setup, connectivity check and logging.
 */
public class ApiFactory {

    private static final String BASE_URL = "https://gateway.example/fmcgws/";
    private static final String GATEWAY_BASE_URL = "https://gateway.example/";
    private static final String TAG = "AppApi";
    /** Points both base URLs at another host, e.g. http://127.0.0.1:8080/ for the stand-in backend. */
    static final String GATEWAY_URL_PROPERTY = "gazi.gateway.url";
    /** Callbacks run on the main thread, as Retrofit does on a device. */
    private static final Handler MAIN_THREAD = new Handler(Looper.getMainLooper());
    /**
     * Checked each time a client is built. Clients built in a debuggable app while this is true
     * keep their logging interceptor, and other clients never get one.
     */
    private static boolean debugLogging = true;
    /**
     * One connection pool for all the clients built here. Each call builds its own client, and a
     * pool of its own would keep a cleanup thread alive for the five minutes its connection idles.
     */
    private static final ConnectionPool CONNECTION_POOL = new ConnectionPool();

    /** The gateway root the clients use (the stand-in's address when the property is set). */
    public static String gatewayBaseUrl() {
        return System.getProperty(GATEWAY_URL_PROPERTY, GATEWAY_BASE_URL);
    }

    private static boolean loggingEnabled(Context context) {
        return debugLogging
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static String baseUrl() {
        String gateway = System.getProperty(GATEWAY_URL_PROPERTY);
        return gateway == null ? BASE_URL : gateway + "fmcgws/";
    }

    /**
     * Creates a client using the FMCG profile; same as {@link #createFmcgClient(Context)}.
     */
    public static Retrofit createFmcgClientDefault(Context context) {
        return createFmcgClient(context);
    }

    /**
     * Leaves the builder untouched above API 26, when no X509TrustManager is found, or when any
     * step throws. sslSocketFactory is the last call, so a failure never leaves the builder half-configured.
     */
    private static void applyLegacyTls(OkHttpClient.Builder builder) {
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
            builder.sslSocketFactory(sslContext.getSocketFactory(), platformTrustManager);
        } catch (Exception e) {
            Log.w(
                    TAG, "Bundled TLS unavailable, falling back to platform TLS", e);
        }
    }

    /**
     * All three timeout setters receive the same timeoutSeconds. The logging interceptor is added
     * after AuthHeaderInterceptor, and logMessage redacts the Authorization line it may print.
     */
    private static OkHttpClient buildHttpClient(
            Context context, boolean includeAuthHeaders, int timeoutSeconds) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectionPool(CONNECTION_POOL)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);

        applyLegacyTls(builder);

        if (includeAuthHeaders) {
            builder.addInterceptor(new AuthHeaderInterceptor(context));
        }
        
        // Add Network Active check interceptor
        builder.addInterceptor(new NetworkActiveInterceptor(Observable.just(NetworkMonitor.observe(context))));

        if (loggingEnabled(context)) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(ApiFactory::logMessage);
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }

        return builder.build();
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
    public static Retrofit createFmcgClient(Context context) {
        // Builds the same client as buildHttpClient with auth headers and a fixed 60 s timeout. It
        // uses BASE_URL and UPPER_CAMEL_CASE, so a field userName maps to the JSON key UserName.
        Gson gson =
                new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();

        Retrofit.Builder builder =
                new Retrofit.Builder().baseUrl(baseUrl()).addConverterFactory(GsonConverterFactory.create(gson))
                        .callbackExecutor(MAIN_THREAD::post);

        OkHttpClient.Builder okHttpBuilder =
                new OkHttpClient.Builder()
                        .connectionPool(CONNECTION_POOL)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS);

        applyLegacyTls(okHttpBuilder);

        okHttpBuilder
                .addInterceptor(new AuthHeaderInterceptor(context))
                .addInterceptor(new NetworkActiveInterceptor(Observable.just(NetworkMonitor.observe(context))));

        if (loggingEnabled(context)) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(ApiFactory::logMessage);
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpBuilder.addInterceptor(logging);
        }

        builder.client(okHttpBuilder.build());
        return builder.build();
    }

    /**
     * No AuthHeaderInterceptor here, so neither Authorization nor the device headers are sent.
     */
    public static Retrofit createGatewayClient(Context context) {
        Gson gson = new GsonBuilder().create();

        Retrofit.Builder builder =
                new Retrofit.Builder().baseUrl(gatewayBaseUrl()).addConverterFactory(GsonConverterFactory.create(gson))
                        .callbackExecutor(MAIN_THREAD::post);

        builder.client(buildHttpClient(context, false, 60));
        return builder.build();
    }

    /**
     * Same as createClientWithTimeout with 60 seconds.
     */
    public static Retrofit createClient(Context context) {
        return createClientWithTimeout(context, 60);
    }

    public static Retrofit createClientWithTimeout(Context context, int timeoutSeconds) {
        Gson gson = new GsonBuilder().create();

        Retrofit.Builder builder =
                new Retrofit.Builder().baseUrl(gatewayBaseUrl()).addConverterFactory(GsonConverterFactory.create(gson))
                        .callbackExecutor(MAIN_THREAD::post);

        builder.client(buildHttpClient(context, true, timeoutSeconds));
        return builder.build();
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
    public static Retrofit createClientForMode(Context context, boolean useGatewayMode, int timeoutSeconds) {
        // IDENTITY keeps userName as userName; UPPER_CAMEL_CASE turns it into UserName.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(useGatewayMode ? FieldNamingPolicy.IDENTITY : FieldNamingPolicy.UPPER_CAMEL_CASE)
                .create();

        String baseUrl = useGatewayMode ? gatewayBaseUrl() : baseUrl();

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectionPool(CONNECTION_POOL)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);

        applyLegacyTls(okHttpBuilder);

        // Only this method adds RetryInterceptor. That means 5 retries after the first try, 15000
        // ms apart: up to 6 attempts and 75 s of sleeping before a failure reaches the caller.
        okHttpBuilder.addInterceptor(new AuthHeaderInterceptor(context))
                .addInterceptor(new NetworkActiveInterceptor(Observable.just(NetworkMonitor.observe(context))))
                .addInterceptor(new RetryInterceptor(5, 15000));

        if (loggingEnabled(context)) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(ApiFactory::logMessage);
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpBuilder.addInterceptor(logging);
        }

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(MAIN_THREAD::post)
                .client(okHttpBuilder.build())
                .build();
    }

    /**
     * Adds Authorization only when an access token is stored. The other headers are always added.
     */
    static class AuthHeaderInterceptor implements Interceptor {

        private Context context;

        public AuthHeaderInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();

            // Read on every request, so a token saved or cleared later takes effect without
            // rebuilding the client.
            if (AuthPrefs.getAccessToken(context) != null) {
                requestBuilder.header("Authorization", AuthHeader.bearerHeader(context));
            }

            requestBuilder
                    .header("client_type", "MOBILE")
                    .header("client_uuid", DeviceInfo.getClientUuid(context))
                    .header("os", "Android")
                    .header("os_version", DeviceInfo.getOsVersion())
                    .header("app_version", AppVersion.getVersion())
                    .header("device_info", DeviceInfo.getDeviceInfo())
                    .header("battery_status", DeviceInfo.getBatteryStatus(context))
                    .header("gps_enabled", Boolean.toString(DeviceInfo.isGpsEnabled(context)))
                    .header("user_info", UserSession.getUserLogInfo(context));

            return chain.proceed(requestBuilder.build());
        }
    }

    /**
     * Repeats the request on IOException and on a 5xx response; other responses, and the response
     * of the final attempt, are returned as they are.
     */
    public static class RetryInterceptor implements Interceptor {
        private int maxRetries;
        private long retryDelayMs;

        public RetryInterceptor(int maxRetries, long retryDelayMs) {
            this.maxRetries = maxRetries;
            this.retryDelayMs = retryDelayMs;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            IOException lastException = null;

            // Runs maxRetries + 1 attempts. With 0 it makes a single attempt and never sleeps.
            for (int i = 0; i <= maxRetries; i++) {
                try {
                    Response response = chain.proceed(request);
                    if (response.isSuccessful() || response.code() < 500 || i == maxRetries) {
                        return response;
                    }
                    response.close();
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

    static class NetworkActiveInterceptor implements Interceptor {

        /**
         * Starts false. Until the first value arrives through setNetworkActive, every request is
         * rejected with NoNetworkException.
         */
        private boolean networkActive;

        public NetworkActiveInterceptor(Observable<Boolean> networkPublishSubject) {
            networkPublishSubject.subscribe(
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
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            if (!networkActive) {
                throw new NoNetworkException();
            }
            return chain.proceed(request);
        }
    }
}
