/*
 * Posts one distributor stock transaction to the service and reports the add response to the
 * listener. addStockTransaction ignores a null DTO, enqueues the call and clears progress on
 * return. Unlike the list presenters, a transport failure also shows its message in an error
 * dialog. On success the whole response body, not just its data, is passed on once validation and
 * the data null check pass.
 */
package app.stock2;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorStockTransactionDTO;
import com.dalveno.generic.response.BaseAddResponse;

import app.api.DistributorStockService;

import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.ApiCallback;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DistributorStockPresenter extends BaseTask {
    public static Integer requestCode = DistributorStockPresenter.class.getName().hashCode();

    public DistributorStockPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    public void addStockTransaction(DistributorStockTransactionDTO dto) {
        // A null transaction starts no request and reports nothing, so the listener gets no result
        // for it.
        if (dto == null) return;
        Retrofit service = ApiFactory.createFmcgClient(context);
        DistributorStockService dsService = service.create(DistributorStockService.class);
        Call<BaseAddResponse> call = dsService.add(dto);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                DialogUtil.showMessageDialog(context, R.string.dialog_title_error, t.getMessage());
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleAddResponse(response.body());
            }
        });
    }

    private void handleAddResponse(BaseAddResponse body) {
        try {
            validateResponse(body);
            if (body.getData() == null) throw new ValidationException(name, "Data");
            // The listener receives the BaseAddResponse itself, so it reads the returned data from
            // there.
            if (listener != null) listener.onResult(new TaskResult(body, requestCode));

        } catch (Exception e) {
            // This error path mirrors the transport failure: a dialog first, then an EmptyResult.
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
        }
    }
}
