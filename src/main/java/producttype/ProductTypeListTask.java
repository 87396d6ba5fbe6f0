package producttype;

import android.content.Context;

import app.api.ProductTypeApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.ProductTypeDto;
import com.dalveno.generic.response.ProductTypeListResponse;
import com.dalveno.generic.response.ProductTypeListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads every product type for the offline catalogue. Reports one {@link TaskResult} keyed {@link #KEY} to the listener: the list, or an
 * {@link EmptyResult} when the request or its reply fails.
 */
public class ProductTypeListTask extends BaseTask {

    /** Tags this task's results for a listener shared by several tasks. */
    public static Integer KEY = ProductTypeListTask.class.getName().hashCode();

    public ProductTypeListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Sends the request; no paging, so the server sends all types.
     */
    @Override
    public void execute() {
        Call<ProductTypeListResponse> call = ApiFactory.createClient(context).create(ProductTypeApi.class).listProductTypesForSync(null, null);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<ProductTypeListResponse>(context) {
            @Override
            public void onSuccess(Response<ProductTypeListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                report(new EmptyResult());
            }
        });
    }

    private void handleResponse(ProductTypeListResponse response) {
        try {
            checkResponse(response);
            ProductTypeListResponseData payload = response.getData();
            if (payload == null) throw new ValidationException(errorContext, "Data");
            List<ProductTypeDto> list = payload.getContent();
            if (list == null) throw new ValidationException(errorContext, "List");
            report(list);
        } catch (Exception e) {
            if (true) {
                DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            }
            report(new EmptyResult());
        }
    }

    private void report(Object result) {
        if (listener != null) {
            listener.onResult(new TaskResult(result, KEY));
        }
    }
}
