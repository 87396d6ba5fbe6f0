/*
 * Looks up products with their serials for given serial numbers within one distributor through
 * DalleVikService.getProductAndSerialList. fetchBySerials checks both inputs, puts them into a
 * SearchCriteriaDTO with active set to true, and enqueues the call under progress.
 * handleListResponse then reports the List<ProductAndSerialDTO> found in the response data. A
 * rejected response produces an error dialog and an EmptyResult. A network failure produces only
 * an EmptyResult.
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
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ProductAndSerialDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductAndSerialListResponse;
import com.dalveno.generic.response.ProductAndSerialListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductAndSerialListTask extends BaseTask {
    /**
     * Tag on each TaskResult, computed once from the class name.
     */
    public static Integer taskId = ProductAndSerialListTask.class.getName().hashCode();

    public ProductAndSerialListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleListResponse(ProductAndSerialListResponse response) {
        try {
            checkResponse(response);
            ProductAndSerialListResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(entityName, "Data");
            List<ProductAndSerialDTO> list = data.getContent();
            // A null content fails with "List", but an empty list passes through as a result.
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

    public void fetchBySerials(List<String> serials, Long distributorId) {
        // Both guards return before showProgress. When StringUtils2.isEmpty reports the serials
        // empty, or distributorId is null, no request is made and the listener hears nothing.
        if (StringUtils2.isEmpty(serials)) return;
        if (distributorId == null) return;
        Retrofit client = ApiFactory.createFmcgClient(context);
        DalleVikService service = client.create(DalleVikService.class);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        dto.setActive(true);
        dto.setDistributorId(distributorId);
        // The serial list is passed into the criteria as given, with no filtering here.
        dto.setSerialList(serials);
        Call<ProductAndSerialListResponse> call = service.getProductAndSerialList(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<ProductAndSerialListResponse>(context) {
            @Override
            public void onSuccess(Response<ProductAndSerialListResponse> response) {
                hideProgress();
                ProductAndSerialListResponse r = response.body();
                handleListResponse(r);
            }

            @Override
            public void onFailure(Throwable t) {
                // Network failures report an EmptyResult without the dialog shown by
                // handleListResponse.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }
        });
    }
}
