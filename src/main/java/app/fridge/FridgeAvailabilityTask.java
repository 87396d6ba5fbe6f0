/*
 * Asks the fridge service for the fridge matching a serial number and hands the resulting
 * FridgeDto to a ResultListener. fetchBySerial builds the Retrofit call, registers it with the
 * base task and enqueues it. The callback clears the progress indicator, then either reports an
 * EmptyResult on a transport error or passes the body to deliverData.
 */
package app.fridge;

import android.content.Context;

import app.core.ApiFactory;
import app.api.FridgeApi;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.FridgeDto;
import com.dalveno.generic.response.FridgeAvailabilityAndInfoBySerialResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches {@link FridgeDto} availability by serial number.
 */
public class FridgeAvailabilityTask extends BaseTask {

    /**
     * Hash of the fully qualified class name, attached to every TaskResult this task delivers so a
     * listener can tell which task answered.
     */
    public static Integer resultKey = FridgeAvailabilityTask.class.getName().hashCode();

    public FridgeAvailabilityTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void deliverData(FridgeAvailabilityAndInfoBySerialResponse response) {
        try {
            // Any exception from here on, including one thrown by the listener itself, lands in
            // the catch below, which shows its message in an error dialog and then reports an
            // EmptyResult.
            checkResponse(response);
            FridgeDto dto = response.getData();
            if (listener != null) listener.onResult(new TaskResult(dto, resultKey));
        } catch (Exception ex) {
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), resultKey));
        }
    }

    public void fetchBySerial(String serialNo) {
        // An empty serial ends the call here, with no request, no progress indicator and no
        // listener callback.
        if (StringUtils.isEmpty(serialNo)) return;
        Call<FridgeAvailabilityAndInfoBySerialResponse> call =
                ApiFactory.createClient(context).create(FridgeApi.class).getFridgeAvailabilityBySerial(serialNo);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<FridgeAvailabilityAndInfoBySerialResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), resultKey));
            }

            @Override
            public void onSuccess(Response<FridgeAvailabilityAndInfoBySerialResponse> result) {
                hideProgress();
                deliverData(result.body());
            }
        });
    }
}
