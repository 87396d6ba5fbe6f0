/*
 * Sends a new BrareZa record to the server and reports the id it gets back to the listener.
 * addBrareZa builds a Retrofit client, queues the add call and shows progress. When the callback
 * fires, progress is hidden and the body goes to handleAddResponse. Each path after queuing ends
 * in one TaskResult tagged with requestTag: the new id on success, or an EmptyResult after a
 * failed call or a rejected body.
 */
package app.brareza;

import android.content.Context;

import app.api.BrareZaApi;
import app.core.ApiFactory;
import app.sync.TaskCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BrareZaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BrareZaAdd extends BaseTask {

    /**
     * Hash of the fully qualified class name; every TaskResult this task sends carries it.
     */
    public static Integer requestTag = BrareZaAdd.class.getName().hashCode();

    public BrareZaAdd(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleAddResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            BaseAddResponseData data = response.getData();
            // The checks run in order, so missing data is reported before the id is read. A null
            // body also ends in the catch, because either validateResponse or getData throws on
            // it.
            if (data == null) {
                throw new ValidationException(taskName, "Data");
            }
            Long id = data.getId();
            if (id == null) {
                throw new ValidationException(taskName, "Details");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(id, requestTag));
            }
        } catch (Exception e) {
            // The message of whichever check failed is shown in the error dialog before the empty
            // result is sent.
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }

    public void addBrareZa(BrareZaDTO dto) {
        // A null dto returns before progress is shown, and the listener gets no result at all.
        if (dto  == null) {
            return;
        }
        Retrofit service = ApiFactory.createFmcgClient(context);
        Call<BaseAddResponse> call = service.create(BrareZaApi.class).addBrareZa(dto);
        showProgress();
        trackCall(call);

        call.enqueue(new TaskCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                BaseAddResponse dto = response.body();
                handleAddResponse(dto);
            }

            @Override
            public void onFailure(Throwable e) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }
        });
    }
}
