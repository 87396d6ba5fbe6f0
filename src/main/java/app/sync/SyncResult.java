package app.sync;

/**
 * Outcome of a request run on the calling thread by {@link RetrofitSyncExecutor}: the body on
 * success, otherwise an error message. {@code code} is the HTTP status, or -1 when no response
 * arrived.
 *
 * @param <T> type of the response body
 */
public class SyncResult<T> {

    public final boolean successful;
    public final T body;
    public final String message;
    public final int code;

    private SyncResult(boolean successful, T body, String message, int code) {
        this.successful = successful;
        this.body = body;
        this.message = message;
        this.code = code;
    }

    public static <T> SyncResult<T> success(T body, int code) {
        return new SyncResult<>(true, body, "HTTP " + code, code);
    }

    public static <T> SyncResult<T> error(String message, int code) {
        return new SyncResult<>(false, null, message, code);
    }
}
