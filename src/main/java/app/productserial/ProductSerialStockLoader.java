/*
 * Fetches main-stock serial information for a distributor through getDistributorMainStockSerials
 * on ProductSerialApi and passes the reply to a ResultListener. The distributor is stored with
 * setDistributor and read by load, so it must be set before load runs for the query to filter by
 * distributor. load shows a loading indicator, registers the call with trackCall and enqueues it;
 * both callbacks hide the indicator. onStockResponse checks the reply and sends either the whole
 * data object or an EmptyResult, tagged with requestId.
 */
package app.productserial;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductSerialInfoDistributorMainStockListResponse;
import com.dalveno.generic.response.ProductSerialInfoDistributorMainStockListResponseData;

import app.api.ProductSerialApi;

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

public class ProductSerialStockLoader extends BaseTask {

    public static Integer requestId = ProductSerialStockLoader.class.getName().hashCode();

    /**
     * Optional; when null, the request is sent without a distributor id.
     */
    private DistributorDTO distributor;

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public ProductSerialStockLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void load() {
        Retrofit apiService = ApiFactory.createClient(this.context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Without a distributor, the criteria carry only the active flag.
        if (distributor != null) {
            searchCriteria.setDistributorId(distributor.getId());
        }
        Call<ProductSerialInfoDistributorMainStockListResponse> apiCall = apiService.create(ProductSerialApi.class).getDistributorMainStockSerials(searchCriteria);
        showLoading();
        trackCall(apiCall);
        apiCall.enqueue(new ApiCallback<ProductSerialInfoDistributorMainStockListResponse>(context) {

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                //error
                if (listener != null) {
                    listener.notifyResult(new TaskResult(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onResponse(Response<ProductSerialInfoDistributorMainStockListResponse> response) {
                hideLoading();
                ProductSerialInfoDistributorMainStockListResponse body = response.body();
                onStockResponse(body);
            }
        });
    }

    private void onStockResponse(ProductSerialInfoDistributorMainStockListResponse response) {
        try {
            checkResponse(response);
            ProductSerialInfoDistributorMainStockListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(name, "Data");
            } else if (data.getContent() == null) {
                throw new ValidationException(name, "List");
            } else {
                // The whole data object is sent, not its content list, so listeners must expect
                // ProductSerialInfoDistributorMainStockListResponseData. The content list must
                // still be non-null to reach this point.
                if (listener != null) {
                    listener.notifyResult(new TaskResult(data, requestId));
                }
            }
        } catch (Exception e) {
            // Any exception, including one caused by a null body, shows an error dialog with its
            // message and then sends an EmptyResult.
            DialogUtil.showErrorDialog(this.context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.notifyResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }
}
