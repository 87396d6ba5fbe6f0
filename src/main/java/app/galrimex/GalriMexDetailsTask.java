/*
 * Loads one GalriMex record by id from the details endpoint and delivers the unwrapped
 * GalriMexDTO, not the response wrapper, to an optional listener. loadDetails shows loading,
 * registers the call and enqueues it, and each callback hides loading before doing anything else.
 * handleDetailsResponse checks the response, its data and the nested DTO in that order. onFailure
 * itself shows no dialog and sends only an EmptyResult, while an invalid response shows an error
 * dialog before the EmptyResult is sent.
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
import com.dalveno.generic.response.GalriMexDetailsResponse;
import com.dalveno.generic.response.GalriMexDetailsResponseData;

import app.api.GalriMexApi;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GalriMexDetailsTask extends BaseTask {
    /**
     * Listeners compare this with the id carried by each TaskResult to route results from
     * different tasks.
     */
    public static Integer taskId = GalriMexDetailsTask.class.getName().hashCode();

    public GalriMexDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The id is passed to the API call unchecked, null included.
     */
    public void loadDetails(Long id) {
        final Retrofit service = ApiFactory.createFmcgClient(context);
        Call<GalriMexDetailsResponse> call = service.create(GalriMexApi.class).getGalriMex(id);
        showLoading();
        registerCall(call);
        call.enqueue(new ApiCallback<GalriMexDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                if (listener != null) {
                    listener.onResult(new TaskResult<>(new EmptyResult(), taskId));
                }
            }

            @Override
            public void onResponse(Response<GalriMexDetailsResponse> response) {
                hideLoading();
                // A null body, as for a non-success HTTP status, ends in the catch block and
                // yields an EmptyResult.
                handleDetailsResponse(response.body());
            }
        });
    }

    private void handleDetailsResponse(GalriMexDetailsResponse detailsResponse) {
        try {
            checkResponse(detailsResponse);
            GalriMexDetailsResponseData data = detailsResponse.getData();
            // Both the data wrapper and its nested GalriMex must be present; the two labels let
            // the message tell which level was missing.
            if (data == null) throw new ValidationException(errorSource, "Data");
            GalriMexDTO galriMex = data.getGalriMex();
            if (galriMex == null) throw new ValidationException(errorSource, "Details");
            if (listener != null) {
                // Listeners for this task id receive a GalriMexDTO on success and an EmptyResult
                // on any failure.
                listener.onResult(new TaskResult<>(galriMex, taskId));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult<>(new EmptyResult(), taskId));
            }
        }
    }
}
