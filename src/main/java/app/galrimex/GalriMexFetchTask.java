/*
 * Posts an unsaved GalriMexDTO to the API's preview call and hands the GalriMexDTO returned in the
 * response to an optional listener. fetchDetails shows loading, registers the call and enqueues
 * it, and each callback hides loading first. handleDetailsResponse checks the response, its data
 * and the nested DTO, showing an error dialog and sending an EmptyResult when any check fails. A
 * transport failure sends an EmptyResult without a dialog from this class.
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

public class GalriMexFetchTask extends BaseTask {
    public static Integer taskId = GalriMexFetchTask.class.getName().hashCode();

    public GalriMexFetchTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void fetchDetails(GalriMexDTO order) {
        // A null order sends nothing, shows no loading and notifies no listener, so a caller
        // waiting on this task id gets no result at all.
        if (order == null) return;
        final Retrofit service = ApiFactory.createFmcgClient(context);
        Call<GalriMexDetailsResponse> call = service.create(GalriMexApi.class).previewGalriMex(order);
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

    private void handleDetailsResponse(GalriMexDetailsResponse response) {
        try {
            checkResponse(response);
            GalriMexDetailsResponseData data = response.getData();
            if (data == null) {
                // Unlike the other tasks, these exceptions are built from a label alone without
                // errorSource, so the dialog shows whatever message that constructor produces.
                throw new ValidationException("Data");
            }
            GalriMexDTO galriMex = data.getGalriMex();
            if (galriMex == null) throw new ValidationException("Dealer Order");
            if (listener != null) {
                // On success the listener receives the server's GalriMexDTO, not the one that was
                // sent.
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
