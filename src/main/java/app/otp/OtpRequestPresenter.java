/*
 * Asks the OTP API to send an OTP for the phone number stored by setPhoneNumber, which must be
 * called before requestOtp. A loading indicator is shown while the tracked call runs, and both
 * callbacks hide it first. A validated response passes the server's boolean success flag to the
 * listener. A bad or missing body shows an error dialog and passes an EmptyResult, while a network
 * failure passes an EmptyResult with no dialog.
 */
package app.otp;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OtpDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;

import app.api.OtpApi;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OtpRequestPresenter extends BaseTask {

    public static Integer requestCode = OtpRequestPresenter.class.getName().hashCode();

    private String phoneNumber;

    public OtpRequestPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void requestOtp(OtpDTO otp) {
        Retrofit service = ApiFactory.createFmcgClient(context);
        OtpApi api = service.create(OtpApi.class);
        // phoneNumber is read here, at request time, so it is null unless setPhoneNumber ran
        // earlier.
        Call<BaseSuccessResponse> call = api.sendOtp(phoneNumber, otp);
        showLoading();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onResponse(Response<BaseSuccessResponse> response) {
                hideLoading();
                handleOtpResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                if(listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }
        });
    }

    private void handleOtpResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if(data == null) throw new ValidationException(name, "Data");
            boolean success = data.getSuccess();
            if(listener != null) {
                listener.onResult(new TaskResult(success, requestCode));
            }
        } catch (Exception ex) {
            // The dialog appears only for problems found in the response body; onFailure above
            // reports to the listener without one.
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
