/*
 * Sends a CustomerDTO through RetailerApi.updateCustomerImage on the createFmcgClient client and
 * reports the id from the reply to a ResultListener. Work starts from saveCustomer, not execute,
 * and the customer is passed in on each call instead of being stored in a field. The reply
 * handling matches CustomerAddTask: data and a non-null id are required, and everything else ends
 * in an EmptyResult.
 */
package app.task;

import android.content.Context;

import app.api.RetailerApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerSaveTask extends BaseTask {

    public static Integer requestTag = CustomerSaveTask.class.getName().hashCode();


    public CustomerSaveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleAddResponse(BaseAddResponse addResponse) {
        try {
            checkResponse(addResponse);
            BaseAddResponseData data = addResponse.getData();
            if (data == null) throw new ValidationException(tag, "Data");
            Long customerId = data.getId();
            if (customerId == null) throw new ValidationException(tag, "Details");
            // The result value is the Long id from the reply.
            if (listener != null) listener.onResult(new TaskResult(customerId, requestTag));
        } catch (Exception e) {
            // Shows the exception message in an error dialog before the listener hears the
            // EmptyResult.
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }

    public void saveCustomer(CustomerDTO customer) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        // A null customer is replaced by an empty CustomerDTO, so a request is still sent, whereas
        // RetailerAddTask returns early on null.
        if (customer == null) customer = new CustomerDTO();
        Call<BaseAddResponse> call = apiService.create(RetailerApi.class).updateCustomerImage( customer );
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }


            @Override
            public void onResponse(Response<BaseAddResponse> response) {
                // Progress is hidden first, so the dialog or result is not shown under the
                // progress indicator.
                hideProgress();
                BaseAddResponse addResponse = response.body();
                handleAddResponse(addResponse);
            }
        });
    }
}
