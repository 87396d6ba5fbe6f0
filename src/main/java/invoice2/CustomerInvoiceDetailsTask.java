/*
 * Fetches the detail record for one invoice id and delivers it to a ResultListener under this
 * class's resultKey. fetchDetails is the entry point. It shows progress and enqueues the call, and
 * the callback hides progress and hands the body to handleResponse. A transport failure, or a body
 * that fails checkResponse, is reported as an EmptyResult under the same key.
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
import com.dalveno.generic.dto.CustomerInvoiceListDTO;
import com.dalveno.generic.response.CustomerInvoiceDetailsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerInvoiceDetailsTask extends BaseTask {

    public static Integer resultKey = CustomerInvoiceDetailsTask.class.getName().hashCode();
    private List<Long> ids = new ArrayList<>();
    private List<CustomerInvoiceListDTO.ItemDto> items = new ArrayList<>();

    public CustomerInvoiceDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(CustomerInvoiceDetailsResponse response) {
        try {
            // No null check on the data follows: if the check passes and data is null, the
            // listener receives a TaskResult holding null rather than an EmptyResult.
            checkResponse(response);
            CustomerInvoiceListDTO data = response.getData();
            if (listener != null) {
                listener.onResult(new TaskResult(data, resultKey));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), resultKey));
            }
        }
    }

    /**
     * The id goes to the API without any check; each call shows its own progress and hides it
     * again in whichever callback runs.
     */
    public void fetchDetails(Long id) {
        Retrofit client = ApiFactory.createClient(context);
        Call<CustomerInvoiceDetailsResponse> call = client.create(InvoiceApi.class).fetchDetails(id);
        showProgress();
        execute(call);
        call.enqueue(new ApiCallback<CustomerInvoiceDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), resultKey));
                }
            }

            @Override
            public void onSuccess(Response<CustomerInvoiceDetailsResponse> response) {
                hideProgress();
                CustomerInvoiceDetailsResponse body = response.body();
                handleResponse(body);
            }
        });
    }

}
