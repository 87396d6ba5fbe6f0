/*
 * Sends edits to an existing dealer and reports the saved dealer's id to a ResultListener under
 * this class's request code. saveDealer shows a loading indicator, registers the Retrofit
 * editDealer call with BaseTask and queues it. handleSaveResponse then checks the response, its
 * data and its id. If any piece is missing or an exception occurs, it shows an error dialog and
 * delivers an EmptyResult, while a transport failure delivers the EmptyResult without a dialog.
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

public class DealerSaveTask extends BaseTask {
    public static Integer requestCode = DealerSaveTask.class.getName().hashCode();

    public DealerSaveTask(Context context, ResultListener listener) {
        super(context, listener);
    }


    public void saveDealer(DealerDTO dealerDTO) {
        Retrofit service = ApiFactory.createFmcgClient(context);
        // Unlike DealerAddTask, a null DTO is not skipped: an empty DealerDTO is sent, so the
        // request still runs and the listener still receives a result.
        if(dealerDTO == null){
            dealerDTO = new DealerDTO();
        }
        DealerApi api = service.create(DealerApi.class);
        Call<BaseAddResponse> call = api.editDealer(dealerDTO);
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideLoading();
                // Validation and all error reporting for a received response happen in
                // handleSaveResponse; this callback only hides the indicator and hands the body
                // over.
                handleSaveResponse(response.body());
            }
        });
    }

    private void handleSaveResponse(BaseAddResponse response) {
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
                    // Only the Long id is delivered here, whereas DealerAddTask hands the listener
                    // the whole response.
                    listener.onResult(new TaskResult(dealerId, requestCode));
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
