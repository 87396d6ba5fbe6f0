/*
 * Asks DalleVikService for serial advice on returning a product from main stock, narrowed by an
 * optional distributor and product. Callers set either one with the setters and then call load.
 * load runs the request asynchronously and passes the body to handleResponse. The listener
 * receives one TaskResult tagged with requestCode: a ProductDeliveryAdviceDTO when the payload is
 * present, otherwise an EmptyResult.
 */
package app.dallevik;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductDeliveryAdviceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SerialAdviceForReturnFromMainStockResponse;

import app.api.DalleVikService;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task to load serial advice for returning from main stock
 */
public class SerialAdviceFromMainStockLoader extends BaseTask {
    /**
     * Hash of the class name. It tags every result this loader sends so the listener can route it.
     */
    public static Integer requestCode = SerialAdviceFromMainStockLoader.class.getName().hashCode();
    /**
     * Both fields are optional. A null one leaves its id out of the criteria.
     */
    private DistributorDTO distributor;
    private ProductDTO product;

    public SerialAdviceFromMainStockLoader(@NonNull Context context, @Nullable ResultListener listener) {
        super(context, listener);
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    @Override
    public void load() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);

        SearchCriteriaDTO master = new SearchCriteriaDTO();
        master.setActive(true);
        // For example, a distributor set with no product yields criteria holding active true and
        // only the distributor id.
        if (distributor != null) master.setDistributorId(distributor.getId());
        if (product != null) master.setProductId(product.getId());
        Call<SerialAdviceForReturnFromMainStockResponse> apiCall = apiService.create(DalleVikService.class).getSerialAdviceForReturnFromMainStock(master);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<SerialAdviceForReturnFromMainStockResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onResponse(Response<SerialAdviceForReturnFromMainStockResponse> response) {
                hideProgress();
                // Retrofit gives a null body for unsuccessful responses, so handleResponse has to
                // cope with null, either through checkResponse or through its catch.
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(SerialAdviceForReturnFromMainStockResponse responseBody) {
        try {
            checkResponse(responseBody);
            ProductDeliveryAdviceDTO res = responseBody.getData();
            // Missing data counts as a failure: the user sees an error dialog and the listener
            // gets an EmptyResult.
            if (res == null) throw new ValidationException(errorContext, "Data");
            if (listener != null) {
                listener.onResult(new TaskResult(res, requestCode));
            }
        } catch (Exception ex) {
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }

}
