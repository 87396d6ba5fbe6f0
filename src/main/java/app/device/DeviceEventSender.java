/*
 * Sends one batch of device events to the app event log service and reports the outcome to the
 * listener under requestCode. sendEvents builds a DeviceEventDto from the region list plus the OS
 * release, IMEI and device name, then enqueues the tracked call. The response callback puts the
 * deviceEvent field back to its snapshot before handleSendResult validates the body. The handler
 * then pairs the server's success flag with the sent DTO in a DeviceEventResult. A network
 * failure, or any exception while validating, delivers an EmptyResult instead.
 */
package app.device;

import android.content.Context;
import android.os.Build;

import app.core.EventConverter;
import app.core.ApiFactory;

import com.dalveno.generic.dto.microservice.DeviceEventDto;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;

import java.util.List;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.common.DeviceEventResult;

import app.visit2.DeviceInfo;
import app.visit2.StringUtils2;

import app.model2.Region;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.api.AppEventLogService;

public class DeviceEventSender extends BaseTask {

    /**
     * Hash of the fully qualified class name, so a listener shared by several tasks can tell this
     * task's results apart.
     */
    public static Integer requestCode = DeviceEventSender.class.getName().hashCode();

    private DeviceEventResult<DeviceEventDto> result;
    private DeviceEventDto deviceEvent;

    public DeviceEventSender(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    public void sendEvents(List<Region> regionList) {
        // When StringUtils2.isEmpty judges the region list empty, nothing is sent and the listener
        // is not called.
        if(StringUtils2.isEmpty(regionList)) return;
        Retrofit service = ApiFactory.createFmcgClient(context);
        String imei = DeviceInfo.getImei(context);
        String deviceName = DeviceInfo.getDeviceName();
        deviceEvent = new DeviceEventDto();
        deviceEvent.setOsVersion(Build.VERSION.RELEASE);
        deviceEvent.setImei(imei);
        deviceEvent.setDeviceName(deviceName);
        deviceEvent.setEvents(EventConverter.toEventList(regionList));
        // Local copy of the DTO for this request. A later sendEvents call replaces the deviceEvent
        // field, and the callback restores this copy so the result reports the events this
        // response answers.
        final DeviceEventDto sentEvent = deviceEvent;
        Call<BaseSuccessResponse> call = service.create(AppEventLogService.class).addAppEventLog(deviceEvent);
        trackCall(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onResponse(Response<BaseSuccessResponse> response) {
                deviceEvent = sentEvent;
                handleSendResult(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                if(listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }
        });
    }

    private void handleSendResult(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData responseData = response.getData();
            // Missing data is thrown so the catch below turns it into an EmptyResult, the same
            // outcome as a failed checkResponse.
            if(responseData == null) throw new ValidationException(name, "Data");
            if(listener != null) {
                result = new DeviceEventResult<>(responseData.getSuccess(), deviceEvent);
                listener.onResult(new TaskResult(result, requestCode));
            }
        } catch (Exception ex) {
            if(listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
