/*
 * Loads one retailer order's details from the FMCG API and delivers the order DTO to the listener.
 * loadOrderDetails builds and enqueues the get call, and handleOrderDetailsResponse unwraps
 * response, data and DTO, rejecting any null level. The listener thus gets either a
 * RetailerToGalriMexDTO or an EmptyResult, both tagged with requestId, so it can branch on the
 * payload type.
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
import com.dalveno.generic.response.RetailerToGalriMexDetailsResponse;
import com.dalveno.generic.response.RetailerToGalriMexDetailsResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads retailer to dealer order details
 */
public class RetailerOrderDetailsLoader extends BaseTask {
    /**
     * Hash of the fully qualified class name, used to tag results.
     */
    public static Integer requestId = RetailerOrderDetailsLoader.class.getName().hashCode();

    public RetailerOrderDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Process retailer to dealer order details [get] response
     *
     * @param response Response object
     */
    private void handleOrderDetailsResponse(RetailerToGalriMexDetailsResponse response) {
        try {
            validateBaseResponse(response);
            RetailerToGalriMexDetailsResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            // Only the inner DTO is forwarded; the response wrapper and its data object are
            // dropped once checked.
            RetailerToGalriMexDTO dto = data.getRetailerToGalriMex();
            if (dto == null) throw new ValidationException(entityName, "Details");
            if (listener != null) listener.onResult(new TaskResult(dto, requestId));
        } catch (Exception e) {
            // The dialog text comes from the exception: the validation label for a missing level,
            // or whatever else was thrown.
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    /**
     * Sends retailer to dealer order details [get] request
     *
     * @param orderId Order identity
     */
    public void loadOrderDetails(Long orderId) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        RetailerToGalriMexService service = apiService.create(RetailerToGalriMexService.class);
        // No null check on orderId; the id is handed straight to the service.
        Call<RetailerToGalriMexDetailsResponse> call = service.getRetailerToGalriMexDetails(orderId);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<RetailerToGalriMexDetailsResponse>(context) {

            @Override
            public void onFailure(Throwable t) {
                // Hidden first so the indicator is down before the listener sees the empty result.
                hideProgress();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<RetailerToGalriMexDetailsResponse> response) {
                hideProgress();
                handleOrderDetailsResponse(response.body());
            }
        });
    }
}
