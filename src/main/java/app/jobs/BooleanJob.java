package app.jobs;

/**
 * Work that CallbackAsyncTask runs off the main thread; true means it succeeded.
 */
public interface BooleanJob {

    Boolean run();
}
