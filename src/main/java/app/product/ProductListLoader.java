/*
 * Requests one page of the product list for sync and delivers the list's data object to the
 * ResultListener under requestTag. execute enqueues the call, and the callback routes a successful
 * body to handleListResponse, which requires both the data object and its content list to be
 * present. A transport error gives an EmptyResult. A bad reply, or missing data or content, also
 * shows an error dialog before the EmptyResult.
 */
package app.product;

import android.content.Context;

import app.api.ProductApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.ProductListResponse;
import com.dalveno.generic.response.ProductListResponseData;

import retrofit2.Call;
import retrofit2.Response;

public class ProductListLoader extends BaseTask {

    public static Integer requestTag = ProductListLoader.class.getName().hashCode();

    public ProductListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * <p>Loads product list from API</p>
     */
    @Override
    public void execute() {
        // pageNumber and pageSize are not declared in this class; they are inherited state, so a
        // caller must set them before execute to choose the page.
        ProductApi api = ApiFactory.createClient(context).create(ProductApi.class);
        Call<ProductListResponse> call = api.listProductsForSync(pageNumber, pageSize);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<ProductListResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<ProductListResponse> response) {
                hideProgress();
                ProductListResponse body = response.body();
                handleListResponse(body);
            }
        });
    }

    /**
     * <p>Handle list response and returns product list data</p>
     *
     * @param body Product list response
     */
    private void handleListResponse(ProductListResponse body) {
        try {
            checkResponse(body);
            ProductListResponseData data = body.getData();
            if (data == null) throw new ValidationException(name, "Data");
            if (data.getContent() == null) throw new ValidationException(name, "List");
            // The listener gets the data object itself rather than its content list, and that
            // content list has already been checked to be non-null.
            if (listener != null) listener.onResult(new TaskResult(data, requestTag));
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(
                    context,
                    R.string.dialog_title_error,
                    ex.getMessage()
            );
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }
}
