/*
 * Asks the server to reset one order and reports the outcome to a ResultListener. resetFenroBex
 * puts only the order id into a SearchCriteriaDTO, sends it through OrderApi, and shows progress
 * until the asynchronous callback arrives. Both callback branches hide the progress first. Success
 * goes to handleResetResponse, which passes on the returned order id, while a transport failure, a
 * rejected response or any exception gives an EmptyResult instead.
 */
package app.order4;

import android.content.Context;

import app.api.OrderApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.FenroBexResetResponse;

import retrofit2.Call;
import retrofit2.Response;

public class FenroBexResetPresenter extends BaseTask {

    /**
     * Tag attached to every result this class delivers, computed from the class name's hash so
     * that a listener shared by several tasks can tell this result apart.
     */
    public static Integer resetTag = FenroBexResetPresenter.class.getName().hashCode();

    public FenroBexResetPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void resetFenroBex(Long orderId) {
        // A null id returns before any request or progress, so the listener gets no callback at
        // all.
        if (orderId == null) {
            return;
        }
        OrderApi api = ApiFactory.createFmcgClient(context).create(OrderApi.class);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setId(orderId);
        Call<FenroBexResetResponse> call = api.resetOrder(criteria);
        // Progress is shown only once the call is built, and each callback branch below hides it
        // again before the listener is notified.
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<FenroBexResetResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), resetTag));
                }
            }

            @Override
            public void onSuccess(Response<FenroBexResetResponse> response) {
                hideProgress();
                FenroBexResetResponse data = response.body();
                handleResetResponse(data);
            }
        });
    }

    private void handleResetResponse(FenroBexResetResponse response) {
        try {
            checkResponse(response);
            if (listener != null) {
                // The result carries the order id taken from the response, not the id that was
                // sent.
                listener.onResult(new TaskResult(response.getOrderId(), resetTag));
            }
        } catch (Exception e) {
            // Any exception, including one from checkResponse, shows its message in an error
            // dialog, and the listener still gets an EmptyResult under the same tag.
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), resetTag));
            }
        }
    }
}
