/*
 * Submits one user leave record to the server and reports back through the listener. submitLeave
 * builds the client, shows progress and enqueues the call. The callback hides progress before
 * handleAddResponse checks the reply. When a listener is set, each finished call ends in one
 * callback carrying tag, holding either the response or an EmptyResult.
 */
package leave;

import android.content.Context;

import app.api.UserLeaveApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LeaveAddPresenter extends BaseTask {

    /**
     * Class-name hash that lets a shared listener tell this task's results apart from others.
     */
    public static Integer tag = LeaveAddPresenter.class.getName().hashCode();

    public LeaveAddPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleAddResponse(BaseAddResponse response) {
        // A missing body, data block or id throws and lands in the catch. The catch shows the
        // message in an error dialog and reports EmptyResult instead of the response.
        try{
            checkStatus(response);
            BaseAddResponseData data = response.getData();
            if(data == null) throw new ValidationException(entityName,"Data");
            if (data.getId() == null) throw new ValidationException(entityName, "Details");
            if(listener != null) listener.onResult(new TaskResult(response,tag));
        }catch (Exception e) {
                DialogUtil.showErrorDialog(context,R.string.dialog_title_error,e.getMessage());
            if(listener != null) listener.onResult(new TaskResult(new EmptyResult(),tag));
        }
    }

    public void submitLeave(UserLeaveDTO userLeaveDTO) {
        Retrofit clientService = ApiFactory.createFmcgClient(context);
        UserLeaveDTO dto = userLeaveDTO;
        // A null argument still sends a request, using a fresh empty UserLeaveDTO.
        if(dto == null) {
            dto = new UserLeaveDTO();
        }
        UserLeaveApi api = clientService.create(UserLeaveApi.class);
        Call<BaseAddResponse> call = api.editUserLeave(dto);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // A network failure reports EmptyResult without an error dialog from this class.
                hideProgress();
                if(listener != null) listener.onResult(new TaskResult(new EmptyResult(),tag));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleAddResponse(response.body());
            }
        });
    }
}
