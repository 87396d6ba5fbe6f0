/*
 * Creates an order by posting a FenroBexAddRequestDto to FenroBexApi.addOrder and reports the new
 * order's id as a Long. addOrder uses ApiFactory.createClient rather than the createFmcgClient
 * used in the dallevik tasks. It enqueues the call under showProgress and addCall and routes the
 * body to handleAddResponse. A missing data block and a missing id both fail with the same "Data"
 * message, show an error dialog and report an EmptyResult.
 */
package app.gartetia;

import android.content.Context;

import app.core.ApiFactory;
import app.fenrobex.FenroBexApi;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.akijPlastics.FenroBexAddRequestDto;
import com.dalveno.generic.response.akijPlastics.FenroBexAddResponse;
import com.dalveno.generic.response.akijPlastics.FenroBexAddResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexAddTask extends BaseTask {
    /**
     * Class-name hash used to tag every result from this task.
     */
    public static Integer taskId = FenroBexAddTask.class.getName().hashCode();

    public FenroBexAddTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleAddResponse(FenroBexAddResponse response) {
        try {
            checkResponse(response);
            FenroBexAddResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(entityName, "Data");
            // The reported Long has the same type that the approve, details and file tasks here
            // take as their order id.
            Long orderId = data.getId();
            if (orderId == null)
                throw new ValidationException(entityName, "Data");
            if (listener != null) {
                listener.onResult(new TaskResult(orderId, taskId));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(
                    context,
                    R.string.dialog_title_error,
                    ex.getMessage()
            );
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskId));
            }
        }
    }

    public void addOrder(FenroBexAddRequestDto dto) {
        // A null dto returns before any request, so no result is delivered.
        if (dto == null) return;
        Retrofit client = ApiFactory.createClient(context);
        FenroBexApi api = client.create(FenroBexApi.class);
        Call<FenroBexAddResponse> call = api.addOrder(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<FenroBexAddResponse>(context) {
            @Override
            public void onSuccess(Response<FenroBexAddResponse> response) {
                hideProgress();
                FenroBexAddResponse r = response.body();
                handleAddResponse(r);
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure skips handleAddResponse and reports an EmptyResult with no
                // dialog.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }
        });
    }
}
