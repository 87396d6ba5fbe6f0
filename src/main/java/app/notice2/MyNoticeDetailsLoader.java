/*
 * Loads one notice from the notice board service and passes its DTO to the listener. loadDetails
 * uses the general API client, not the FMCG one, shows progress and enqueues the call;
 * handleDetailsResponse runs validateResponse and forwards the data. Any failure reaches the
 * listener as an EmptyResult tagged with requestId.
 */
package app.notice2;

import android.content.Context;

import app.api.NoticeBoardService;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MyNoticeDTO;
import com.dalveno.generic.response.MyNoticeDetailsResponse;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class MyNoticeDetailsLoader extends BaseTask {
    public static Integer requestId = MyNoticeDetailsLoader.class.getName().hashCode();

    public MyNoticeDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleDetailsResponse(MyNoticeDetailsResponse response) {
        try {
            // This check is validateResponse, not the validateBaseResponse used by the retailer
            // tasks; the response's data is the notice DTO itself, with no inner wrapper to
            // unwrap.
            validateResponse(response);
            MyNoticeDTO data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            if (listener != null) listener.onResult(new TaskResult(data, requestId));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    public void loadDetails(Long id) {
        // The id goes to the service without a null check.
        NoticeBoardService service = ApiFactory.createClient(context).create(NoticeBoardService.class);
        Call<MyNoticeDetailsResponse> call = service.getMyNoticeDetails(id);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<MyNoticeDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // Transport failures report an empty result without a dialog from this class.
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<MyNoticeDetailsResponse> response) {
                hideProgress();
                handleDetailsResponse(response.body());
            }
        });
    }
}
