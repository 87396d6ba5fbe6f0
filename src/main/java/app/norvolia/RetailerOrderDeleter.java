/*
 * Deletes a retailer order by id through the FMCG API and reports the reply to the listener.
 * deleteOrder enqueues the call with progress shown, and handleDeleteResponse checks it before
 * passing the whole response on. The add-style response type is reused for the delete reply.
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
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 *  Deletes retailer order
 * */
public class RetailerOrderDeleter extends BaseTask {
    /**
     * Result tag: the hash of this class's fully qualified name.
     */
    public static Integer requestId = RetailerOrderDeleter.class.getName().hashCode();

    public RetailerOrderDeleter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Process retailer to dealer order [delete] response
     *  @param response Response object
     */
    private void handleDeleteResponse(BaseAddResponse response) {
        try {
            validateBaseResponse(response);
            BaseAddResponseData data = response.getData();
            // Only the presence of data is checked here; no id or success flag is read, so any
            // validated reply with data counts as a successful delete.
            if (data == null) throw new ValidationException(entityName, "Data");
            if (listener != null) listener.onResult(new TaskResult(response, requestId));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    /**
     * Sends retailer to dealer order [delete] request
     * */
    public void deleteOrder(Long orderId) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        RetailerToGalriMexService service = apiService.create(RetailerToGalriMexService.class);
        // orderId goes to the service as given, with no null check beforehand.
        Call<BaseAddResponse> call = service.deleteRetailerToGalriMex(orderId);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // A transport failure shows no dialog of its own in this class and just reports an
                // EmptyResult.
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleDeleteResponse(response.body());
            }
        });
    }
}
