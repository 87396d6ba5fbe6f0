/*
 * Packages locally stored log entries with the user, organisation and device details, posts them
 * to the log endpoint and reports the outcome to the ResultListener under requestTag. sendLogs
 * builds the payload into the appLog field and enqueues the call, and the reply comes back through
 * handleSendResponse, which pairs the server's success flag with that same appLog. A transport
 * failure and a rejected reply both reach the listener as an EmptyResult; a rejected reply also
 * shows an error dialog. No progress indicator is shown for this task.
 */
package app.log;

import android.content.Context;
import android.os.Build;

import app.api.AppLogService;
import app.core.ApiFactory;
import app.core.UserSession;
import app.entity.AppLogEntry;
import app.exception.ValidationException;
import app.mapper.AppLogMapper;
import app.common.DeviceEventResult;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DeviceInfo;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.AppLogDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;

import java.util.List;

/** App log send task */
public class AppLogSendTask extends BaseTask {

  /**
   * Hash of the class name, attached to every TaskResult this task emits so a listener can tell
   * its results from those of other tasks.
   */
  public static Integer requestTag = AppLogSendTask.class.getName().hashCode();

  private DeviceEventResult<AppLogDTO> response;

  public AppLogSendTask(Context context, ResultListener listener) {
    super(context, listener);
  }

  private void handleSendResponse(BaseSuccessResponse response) {
    try {
      checkResponse(response);
      BaseSuccessResponseData data = response.getData();
      if (data == null) throw new ValidationException(appContext, "Data");
      if (listener != null) {
        // Reads the appLog field set by the latest sendLogs call, so only one send should be in
        // flight per instance to keep each reply matched with its payload.
        this.response = new DeviceEventResult<>(data.getSuccess(), appLog);
        listener.onResult(new TaskResult(this.response, requestTag));
      }
    } catch (Exception e) {
      // Any failure above ends here, including a null body passed in from onResponse, which fails
      // at checkResponse or at getData. The dialog is shown even when there is no listener.
      DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
    }
  }

  private AppLogDTO appLog;

  public void sendLogs(List<AppLogEntry> logs) {
    Retrofit service = ApiFactory.createFmcgClient(context);
    // Null logs return silently: nothing is sent and the listener never receives a result.
    if (logs == null) return;
    String imeiNo = DeviceInfo.getImei(context);
    String deviceName = DeviceInfo.getDeviceName();
    appLog = new AppLogDTO();
    appLog.setUserId(UserSession.getUserId(context));
    appLog.setOsVersion(android.os.Build.VERSION.RELEASE);
    appLog.setOrgId(UserSession.getOrganizationId(context));
    appLog.setImei(imeiNo);
    appLog.setDeviceName(deviceName);
    appLog.setLogs(AppLogMapper.toLogs(logs));
    AppLogService appLogService = service.create(AppLogService.class);
    Call<BaseSuccessResponse> call = appLogService.addAppLog(appLog);
    trackCall(call);
    call.enqueue(
        new ApiCallback<BaseSuccessResponse>(context) {
          @Override
          public void onFailure(Throwable t) {
            if (listener != null) {
              listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
          }

          @Override
          public void onResponse(Response<BaseSuccessResponse> response) {
            handleSendResponse(response.body());
          }
        });
  }
}
