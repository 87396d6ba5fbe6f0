package app.sync;

/**
 * Receives the outcome of a task. Each task reports under its own key, so one listener can serve
 * several tasks and route the results with {@link TaskResult#getKey()}.
 */
@FunctionalInterface
public interface ResultListener {

    void onResult(TaskResult result);

    /** Same as {@link #onResult(TaskResult)}. */
    default void notifyResult(TaskResult result) {
        onResult(result);
    }
}
