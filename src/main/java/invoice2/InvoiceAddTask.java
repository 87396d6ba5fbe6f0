/*
 * Submits a new invoice and delivers the id the server returns, as a Long, to a ResultListener
 * under this class's resultKey. add ignores a null request; otherwise it shows progress and
 * enqueues the call, and the callback hides progress and hands the body to handleResponse. After
 * validateResponse, a missing data object and a missing id throw the same ValidationException, so
 * both are reported identically. In either case the listener gets an EmptyResult, just as it does
 * on a transport failure.
 */
package invoice2;

import android.content.Context;

import app.api.InvoiceApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.InvoiceAddRequestDto;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InvoiceAddTask extends BaseTask {
    public static Integer resultKey = InvoiceAddTask.class.getName().hashCode();


    public InvoiceAddTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(BaseMicroServiceAddResponse response) {
        try {
            validateResponse(response);
            BaseMicroServiceAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(label, "Data");
            }
            // Only the id is passed on; the rest of the add response data is not used here.
            Long id = data.getId();
            if (id == null) {
                throw new ValidationException(label, "Data");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(id, resultKey));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), resultKey));
            }
        }
    }

    public void add(InvoiceAddRequestDto invoiceDto) {
        // A null request returns silently: no progress, no request and no listener call.
        if (invoiceDto == null) {
            return;
        }
        Retrofit client = ApiFactory.createClient(context);
        Call<BaseMicroServiceAddResponse> call = client.create(InvoiceApi.class).add(invoiceDto);
        showProgress();
        execute(call);
        call.enqueue(new ApiCallback<BaseMicroServiceAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), resultKey));
                }
            }

            @Override
            public void onSuccess(Response<BaseMicroServiceAddResponse> response) {
                // Hiding progress first means it is already gone when handleResponse shows any
                // error dialog.
                hideProgress();
                BaseMicroServiceAddResponse body = response.body();
                handleResponse(body);
            }
        });

    }
}
