/*
 * Loads the balance of one retailer through RetailerApi.getRetailerBalance on the createClient
 * client and passes the whole RetailerBalanceResponseData to a ResultListener. loadBalance is the
 * entry point; a null id makes it return without any request or callback. The reply must pass
 * validateResponse and contain data; unlike the list and details tasks, nothing inside the data is
 * checked. Every failure path delivers an EmptyResult with requestTag.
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
import com.dalveno.generic.response.RetailerBalanceResponse;
import com.dalveno.generic.response.RetailerBalanceResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerBalanceTask extends BaseTask
{
    /**
     * Hash of the class name, sent with each result so the listener can identify it.
     */
    public static Integer requestTag = RetailerBalanceTask.class.getName().hashCode();

    public RetailerBalanceTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** Handle task response
     *
     * @param balanceResponse balance response object
     */
    private void handleBalanceResponse(RetailerBalanceResponse balanceResponse) {
        try{
            validateResponse(balanceResponse);
            RetailerBalanceResponseData data = balanceResponse.getData();
            if(data==null) throw new ValidationException(tag,"Data");
            // Data whose fields are all null still reaches the listener as a normal result.
            if(listener!=null) listener.onResult(new TaskResult(data,requestTag));
        }catch (Exception e){
            DialogUtil.showErrorDialog(context,R.string.dialog_title_error,e.getMessage());
            if(listener!=null) listener.onResult(new TaskResult(new EmptyResult(),requestTag));
        }
    }

    /**
     * Loads balance for a retailer
     * @param retailerId retailer id
     */
    public void loadBalance(Long retailerId) {
        // Only null is rejected; unlike CustomerDetailsTask, an id of -1 is still sent to the
        // server.
        if(retailerId == null) return;
        Retrofit service = ApiFactory.createClient(context);
        Call<RetailerBalanceResponse> call = service.create(RetailerApi.class).getRetailerBalance(retailerId);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<RetailerBalanceResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if(listener!=null) listener.onResult(new TaskResult(new EmptyResult(),requestTag));
            }

            @Override
            public void onResponse(Response<RetailerBalanceResponse> response) {
                hideProgress();
                // A null body fails inside handleBalanceResponse and is reported as an error.
                RetailerBalanceResponse balanceResponse = response.body();
                handleBalanceResponse(balanceResponse);
            }
        });
    }
}
