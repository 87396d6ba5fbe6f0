package app.jobs;

/**
 * Told on the main thread whether a CallbackAsyncTask's job succeeded.
 */
public interface ResultCallback2 {

    void onSuccess();

    void onFailure();
}
