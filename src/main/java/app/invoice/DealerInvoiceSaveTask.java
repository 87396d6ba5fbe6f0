/*
 * Posts a new dealer invoice to the server and reports the created record to the listener. save
 * shows progress, registers the call and enqueues it. The callback hides progress and lets
 * handleSaveResponse check that the server returned an id. Unlike the other invoice tasks, a
 * network failure here also shows an error dialog carrying the throwable's message.
 */
package app.invoice;

import android.content.Context;

import app.api.DealerInvoiceApi;

import app.core.ApiFactory;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.EmptyResult;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DealerInvoiceDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DealerInvoiceSaveTask extends BaseTask {

    public static Integer requestId = DealerInvoiceSaveTask.class.getName().hashCode();

    public DealerInvoiceSaveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void save(DealerInvoiceDTO dto) {
        // A null DTO returns at once with no request, no progress and no listener result, so a
        // caller waiting on requestId gets no answer.
        if (dto == null) return;
        Retrofit s = ApiFactory.createFmcgClient(context);
        Call<BaseAddResponse> c = s.create(DealerInvoiceApi.class).addDealerInvoice(dto);
        showProgress();
        trackCall(c);
        c.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleSaveResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                DialogUtil.showErrorDialog(context, R.string.dialog_title_error, t.getMessage());
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestId));
                }
            }
        });
    }

    private void handleSaveResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new ValidationException(entity, "Data");
            // Success is judged only by a returned id, so a response with data but no id is
            // treated as an error.
            if (data.getId() == null) throw new ValidationException(entity, "Details");
            // The listener gets the whole BaseAddResponse rather than just its data, so callers
            // read the new id through getData.
            if (listener != null) listener.onResult(new TaskResult(response, requestId));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }
}
