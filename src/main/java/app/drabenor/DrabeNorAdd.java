/*
 * Sends one DrabeNor record to the server through DrabeNorApi.addDrabeNor and reports the outcome
 * to a ResultListener tagged with requestTag. saveDrabeNor builds the call, shows progress and
 * enqueues it. The callback hides progress, then either reports an EmptyResult on failure or
 * passes the body to handleAddResponse. That handler checks the body and reports the full
 * BaseAddResponse; on any exception it shows an error dialog and reports an EmptyResult.
 */
package app.drabenor;

import android.content.Context;

import app.api.DrabeNorApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.EmptyResult;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DrabeNorDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DrabeNorAdd extends BaseTask {

    /**
     * Hash of the fully qualified class name. It is attached to every TaskResult so a listener
     * shared by several tasks can tell which one answered.
     */
    public static Integer requestTag = DrabeNorAdd.class.getName().hashCode();

    public DrabeNorAdd(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void saveDrabeNor(DrabeNorDTO drabeNorDTO) {
        Retrofit api = ApiFactory.createFmcgClient(context);
        // A null DTO is replaced by an empty one, so the request is still sent instead of being
        // skipped.
        if (drabeNorDTO == null) {
            drabeNorDTO = new DrabeNorDTO();
        }
        Call<BaseAddResponse> apiCall = api.create(DrabeNorApi.class).addDrabeNor(drabeNorDTO);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleAddResponse(response.body());
            }
        });
    }

    /**
     * A save counts as successful only when checkResponse passes, data is present and data carries
     * an id. A null body also ends in the catch block.
     */
    private void handleAddResponse(BaseAddResponse baseAddResponse) {
        try {
            checkResponse(baseAddResponse);
            BaseAddResponseData data = baseAddResponse.getData();
            if (data == null) {
                throw new ValidationException(label, "Data");
            } else if (data.getId() == null) {
                throw new ValidationException(label, "Details");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(baseAddResponse, requestTag));
            }
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }
}
