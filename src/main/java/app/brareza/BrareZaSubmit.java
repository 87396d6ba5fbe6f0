/*
 * Sends an existing BrareZa record for submission and reports the id returned. submitBrareZa
 * queues the edit request and shows progress. The callback hides progress and hands the body to
 * handleSubmitResponse. Validation matches BrareZaAdd: a missing data object or id becomes an
 * error dialog plus an EmptyResult, and a good response gives the listener the id, both tagged
 * with this class's requestTag.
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

public class BrareZaSubmit extends BaseTask {

    /**
     * Computed from this class's name rather than BrareZaAdd's, so a listener shared by both can
     * tell a submit result from an add result.
     */
    public static Integer requestTag = BrareZaSubmit.class.getName().hashCode();

    public BrareZaSubmit(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleSubmitResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(taskName, "Data");
            }
            Long id = data.getId();
            // An id is required here; a response without one is handled as a failure.
            if (id == null) {
                throw new ValidationException(taskName, "Details");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(id, requestTag));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }

    public void submitBrareZa(BrareZaDTO dto) {
        // A null record returns before any request is made, leaving the listener without a result.
        if (dto == null) {
            return;
        }
        Retrofit service = ApiFactory.createFmcgClient(context);
        // Submission uses editBrareZa, not the add call that BrareZaAdd uses.
        Call<BaseAddResponse> call = service.create(BrareZaApi.class).editBrareZa(dto);
        showProgress();
        trackCall(call);

        call.enqueue(new TaskCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                BaseAddResponse dto = response.body();
                handleSubmitResponse(dto);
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
