/*
 * Sends a new GalriMex record to the add endpoint asynchronously and reports the outcome, tagged
 * with this class's task id, to an optional listener. create builds the client, shows loading,
 * registers the call with the base task and enqueues it, and each callback hides loading first. A
 * transport failure goes straight to an EmptyResult, while a received response is validated in
 * handleAddResponse. Every path ends by passing either the response or an EmptyResult to the
 * listener, if one is set.
 */
package app.galrimex;

import android.content.Context;

import app.core.ApiFactory;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.GalriMexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.api.GalriMexApi;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GalriMexCreateTask extends BaseTask {
    /**
     * Derived from the class name's hash, so a listener shared by several tasks can tell which
     * task a TaskResult came from.
     */
    public static Integer taskId = GalriMexCreateTask.class.getName().hashCode();

    public GalriMexCreateTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void create(GalriMexDTO galriMex) {
        final Retrofit service = ApiFactory.createFmcgClient(context);
        // A null argument becomes an empty DTO, so a request is still sent; the save and fetch
        // tasks return early on null instead.
        if (galriMex == null) {
            galriMex = new GalriMexDTO();
        }
        Call<BaseAddResponse> call = service.create(GalriMexApi.class).addGalriMex(galriMex);
        showLoading();
        // Registering before enqueue means BaseTask already tracks the call by the time its
        // callbacks can fire.
        registerCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                if (listener != null) {
                    listener.onResult(new TaskResult<>(new EmptyResult(), taskId));
                }
            }

            @Override
            public void onResponse(Response<BaseAddResponse> response) {
                hideLoading();
                // body() is null for a non-success HTTP status; that null then ends in the catch
                // block, through checkResponse or the getData call.
                handleAddResponse(response.body());
            }
        });
    }

    private void handleAddResponse(BaseAddResponse addResponse) {
        // Success requires checkResponse to pass and the data to carry a non-null id; any
        // exception, including runtime ones, falls into the catch block.
        try {
            checkResponse(addResponse);
            BaseAddResponseData data = addResponse.getData();
            if (data == null) throw new ValidationException(errorSource, "Data");
            else if (data.getId() == null) throw new ValidationException(errorSource, "Details");
            if (listener != null) {
                listener.onResult(new TaskResult<>(addResponse, taskId));
            }
        } catch (Exception ex) {
            // The user sees the error dialog before the listener receives the EmptyResult.
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult<>(new EmptyResult(), taskId));
            }
        }
    }
}
