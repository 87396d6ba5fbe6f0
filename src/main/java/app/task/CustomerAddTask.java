/*
 * Submits a CustomerDTO through RetailerApi.editCustomer on the createFmcgClient client and
 * reports the resulting customer id to a ResultListener. setCustomer must be called before
 * execute; the field is sent as it stands, so an unset customer is passed to editCustomer as null.
 * A reply must carry data with a non-null id, delivered as a Long; a transport failure, missing
 * data or missing id each deliver an EmptyResult under the same requestTag.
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

public class CustomerAddTask extends BaseTask {

    public static Integer requestTag = CustomerAddTask.class.getName().hashCode();
    private CustomerDTO customer;


    public CustomerAddTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Any exception here, including a NullPointerException when the body was null, reaches the
     * catch block, which shows an error dialog with the exception message and then notifies the
     * listener.
     */
    private void handleAddResponse(BaseAddResponse addResponse) {
        try{
            checkResponse(addResponse);
            BaseAddResponseData data = addResponse.getData();
            if(data==null) throw new ValidationException(tag,"Data");
            Long customerId = data.getId();
            if(customerId==null) throw new ValidationException(tag,"Details");
            if(listener!=null) listener.onResult(new TaskResult(customerId,requestTag));
        }catch (Exception e){
            DialogUtil.showErrorDialog(context,R.string.dialog_title_error,e.getMessage());
            if(listener!=null) listener.onResult(new TaskResult(new EmptyResult(),requestTag));
        }
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    @Override
    public void execute(){
        Retrofit service = ApiFactory.createFmcgClient(context);
        Call<BaseAddResponse> call = service.create(RetailerApi.class).editCustomer(customer);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if(listener!=null) listener.onResult(new TaskResult(new EmptyResult(),requestTag));
            }

            @Override
            public void onResponse(Response<BaseAddResponse> response) {
               // Progress is hidden before handling, so it is already gone when the error dialog
               // or the result appears.
               hideProgress();
               BaseAddResponse addResponse = response.body();
               handleAddResponse(addResponse);
            }
        });
    }

}
