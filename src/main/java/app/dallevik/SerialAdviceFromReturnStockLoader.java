/*
 * Works like the main-stock loader but asks DalleVikService for serial advice on returning from
 * return stock. The distributor and product are each optional, and load turns them into ids in the
 * search criteria. The asynchronous answer goes through handleResponse. The listener is called
 * once per load with a TaskResult tagged with requestCode, holding a ProductDeliveryAdviceDTO on
 * success or an EmptyResult on error.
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
import com.dalveno.generic.response.SerialAdviceForReturnFromReturnStockListResponse;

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
 * Task to load serial advice for returning from return stock
 */
public class SerialAdviceFromReturnStockLoader extends BaseTask {
    /**
     * Computed once from the class name. A listener compares TaskResult codes with it to know that
     * a result came from this loader.
     */
    public static Integer requestCode = SerialAdviceFromReturnStockLoader.class.getName().hashCode();
    private DistributorDTO distributor;
    private ProductDTO product;

    public SerialAdviceFromReturnStockLoader(@NonNull Context context, @Nullable ResultListener listener) {
        super(context, listener);
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    /**
     * The setters only store the value. load reads both fields when it builds the criteria, so
     * they must be set before load runs.
     */
    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    @Override
    public void load() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);

        SearchCriteriaDTO master = new SearchCriteriaDTO();
        // The active flag is always set. The ids are added only for non-null selections.
        master.setActive(true);
        if (distributor != null) master.setDistributorId(distributor.getId());
        if (product != null) master.setProductId(product.getId());
        Call<SerialAdviceForReturnFromReturnStockListResponse> apiCall = apiService.create(DalleVikService.class).getSerialAdviceForReturnFromReturnStockList(master);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<SerialAdviceForReturnFromReturnStockListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                // This handler shows no dialog itself. The listener still gets an EmptyResult, so
                // it can stop waiting.
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onResponse(Response<SerialAdviceForReturnFromReturnStockListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(SerialAdviceForReturnFromReturnStockListResponse responseBody) {
        try {
            checkResponse(responseBody);
            ProductDeliveryAdviceDTO res = responseBody.getData();
            // If checkResponse lets a null body through, getData throws a NullPointerException,
            // and the catch below treats it like this missing-data case.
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
