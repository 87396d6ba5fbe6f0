/*
 * Fetches one dealer by id from the server and delivers its DealerDTO to a ResultListener tagged
 * with this class's request code. fetchDealer shows a loading indicator, registers the Retrofit
 * call with BaseTask and queues it, and both callbacks hide the indicator. handleDetailsResponse
 * unwraps the response data and then the dealer, treating each missing level as a
 * ValidationException. The listener therefore gets either the DTO or an EmptyResult.
 */
package dealer;

import android.content.Context;

import app.api.DealerApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.response.DealerDetailsResponse;
import com.dalveno.generic.response.DealerDetailsResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DealerDetailsTask extends BaseTask {
    public static Integer requestCode = DealerDetailsTask.class.getName().hashCode();

    public DealerDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }


    public void fetchDealer(Long dealerId) {
        Retrofit service = ApiFactory.createFmcgClient(context);
        DealerApi api = service.create(DealerApi.class);
        Call<DealerDetailsResponse> call = api.getDealer(dealerId);
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<DealerDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                // A transport failure shows no dialog, unlike an invalid response; the listener
                // only gets an EmptyResult.
                hideLoading();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<DealerDetailsResponse> response) {
                hideLoading();
                handleDetailsResponse(response.body());
            }
        });
    }

    private void handleDetailsResponse(DealerDetailsResponse response) {
        try {
            validateResponse(response);
            DealerDetailsResponseData baseData = response.getData();
            if (baseData == null) {
                throw new ValidationException(entityName, "Data");
            }
            // Both levels are checked, so a response that has data but no dealer is reported as a
            // "Details" validation error instead of passing null to the listener.
            DealerDTO dealerDTO = baseData.getDealer();
            if (dealerDTO == null) {
                throw new ValidationException(entityName, "Details");
            } else {
                if (listener != null) {
                    // On success the payload is the DealerDTO itself, while every failure path
                    // uses an EmptyResult, so listeners can tell the two apart by the payload
                    // type.
                    listener.onResult(new TaskResult(dealerDTO, requestCode));
                }

            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
