/*
 * Fetches one distributor's balance and hands it to a ResultListener, tagged with requestId.
 * loadBalance shows progress and enqueues the DistributorApi call. A transport failure sends the
 * listener an EmptyResult. A reply goes through handleBalanceResponse, which checks it and unwraps
 * its data, then either sends that data or shows an error dialog and sends an EmptyResult.
 */
package app.presenter.distributor;

import android.content.Context;

import app.core.ApiFactory;
import app.api.DistributorApi;
import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.DistributorBalanceResponse;
import com.dalveno.generic.response.DistributorBalanceResponseData;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class DistributorBalancePresenter extends BaseTask {

    /**
     * Hash of the class name, stamped on every TaskResult sent from here, so a listener serving
     * several tasks can tell which one answered.
     */
    public static Integer requestId = DistributorBalancePresenter.class.getName().hashCode();

    public DistributorBalancePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadBalance(Long distributorId) {
        // A null id returns before any progress or request, so the listener receives nothing for
        // this call.
        if (distributorId == null) return;
        DistributorApi api = ApiFactory.createClient(context).create(DistributorApi.class);
        Call<DistributorBalanceResponse> call = api.balance(distributorId);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<DistributorBalanceResponse>(context) {
            @Override
            public void onSuccess(Response<DistributorBalanceResponse> response) {
                hideProgress();
                DistributorBalanceResponse balanceResponse = response.body();
                handleBalanceResponse(balanceResponse);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        });
    }

    private void handleBalanceResponse(DistributorBalanceResponse balanceResponse) {
        DistributorBalanceResponseData data;
        try {
            checkResponse(balanceResponse);
            data = balanceResponse.getData();
            // A reply without data becomes an exception, so it takes the same
            // dialog-and-EmptyResult path as a failed checkResponse.
            if (data == null) throw new ValidationException(appContext, "Data");
            if (listener != null) listener.onResult(new TaskResult(data, requestId));
        } catch (Exception ex) {
            DialogUtil.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }
}
