/*
 * Registers a user's Firebase token with the server and reports the id of the created record.
 * setUser and setToken fill fields that execute copies into a UserFirebaseInfoDTO before posting
 * it to addUserFirebaseInfo. On success, handleResponse requires both the data block and its id to
 * be present and delivers the id as a Long. A call error, a failed check or a missing value yields
 * an EmptyResult under requestTag, with an error dialog only for reply problems.
 */
package user;

import android.content.Context;

import app.api.UserFirebaseInfoApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserFirebaseInfoDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Saves the user's Firebase token; runs without a progress indicator.
 */
public class UserFirebaseSaver extends BaseTask {

    public static Integer requestTag = UserFirebaseSaver.class.getName().hashCode();

    /**
     * Both fields are read once in execute, so they must be set before it runs; unset fields go
     * into the request as null.
     */
    private UserDTO user;
    private String token;

    public UserFirebaseSaver(Context context, ResultListener b) {
        super(context, b);
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void execute() {
        Retrofit service = ApiFactory.createClient(context);
        UserFirebaseInfoApi api = service.create(UserFirebaseInfoApi.class);
        UserFirebaseInfoDTO userFirebaseInfoDTO = new UserFirebaseInfoDTO();
        userFirebaseInfoDTO.setUser(user);
        userFirebaseInfoDTO.setToken(token);
        Call<BaseAddResponse> apiCall = api.addUserFirebaseInfo(userFirebaseInfoDTO);
        registerCall(apiCall);
        apiCall.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> apiResponse) {
                // There is no progress to hide here, so the body goes straight to validation.
                handleResponse(apiResponse.body());
            }

            @Override
            public void onError(Throwable t) {
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }
        });
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            // Any non-null id counts as success, zero included; only a null id is rejected.
            Long id = data.getId();
            if (id == null) {
                throw new ValidationException(appContext, "Details");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(id, requestTag));
            }
        } catch (Exception ex) {
            // The dialog shows the exception's message, which for the checks above comes from the
            // ValidationException.
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }
}
