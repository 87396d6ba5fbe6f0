/*
 * Sends a new customer invoice and reports the id the server assigns. addInvoice queues the add
 * request and shows progress. The callback hides progress and passes the body to
 * handleAddResponse. The listener gets the id tagged with requestTag, or an EmptyResult after a
 * failed call or a body without data.
 */
package app.invoice3;

import android.content.Context;

import app.api.CustomerInvoiceApi;
import app.core.ApiFactory;
import app.sync.TaskCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerInvoiceAdd extends BaseTask {

    public static Integer requestTag = CustomerInvoiceAdd.class.getName().hashCode();

    public CustomerInvoiceAdd(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleAddResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(taskName,"Data");
            }
            // The id isn't null-checked, so a response with data but no id reaches the listener as
            // a null id rather than an EmptyResult.
            Long id = data.getId();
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

    public void addInvoice(CustomerInvoiceDTO dto) {
        // dto is passed to the request without a null check, unlike the BrareZa tasks, which
        // return early on null.
        Retrofit service = ApiFactory.createFmcgClient(context);
        Call<BaseAddResponse> call = service.create(CustomerInvoiceApi.class).addInvoice(dto);
        showProgress();
        trackCall(call);

        call.enqueue(new TaskCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                BaseAddResponse dto = response.body();
                // A null body also ends in the error path, because it fails inside the try before
                // data is read.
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
