/*
 * Sends a create request for one IMS record and reports the new record's id to the listener.
 * addRecord builds an ImsApi from ApiFactory.createClient, shows progress, registers the call with
 * trackCall and enqueues it. The callback hides progress and passes the body to handleAddResponse.
 * Every outcome reaches the listener under taskKey: the id on success, or an EmptyResult after a
 * transport failure or any exception while reading the body.
 */
package inventory;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.ImsAddRequestDto;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponseData;

import app.api.ImsApi;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ImsAddTask extends BaseTask {

    /**
     * Hash of the fully qualified class name, so a listener shared by several tasks can tell which
     * task a TaskResult came from.
     */
    public static Integer taskKey = ImsAddTask.class.getName().hashCode();

    public ImsAddTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void addRecord(ImsAddRequestDto dto) {

        Retrofit service = ApiFactory.createClient(context);
        ImsApi api = service.create(ImsApi.class);
        Call<BaseMicroServiceAddResponse> call = api.createIms(dto);

        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseMicroServiceAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseMicroServiceAddResponse> response) {
                hideProgress();
                handleAddResponse(response.body());
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskKey));
                }
            }
        });

    }

    /**
     * Any exception thrown in the try block is caught, including one from
     * checkMicroServiceResponse or from the missing-data check. Its message is shown in an error
     * dialog and the listener gets an EmptyResult, so the listener hears back for every response
     * body.
     */
    private void handleAddResponse(BaseMicroServiceAddResponse response) {
        try {
            checkMicroServiceResponse(response);
            // response body
            BaseMicroServiceAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(entityName, "Data");
            }
            // notify result
            if (listener != null) {
                listener.onResult(new TaskResult(data.getId(), taskKey));
            }
        } catch (Exception ex) {
            // handle error
            DialogUtil
                    .showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            // notify result
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskKey));
            }
        }
    }

}
