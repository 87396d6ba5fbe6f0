/*
 * Fetches a product list from DalleVikService.getReturnStockAdviceList and reports it as a
 * List<ProductDTO>. It follows the same pattern as MainStockAdviceTask but calls a different
 * service method and response type. An optional setDistributor call narrows the SearchCriteriaDTO
 * that execute builds, and active is always set to true. The callback hides progress and hands the
 * body to handleAdviceResponse. That method reports the content list, or shows an error dialog and
 * reports an EmptyResult.
 */
package app.dallevik;

import android.content.Context;

import app.api.DalleVikService;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductAdviceForReturnFromReturnStockListResponse;
import com.dalveno.generic.response.ProductAdviceForReturnFromReturnStockListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReturnStockAdviceTask extends BaseTask {
    /**
     * Same for all instances, since it is the hash of the class name.
     */
    public static Integer taskId = ReturnStockAdviceTask.class.getName().hashCode();

    /**
     * Set by setDistributor and read only in execute. If it is null, the request carries no
     * distributorId.
     */
    private DistributorDTO distributor;

    public ReturnStockAdviceTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleAdviceResponse(ProductAdviceForReturnFromReturnStockListResponse response) {
        try {
            checkResponse(response);
            ProductAdviceForReturnFromReturnStockListResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(entityName, "Data");
            List<ProductDTO> list = data.getContent();
            // A null content throws "List", while an empty list is still reported as success.
            if (list == null)
                throw new ValidationException(entityName, "List");
            if (listener != null) {
                listener.onResult(new TaskResult(list, taskId));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(
                    context,
                    R.string.dialog_title_error,
                    ex.getMessage()
            );
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskId));
            }
        }
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    @Override
    public void execute() {
        Retrofit client = ApiFactory.createFmcgClient(context);
        DalleVikService service = client.create(DalleVikService.class);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        if (distributor != null)
            criteria.setDistributorId(distributor.getId());
        Call<ProductAdviceForReturnFromReturnStockListResponse> call = service.getReturnStockAdviceList(criteria);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<ProductAdviceForReturnFromReturnStockListResponse>(context) {
            @Override
            public void onSuccess(Response<ProductAdviceForReturnFromReturnStockListResponse> response) {
                hideProgress();
                ProductAdviceForReturnFromReturnStockListResponse r = response.body();
                handleAdviceResponse(r);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // Only an EmptyResult is reported here. The error dialog appears only for
                // responses that reach handleAdviceResponse and fail there.
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }
        });
    }
}
