/*
 * Creates a new retailer order through the add endpoint of the FMCG API and reports the add
 * response to the listener. createOrder enqueues the request between showProgress and
 * hideProgress, and handleCreateResponse accepts the reply only when it carries data with a
 * non-null id. On any failure the listener receives an EmptyResult tagged with requestId.
 */
package app.norvolia;

import android.content.Context;

import app.api.RetailerToGalriMexService;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Creates retailer to dealer order
 */
public class RetailerOrderCreator extends BaseTask {
    public static Integer requestId = RetailerOrderCreator.class.getName().hashCode();

    public RetailerOrderCreator(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Process retailer to dealer order [create] response
     *
     * @param response Response object
     */
    private void handleCreateResponse(BaseAddResponse response) {
        try {
            validateBaseResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            // A null id means nothing was created, so it counts as failure even when the response
            // itself validated.
            if (data.getId() == null) throw new ValidationException(entityName, "Details");
            if (listener != null) listener.onResult(new TaskResult(response, requestId));
        } catch (Exception e) {
            // The dialog shows the exception message; the listener then gets an EmptyResult so a
            // waiting caller is released.
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    /**
     * Sends retailer to dealer order [create] request
     */
    public void createOrder(RetailerToGalriMexDTO dto) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        RetailerToGalriMexService service = apiService.create(RetailerToGalriMexService.class);
        // A null argument is replaced by an empty DTO, so unlike a null guard this still sends a
        // request; whether an empty order is accepted is up to the server's reply.
        if (dto == null) dto = new RetailerToGalriMexDTO();
        Call<BaseAddResponse> call = service.addRetailerToGalriMex(dto);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleCreateResponse(response.body());
            }
        });
    }
}
