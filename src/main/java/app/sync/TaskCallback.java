package app.sync;

import android.content.Context;

/**
 * Retrofit callback for tasks: the same hooks as {@link ApiCallback}, under the name some tasks use.
 *
 * @param <T> type of the response body
 */
public abstract class TaskCallback<T> extends ApiCallback<T> {

    public TaskCallback(Context context) {
        super(context);
    }
}
