package app.sync;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that subclasses use through one-argument hooks: a success hook
 * ({@link #onSuccess(Response)} or {@link #onResponse(Response)}) and a failure hook
 * ({@link #onFailure(Throwable)} or {@link #onError(Throwable)}). Every hook is a no-op until
 * overridden, and each event calls both hooks of its pair, so whichever one a subclass overrides
 * runs. A subclass may instead override the two-argument {@link Callback} methods directly.
 *
 * @param <T> type of the response body
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public ApiCallback() {
    }

    /**
     * @param context the caller's context; the callback itself needs none, it is accepted so
     *                tasks can pass theirs
     */
    public ApiCallback(Context context) {
        this();
    }

    /** Called with every HTTP response, successful status or not. */
    public void onSuccess(Response<T> response) {
    }

    /** Same event as {@link #onSuccess(Response)}. */
    public void onResponse(Response<T> response) {
    }

    /** Called when no response arrived (no network, timeout, unreadable body, cancellation). */
    public void onFailure(Throwable t) {
    }

    /** Same event as {@link #onFailure(Throwable)}. */
    public void onError(Throwable t) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onSuccess(response);
        onResponse(response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
        onError(t);
    }
}
