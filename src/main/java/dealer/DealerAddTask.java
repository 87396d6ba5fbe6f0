/*
 * Sends a new dealer to the server through the DealerApi Retrofit interface and reports the
 * outcome to a ResultListener under this class's request code. addDealer builds the client,
 * registers the call with BaseTask through addCall, and shows a loading indicator that both
 * callbacks hide. A successful HTTP response goes to handleAddResponse, which requires response
 * data carrying an id before handing the whole response to the listener. Any failure along the way
 * shows an error dialog and delivers an EmptyResult instead.
 */
package dealer;

import android.content.Context;

import app.api.DealerApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DealerAddTask extends BaseTask {
    /**
     * Computed from the fully qualified class name and shared by every instance, so a listener
     * serving several tasks can tell which kind of task a TaskResult came from.
     */
    public static Integer requestCode = DealerAddTask.class.getName().hashCode();

    public DealerAddTask(Context context, ResultListener listener) {
        super(context, listener);
    }


    public void addDealer(DealerDTO dealerDTO) {
        Retrofit service = ApiFactory.createFmcgClient(context);
        // A null DTO sends nothing: no loading indicator, no call and no listener notification, so
        // a caller waiting on the listener gets no result at all.
        if(dealerDTO != null){
            DealerApi api = service.create(DealerApi.class);
            Call<BaseAddResponse> call = api.addDealer(dealerDTO);
            showLoading();
            addCall(call);
            call.enqueue(new ApiCallback<BaseAddResponse>(context) {
                @Override
                public void onFailure(Throwable throwable) {
                    hideLoading();
                    DialogUtil.showErrorDialog(context, R.string.dialog_title_error, throwable.getMessage());
                    if (listener != null) {
                        listener.onResult(new TaskResult(new EmptyResult(), requestCode));
                    }
                }

                @Override
                public void onSuccess(Response<BaseAddResponse> response) {
                    hideLoading();
                    // Any exception raised while checking the body, including one caused by a null
                    // body, ends in handleAddResponse's catch block and becomes an error dialog
                    // plus an EmptyResult.
                    handleAddResponse(response.body());
                }
            });
        }
    }

    private void handleAddResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            BaseAddResponseData baseData = response.getData();
            if (baseData == null) {
                throw new ValidationException(entityName, "Data");
            }
            Long dealerId = baseData.getId();
            if (dealerId == null) {
                throw new ValidationException(entityName, "Details");
            } else {
                if (listener != null) {
                    // The listener receives the full BaseAddResponse rather than just the id,
                    // which is what DealerSaveTask delivers.
                    listener.onResult(new TaskResult(response, requestCode));
                }

            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
