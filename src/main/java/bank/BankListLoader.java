/*
 * Loads the bank list from the API and reports it to a ResultListener as a TaskResult tagged with
 * requestId. execute shows progress, registers the call with the base task and enqueues it, and
 * each callback hides progress before doing anything else. A failed call yields an EmptyResult. A
 * reply is validated in handleResponse, which passes on the list, or else shows an error dialog
 * and sends an EmptyResult.
 */
package bank;

import android.content.Context;

import app.core.ApiFactory;

import app.api.BankService;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BankDTO;
import com.dalveno.generic.response.BankListResponse;
import com.dalveno.generic.response.BankListResponseData;

import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class BankListLoader extends BaseTask {
    /**
     * This is the hash of BaseTask's class name; listeners compare a result's id against this
     * value to pick out bank-list results.
     */
    public static Integer requestId = BaseTask.class.getName().hashCode();

    public BankListLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    @Override
    public void execute() {
        Call<BankListResponse> call = ApiFactory.createFmcgClient(context).create(BankService.class).listBanks();
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BankListResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                BankListLoader.this.hideProgress();
                if (BankListLoader.this.listener != null) {
                    BankListLoader.this.listener.onResult(new TaskResult(new EmptyResult(), BankListLoader.requestId));
                }
            }

            @Override
            public void onSuccess(Response<BankListResponse> response) {
                BankListLoader.this.hideProgress();
                BankListLoader.this.handleResponse(response.body());
            }
        });
    }

    private void handleResponse(BankListResponse response) {
        try {
            // A missing data block or list raises ValidationException, and so do any checks inside
            // checkResponse; all of them are handled by the catch below.
            checkResponse(response);
            BankListResponseData responseData = response.getData();
            if (responseData == null) throw new ValidationException(appContext, "List");
            List<BankDTO> bankList = responseData.getList();
            if (bankList == null) throw new ValidationException(appContext, "Details");
            // An empty list passes through unchanged, and unlike the bank-account loader no
            // message is shown for it.
            if (listener != null) listener.onResult(new TaskResult(bankList, requestId));
        } catch (Exception e) {
            // The error text comes from the exception's message, and the listener is still
            // answered so it never waits without a result.
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }
}
