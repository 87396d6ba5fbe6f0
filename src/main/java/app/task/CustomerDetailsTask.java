/*
 * Fetches one customer's details by id and delivers the CustomerDTO to a ResultListener. Callers
 * use loadDetails rather than execute; it enqueues RetailerApi.getCustomerDetails on the
 * createFmcgClient client with progress shown. The reply is unwrapped from response to data to
 * customer, and each missing level becomes an error dialog plus an EmptyResult. A transport
 * failure also produces an EmptyResult, without a dialog from this class.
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
import com.dalveno.generic.response.CustomerDetailsResponse;
import com.dalveno.generic.response.CustomerDetailsResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerDetailsTask extends BaseTask {
    /**
     * Hash of the class name, sent with every result so the listener can identify this task.
     */
    public static Integer requestTag = CustomerDetailsTask.class.getName().hashCode();

    public CustomerDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** Handle task response
     *
     * @param detailsResponse details response object
     */
    private void handleDetailsResponse(CustomerDetailsResponse detailsResponse) {
        try {
            checkResponse(detailsResponse);
            CustomerDetailsResponseData data = detailsResponse.getData();
            if(data == null) throw new ValidationException(tag,"Data");
            CustomerDTO customerDTO = data.getCustomer();
            if(customerDTO == null) throw new ValidationException(tag,"Details");
            if(listener!=null) listener.onResult(new TaskResult(customerDTO,requestTag));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context,R.string.dialog_title_error,e.getMessage());
            if(listener!=null) listener.onResult(new TaskResult(new EmptyResult(),requestTag));
        }
    }

    /**
     * Load details of a customer
     * @param customerId customer id
     */
    public void loadDetails(Long customerId) {
        // The null test must come first: comparing a Long with -1L unboxes it, and unboxing null
        // would throw. Both cases return before any request, progress or listener callback, so
        // loadDetails(-1L) does nothing at all.
        if(customerId==null || customerId==-1L) return;
        Retrofit service = ApiFactory.createFmcgClient(context);
        Call<CustomerDetailsResponse> call = service.create(RetailerApi.class).getCustomerDetails(customerId);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<CustomerDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if(listener!=null) listener.onResult(new TaskResult(new EmptyResult(),requestTag));
            }

            @Override
            public void onResponse(Response<CustomerDetailsResponse> response) {
                hideProgress();
                // response.body() can be null; handleDetailsResponse then fails inside its try
                // block and takes the error path.
                CustomerDetailsResponse detailsResponse = response.body();
                handleDetailsResponse(detailsResponse);
            }
        });
    }
}
