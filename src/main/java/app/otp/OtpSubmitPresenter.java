/*
 * Adds or updates an OTP record on the server and reports the record id the server returns.
 * setUpdating and setRecordId choose the endpoint and must be set before submitOtp: with updating
 * true the record at recordId is updated, otherwise a new one is added. The listener gets the Long
 * id on success and an EmptyResult otherwise. Both network failures and rejected responses also
 * show an error dialog.
 */
package app.otp;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OtpDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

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

public class OtpSubmitPresenter extends BaseTask {

    public static Integer requestCode = OtpSubmitPresenter.class.getName().hashCode();

    private boolean updating;
    private String recordId;

    public OtpSubmitPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void submitOtp(OtpDTO otp) {
        Retrofit service = ApiFactory.createFmcgClient(context);
        // A null OTP returns before loading is shown, so neither the listener nor a dialog is
        // triggered, and the client built above goes unused.
        if(otp == null) return;
        OtpApi api = service.create(OtpApi.class);
        Call<BaseAddResponse> call;
        // updating starts false, so without setUpdating(true) the add endpoint is used and
        // recordId is ignored.
        if(updating) {
            call = api.updateOtp(recordId, otp);
        } else {
            call = api.addOtp(otp);
        }
        showLoading();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onResponse(Response<BaseAddResponse> response) {
                hideLoading();
                handleAddResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                // Unlike the OTP request task, a network failure here shows the throwable's
                // message in a dialog before the listener is told.
                DialogUtil.showErrorDialog(context, R.string.dialog_title_error, t.getMessage());
                if(listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }
        });
    }

    private void handleAddResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if(data == null) throw new ValidationException(name, "Data");
            Long id = data.getId();
            // Data without an id counts as failure, so the listener never receives a null id.
            if(id == null) throw new ValidationException(name, "Details");
            if(listener != null) {
                listener.onResult(new TaskResult(id, requestCode));
            }
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }
}
