package app.visit2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks through ConnectivityManager (needs ACCESS_NETWORK_STATE).
 */
public class NetworkMonitor {

    /**
     * The connection state now, for ApiFactory's network check; it is read each time a client is
     * built.
     */
    public static Boolean observe(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * True when the active network is connected (its NetworkInfo state).
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the state is unknown; let the request try.
            return true;
        }
    }
}
