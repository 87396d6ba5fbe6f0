/*
 * Submits an order DTO to the order API through the Fmcg client and reports the id the server
 * assigns. saveOrder registers and enqueues the call with a progress indicator shown.
 * handleAddResponse accepts the reply only if it carries a data object with a non-null id, which
 * goes to the listener as the TaskResult payload. Network failures and bad bodies both show an
 * error dialog and deliver an EmptyResult under the same tag.
 */
package app.order4;

import android.content.Context;

import app.core.ApiFactory;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.api.OrderApi;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexSaver extends BaseTask {
    /**
     * Class-name hash that marks every result from this saver, so a shared listener can tell it
     * apart from other tasks.
     */
    public static Integer tag = FenroBexSaver.class.getName().hashCode();

    public FenroBexSaver(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The success payload is the new Long id, not the DTO. A missing data object or id raises
     * ValidationException, which the catch turns into an error dialog and an EmptyResult.
     */
    private void handleAddResponse(BaseAddResponse tResponse) {
        try {
            validateResponse(tResponse);
            BaseAddResponseData responseData = tResponse.getData();
            if (responseData == null) throw new ValidationException(appContext, "Data");
            Long orderId = responseData.getId();
            if (orderId != null) {
                if (listener != null) {
                    TaskResult taskResult = new TaskResult(orderId, tag);
                    listener.onResult(taskResult);
                }
            } else {
                throw new ValidationException(appContext, "Details");
            }
        } catch (Exception ex) {
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                TaskResult taskResult = new TaskResult(new EmptyResult(), tag);
                listener.onResult(taskResult);
            }
        }
    }

    public void saveOrder(FenroBexDTO dto) {
        // A null DTO sends nothing and produces no callback at all.
        if (dto == null) return;
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        Call<BaseAddResponse> call = apiService.create(OrderApi.class).addOrder(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // Unlike the report loaders in this package, a transport failure here is shown to
                // the user with the throwable's message before the empty result is sent.
                DialogUtil.showMessageDialog(context, R.string.dialog_title_error, t.getMessage());
                if (listener != null) {
                    TaskResult taskResult = new TaskResult(new EmptyResult(), tag);
                    listener.onResult(taskResult);
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                // The indicator is cleared before the body is read, so it goes away even when
                // handling the reply then fails.
                hideProgress();
                BaseAddResponse tResponse = response.body();
                handleAddResponse(tResponse);
            }
        });
    }
}
