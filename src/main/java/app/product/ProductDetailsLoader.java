/*
 * Fetches one product's details by id over the network and hands the product to a ResultListener
 * as a TaskResult tagged with requestTag. loadDetails builds the request, shows progress and
 * enqueues it, and the asynchronous callback hides progress and passes a successful body to
 * handleDetailsResponse, which unwraps the data and then the product. A transport error gives the
 * listener a TaskResult holding an EmptyResult. A failed validation or a missing data object or
 * product also ends in an EmptyResult, but shows an error dialog first.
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
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.response.ProductDetailsResponse;
import com.dalveno.generic.response.ProductDetailsResponseData;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>Load product details data from API</p>
 */
public class ProductDetailsLoader extends BaseTask {
    /**
     * The tag comes from the hashCode of the fully qualified class name, so a listener shared by
     * several loaders can tell which one a TaskResult came from.
     */
    public static Integer requestTag = ProductDetailsLoader.class.getName().hashCode();

    public ProductDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * <p>Load product details from API</p>
     *
     * @param productId Product id
     */
    public void loadDetails(Long productId) {
        ProductApi api = ApiFactory.createFmcgClient(context).create(ProductApi.class);
        Call<ProductDetailsResponse> call = api.getProductDetails(productId);
        showProgress();
        addCall(call);
        // enqueue returns at once, so the listener hears back only through the callbacks below.
        call.enqueue(new ApiCallback<ProductDetailsResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgress();
                if (ProductDetailsLoader.this.listener != null) {
                    ProductDetailsLoader.this.listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<ProductDetailsResponse> response) {
                hideProgress();
                ProductDetailsResponse body = response.body();
                handleDetailsResponse(body);
            }
        });
    }

    /**
     * <p>Handle details response and return product details</p>
     *
     * @param body Product details response
     */
    private void handleDetailsResponse(ProductDetailsResponse body) {
        // Any exception thrown in this block becomes an error dialog plus an EmptyResult for the
        // listener. This includes a null body, a null data object or a null product.
        try {
            validateResponse(body);
            ProductDetailsResponseData data = body.getData();
            if (data == null) throw new ValidationException("Data");
            ProductDTO details = data.getProduct();
            if (details == null) throw new ValidationException(name, "Details");
            if (listener != null) listener.onResult(new TaskResult(details, requestTag));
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
