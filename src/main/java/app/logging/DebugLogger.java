package app.logging;

import android.util.Log;

/**
 * Writes a diagnostic line to the device log (logcat, priority DEBUG).
 */
public final class DebugLogger {

    private static final String TAG = "DebugLogger";

    private DebugLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message != null ? message : "null");
    }
}
