package app.sync;

/**
 * What a task hands to its {@link ResultListener}: the payload (the data, or an
 * {@link EmptyResult} on failure) and the key that identifies the task that produced it.
 *
 * @param <T> type of the payload
 */
public class TaskResult<T> {

    private final T data;
    private final Integer key;
    /** Optional value the task passes back with the payload, e.g. the id the request was for. */
    private final Object extra;
    private final boolean ok;

    public TaskResult(T data, Integer key) {
        this(true, data, key, null);
    }

    public TaskResult(T data, Integer key, Object extra) {
        this(true, data, key, extra);
    }

    /**
     * @param ok whether the task succeeded
     */
    public TaskResult(boolean ok, T data, Integer key) {
        this(ok, data, key, null);
    }

    private TaskResult(boolean ok, T data, Integer key, Object extra) {
        this.ok = ok;
        this.data = data;
        this.key = key;
        this.extra = extra;
    }

    public T getData() {
        return data;
    }

    /** Same as {@link #getData()}. */
    public T getResult() {
        return data;
    }

    /** The key of the task that produced this result. */
    public Integer getKey() {
        return key;
    }

    /** Same as {@link #getKey()}. */
    public Integer getRequestId() {
        return key;
    }

    /** Same as {@link #getKey()}. */
    public Integer getTaskId() {
        return key;
    }

    /** Same as {@link #getKey()}. */
    public Integer getTag() {
        return key;
    }

    /** Same as {@link #getKey()}. */
    public Integer getRequestCode() {
        return key;
    }

    public Object getExtra() {
        return extra;
    }

    /** False when the task reported a failure, or when the payload is an {@link EmptyResult}. */
    public boolean isOk() {
        return ok && !(data instanceof EmptyResult);
    }
}
