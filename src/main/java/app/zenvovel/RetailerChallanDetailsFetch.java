/*
 * Loads one retailer-to-dealer delivery challan by id through
 * RetailerToDealerDeliveryService.getRetailerToDealerDeliveryDetails and reports the challan DTO
 * to the ResultListener under requestTag. fetchChallan shows progress, registers the call and
 * enqueues it. The callback hides progress, then either reports an EmptyResult on failure without
 * a dialog or passes the body to handleDetailsResponse. That handler unwraps data to the challan
 * and reports it, so the listener receives the same DTO type that RetailerAdviceAdd delivers.
 */
package app.zenvovel;

import android.content.Context;

import app.core.ApiFactory;
import app.api.RetailerToDealerDeliveryService;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.EmptyResult;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;
import com.dalveno.generic.response.RetailerToDealerDeliveryDetailsResponse;
import com.dalveno.generic.response.RetailerToDealerDeliveryDetailsResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerChallanDetailsFetch extends BaseTask {


    public static Integer requestTag = RetailerChallanDetailsFetch.class.getName().hashCode();

    public RetailerChallanDetailsFetch(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The id is passed on without a null check, so the request is always sent.
     */
    public void fetchChallan(Long challanId) {
        Retrofit api = ApiFactory.createFmcgClient(context);
        Call<RetailerToDealerDeliveryDetailsResponse> apiCall = api.create(RetailerToDealerDeliveryService.class).getRetailerToDealerDeliveryDetails(challanId);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                // No dialog is shown here, unlike RetailerChallanAdd; the listener only sees an
                // EmptyResult.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<RetailerToDealerDeliveryDetailsResponse> apiResponse) {
                hideProgress();
                handleDetailsResponse(apiResponse.body());
            }
        });
    }

    private void handleDetailsResponse(RetailerToDealerDeliveryDetailsResponse retailerToDealerDeliveryDetailsResponse) {
        try {
            checkResponse(retailerToDealerDeliveryDetailsResponse);
            RetailerToDealerDeliveryDetailsResponseData data = retailerToDealerDeliveryDetailsResponse.getData();
            // A missing data object and a missing challan raise ValidationExceptions with the
            // distinct labels Data and Details.
            if (data == null) {
                throw new ValidationException(label, "Data");
            }
            RetailerToDealerDeliveryChallanDTO details = data.getRetailerToDealerDeliveryChallan();
            if (details == null) {
                throw new ValidationException(label, "Details");
            }
            // With no listener, the fetched challan is discarded after validation.
            if (listener != null) {
                listener.onResult(new TaskResult(details, requestTag));
            }
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }

}
