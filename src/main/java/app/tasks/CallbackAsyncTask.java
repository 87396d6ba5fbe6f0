/*
 * Runs a boolean job off the main thread through AsyncTask, then reports to a callback on the main
 * thread: onSuccess for true, onFailure for false.
 */
package app.tasks;

import android.os.AsyncTask;

import app.jobs.BooleanJob;
import app.jobs.ResultCallback2;

public class CallbackAsyncTask extends AsyncTask<Void, Void, Boolean> {
    ResultCallback2 callback;
    BooleanJob task;

    public CallbackAsyncTask(ResultCallback2 callback, BooleanJob task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // This runs on a background thread, so the job must not touch views; its result is handed
        // to onPostExecute.
        return task.run();
    }

    @Override
    protected void onPostExecute(Boolean res) {
        super.onPostExecute(res);
        if (res) {
            this.callback.onSuccess();
        } else {
            this.callback.onFailure();
        }
    }
}
