/*
 * Fetches the number of pending retailers via RetailerApi.getPendingRetailerCount on the
 * createFmcgClient client and delivers it to a ResultListener as an Integer. execute takes no
 * input, shows progress and enqueues the call; the reply is unwrapped through
 * getPendingRetailerCountResponseData rather than getData as in the sibling tasks. A transport
 * failure reports an EmptyResult under requestTag.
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

import com.dalveno.generic.response.PendingRetailerCountResponse;
import com.dalveno.generic.response.PendingRetailerCountResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PendingRetailerCountTask extends BaseTask {
    /**
     * Hash of the class name, sent with each result to identify this task.
     */
    public static Integer requestTag = PendingRetailerCountTask.class.getName().hashCode();

    private void handleCountResponse(PendingRetailerCountResponse countResponse) {
        try {
            checkResponse(countResponse);
            if(countResponse==null) throw new ValidationException(tag,"Data");
            PendingRetailerCountResponseData data = countResponse.getPendingRetailerCountResponseData();
            if(data==null) throw new ValidationException(tag,"Details");
            // The count is delivered as returned, without a null check, so the listener may
            // receive a null Integer.
            Integer count = data.getCount();
            if(listener!=null) listener.onResult(new TaskResult(count,requestTag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PendingRetailerCountTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        Call<PendingRetailerCountResponse> call = apiService.create(RetailerApi.class).getPendingRetailerCount();
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<PendingRetailerCountResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if(listener!=null) listener.onResult(new TaskResult(new EmptyResult(),requestTag));
            }

            @Override
            public void onResponse(Response<PendingRetailerCountResponse> response) {
                // Progress is hidden before the count is handled.
                hideProgress();
                PendingRetailerCountResponse countResponse = response.body();
                handleCountResponse(countResponse);
            }
        });
    }
}
