/*
 * Requests one record by id from DalleVikService.getDalleVikDetails and reports it under taskId.
 * fetchDetails shows progress, registers the call with addCall and enqueues it. The callback hides
 * progress before handleDetailsResponse runs checkResponse and unwraps the data block. Any
 * exception in that chain, including both ValidationExceptions, becomes an error dialog followed
 * by an EmptyResult. A network failure reports an EmptyResult directly.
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
import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.response.DistributorDalleVikDetailsResponse;
import com.dalveno.generic.response.DistributorDalleVikDetailsResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fetches one distributor returned-product record and reports its DalleVikDTO, or an
 * EmptyResult after an error dialog.
 */
public class DistributorDalleVikTask extends BaseTask {
    /**
     * Derived from the class name, so every instance of this task tags its results with the same
     * value.
     */
    public static Integer taskId = DistributorDalleVikTask.class.getName().hashCode();

    public DistributorDalleVikTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Runs inside the callback after progress is already hidden. Each path, success or exception,
     * ends in a listener call when a listener is set.
     */
    private void handleDetailsResponse(DistributorDalleVikDetailsResponse response) {
        try {
            checkResponse(response);
            DistributorDalleVikDetailsResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(entityName, "Data");
            // The payload is the single DalleVikDTO from getReturnedProducts(). A null one
            // fails with "Details", a null data block with "Data".
            DalleVikDTO details = data.getReturnedProducts();
            if (details == null) throw new ValidationException(entityName, "Details");
            if (listener != null) {
                listener.onResult(new TaskResult(details, taskId));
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

    /**
     * orderId is passed straight to getDalleVikDetails as the record id.
     */
    public void fetchDetails(Long orderId) {
        // A null id returns silently: no progress, no request and no result reach the listener.
        if (orderId == null) return;
        Retrofit client = ApiFactory.createFmcgClient(context);
        DalleVikService service = client.create(DalleVikService.class);
        Call<DistributorDalleVikDetailsResponse> call = service.getDalleVikDetails(orderId);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<DistributorDalleVikDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<DistributorDalleVikDetailsResponse> response) {
                hideProgress();
                DistributorDalleVikDetailsResponse r = response.body();
                handleDetailsResponse(r);
            }

            @Override
            public void onFailure(Throwable t) {
                // Progress is hidden on both callback paths, matching the showProgress made before
                // enqueue.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }
        });
    }
}
