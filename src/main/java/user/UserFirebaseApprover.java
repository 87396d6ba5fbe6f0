/*
 * Posts the token set through setToken to the delete-token endpoint and passes the listener a
 * Boolean built from the reply's success flag. execute wraps the token in a UserFirebaseInfoDTO,
 * shows progress and enqueues the call, and both callbacks hide progress. A failed call, or any
 * exception while reading the reply, gives the listener an EmptyResult under requestTag. Only
 * reply problems also raise an error dialog.
 */
package user;

import android.content.Context;

import app.api.UserFirebaseInfoApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.UserFirebaseInfoDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends the Firebase token and reports the success flag of the response.
 */
public class UserFirebaseApprover extends BaseTask {

    public static Integer requestTag = UserFirebaseApprover.class.getName().hashCode();

    /**
     * Read only when execute builds the request, so setToken must be called first; otherwise the
     * DTO carries null.
     */
    String token;

    public UserFirebaseApprover(Context context, ResultListener b) {
        super(context, b);
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void execute() {
        Retrofit service = ApiFactory.createClient(context);
        UserFirebaseInfoApi api = service.create(UserFirebaseInfoApi.class);
        UserFirebaseInfoDTO userFirebaseInfoDTO = new UserFirebaseInfoDTO();
        userFirebaseInfoDTO.setToken(token);
        // The reply type is BaseApproveResponse, whose success flag becomes the task's result.
        Call<BaseApproveResponse> apiCall = api.deleteUserFirebaseToken(userFirebaseInfoDTO);
        showProgress();
        registerCall(apiCall);
        apiCall.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onSuccess(Response<BaseApproveResponse> apiResponse) {
                hideProgress();
                handleResponse(apiResponse.body());
            }

            @Override
            public void onError(Throwable t) {
                // This path shows no dialog of its own; the listener just receives an EmptyResult.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }
        });
    }

    private void handleResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            // If data is null, the getSuccess call below throws inside the try, and the catch
            // turns that into a dialog plus an EmptyResult.
            BaseApproveResponseData data = response.getData();
            if (listener != null) {
                listener.onResult(new TaskResult(Boolean.valueOf(data.getSuccess()), requestTag));
            }
        } catch (Exception ex) {
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }
}
