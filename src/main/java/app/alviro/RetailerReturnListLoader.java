/*
 * Loads a list of retailer returns matching a request and passes the list to a ResultListener.
 * fetchList shows the loader, registers the call and enqueues it; the callback hides the loader,
 * then reports an EmptyResult on error or hands the body to handleResponse. On success the
 * listener receives the raw content list, tagged with requestTag.
 */
package app.alviro;

import android.content.Context;
import android.util.Log;

import app.core.ApiFactory;

import app.api.RetailerReturnService;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.RetailerReturnListRequest;
import com.dalveno.generic.response.RetailerReturnListResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerReturnListLoader extends BaseTask {
    // Tags the results this task delivers to its listener
    public static Integer requestTag = RetailerReturnListLoader.class.getName().hashCode();

    public RetailerReturnListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void fetchList(RetailerReturnListRequest request) {
        Retrofit apiService = ApiFactory.createClient(context);
        Call<RetailerReturnListResponse> call = apiService.create(RetailerReturnService.class).listReturns(request);
        // Shown before enqueueing, so the callback's hideLoader comes after it.
        showLoader();
        addCall(call);
        call.enqueue(new ApiCallback<RetailerReturnListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideLoader();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<RetailerReturnListResponse> response) {
                hideLoader();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(RetailerReturnListResponse response) {
        try {
            checkMicroServiceResponse(response);
            // Data and content are not null-checked; if either is null, the dereference throws a
            // NullPointerException inside the try, which leads to the dialog and an EmptyResult.
            List dataList = response.getData().getContent();


            // Logs the number of returned rows under the tag asdCall; it also dereferences the
            // list, so a null content list fails here.
            Log.d("asdCall",dataList.size()+"");

            if (listener != null)
                listener.onResult(new TaskResult(dataList, requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }
}
