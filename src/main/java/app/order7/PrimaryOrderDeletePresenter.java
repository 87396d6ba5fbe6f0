/*
 * Deletes a primary order by id and tells the listener the outcome under resultCode. deleteOrder
 * enqueues the delete call behind a progress indicator. A response goes through
 * handleDeleteResponse, which requires a data object and then passes the response on. Other
 * outcomes end in an EmptyResult, with an error dialog when the response check fails.
 */
package app.order7;

import android.content.Context;

import app.api.PrimaryOrderService;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;

public class PrimaryOrderDeletePresenter extends BaseTask {
    public static Integer resultCode = PrimaryOrderDeletePresenter.class
            .getName()
            .hashCode();

    public PrimaryOrderDeletePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }


    private void handleDeleteResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(tag, "Data");
            }
            if (listener != null) {
                // The whole response, not its data, is the result, so the listener reads the data
                // itself.
                listener.onResult(new TaskResult(response, resultCode));
            }
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), resultCode));
            }
        }
    }

    public void deleteOrder(Long orderId) {
        PrimaryOrderService service = ApiFactory
                .createClient(context)
                .create(PrimaryOrderService.class);
        // The id goes to the service exactly as given; this method has no early return.
        Call<BaseAddResponse> call = service.delete(orderId);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {

            @Override
            public void onError(Throwable t) {
                // Progress is hidden first on both paths. A transport error yields an EmptyResult
                // with no dialog.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), resultCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleDeleteResponse(response.body());
            }

        });
    }

}
