/*
 * Fetches the brand list from the server through ProductBrandApi and passes it on to the listener.
 * execute builds the Retrofit call, shows progress, registers the call with BaseTask and enqueues
 * it. The ApiCallback then routes a reply to handleResponse and a failed request to onError, and
 * each hides the progress first. handleResponse checks the reply and its payload and ends in a
 * report call, which wraps the result in a TaskResult.
 */
package productbrand;

import android.content.Context;

import app.api.ProductBrandApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.response.ProductBrandListResponse;
import com.dalveno.generic.response.ProductBrandListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads every product brand for the offline catalogue. Reports one {@link TaskResult} keyed {@link #KEY} to the listener: the list, or an
 * {@link EmptyResult} when the request or its reply fails.
 */
public class ProductBrandListTask extends BaseTask {

    /** Tags this task's results for a listener shared by several tasks. */
    public static Integer KEY = ProductBrandListTask.class.getName().hashCode();

    public ProductBrandListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Sends the request.
     */
    @Override
    public void execute() {
        // A fresh client is built on each run; the call is only prepared here and goes out at
        // enqueue.
        Call<ProductBrandListResponse> call = ApiFactory.createClient(context).create(ProductBrandApi.class).listProductBrandsForSync();
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<ProductBrandListResponse>(context) {
            @Override
            public void onSuccess(Response<ProductBrandListResponse> response) {
                hideProgress();
                // body() can be null for an unsuccessful HTTP reply; any exception that causes
                // inside handleResponse is caught there and ends the run with an EmptyResult.
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                report(new EmptyResult());
            }
        });
    }

    private void handleResponse(ProductBrandListResponse response) {
        try {
            checkResponse(response);
            ProductBrandListResponseData payload = response.getData();
            if (payload == null) throw new ValidationException(errorContext, "Data");
            List<ProductBrandDTO> list = payload.getContent();
            // An empty list passes these checks and is reported as it is; only a missing payload
            // or a missing list counts as a failure.
            if (list == null) throw new ValidationException(errorContext, "List");
            report(list);
        } catch (Exception e) {
            if (true) {
                DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            }
            report(new EmptyResult());
        }
    }

    /**
     * With no listener the result is dropped.
     */
    private void report(Object result) {
        if (listener != null) {
            listener.onResult(new TaskResult(result, KEY));
        }
    }
}
