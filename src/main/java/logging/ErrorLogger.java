package logging;

import android.util.Log;

/**
 * Reports an exception that was caught and handled, with where it happened, to the device log
 * (logcat, priority ERROR, stack trace included). A null exception logs the place only.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    /**
     * @param where the place that caught it, e.g. "LocationUploadWorker > doWork > Exception"
     */
    public static void logError(Exception exception, String where) {
        Log.e(TAG, where != null ? where : "", exception);
    }
}
