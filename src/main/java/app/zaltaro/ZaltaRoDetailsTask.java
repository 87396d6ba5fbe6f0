/*
 * load builds a ZaltaRoApi call on the ApiFactory.createFmcgClient client, shows progress,
 * registers the call with addCall and enqueues it, with ApiCallback delivering the reply. A
 * success hands the body to handleResponse, which checks it and reports the data. A failed call, a
 * rejected reply or a missing data object each report an EmptyResult instead. report wraps every
 * outcome in a TaskResult under the one requestCode, so a listener serving several tasks can tell
 * them apart.
 */
package app.zaltaro;

import android.content.Context;

import app.api.ZaltaRoApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.ZaltaRoDetailsResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads a user's tour plan of a month (zaltaRo/details). Reports the plan (a ZaltaRoDTO) keyed
 * {@link #requestCode}, or an {@link EmptyResult} when the request or its reply fails.
 */
public class ZaltaRoDetailsTask extends BaseTask {
    /**
     * String.hashCode of the class name, so the key is the same on every run.
     */
    public static Integer requestCode = ZaltaRoDetailsTask.class.getName().hashCode();

    public ZaltaRoDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** month is 1-12. */
    public void load(Long userId, int month, int year) {
        Call<ZaltaRoDetailsResponse> call = ApiFactory.createFmcgClient(context).create(ZaltaRoApi.class)
                .getZaltaRoDetails(userId, month, year);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<ZaltaRoDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<ZaltaRoDetailsResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                report(new EmptyResult());
            }
        });
    }

    private void handleResponse(ZaltaRoDetailsResponse response) {
        try {
            checkResponse(response);
            // A null body also ends in the catch: either checkResponse rejects it or getData
            // throws, and both lead to the dialog and an EmptyResult.
            if (response.getData() == null) throw new ValidationException(errorContext, "Data");
            report(response.getData());
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            report(new EmptyResult());
        }
    }

    /**
     * With no listener the result is dropped.
     */
    private void report(Object result) {
        if (listener != null) listener.onResult(new TaskResult(result, requestCode));
    }
}
