package inventory;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ImsDetailsDTO;
import com.dalveno.generic.response.ImsDetailsResponse;

import app.api.ImsApi;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import zc.b_2;
import zc.t_2;
import zc.u_2;

/**
 * Loads a single IMS record by id.
 */
public class ImsDetailsTask extends BaseTask {

    public static Integer taskKey = ImsDetailsTask.class.getName().hashCode();

    public ImsDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }


    /**
     * The id goes into the request unchanged, null included.
     */
    public void loadDetails(Long id) {

        // building api
        u_2 service = ApiFactory.createClient(context);
        ImsApi api = service.b(ImsApi.class);
        b_2<ImsDetailsResponse> call = api.getImsDetails(id);
        // call api
        showProgress();
        trackCall(call);
        call.g(new ApiCallback<ImsDetailsResponse>(context) {
            @Override
            public void onSuccess(t_2<ImsDetailsResponse> response) {
                hideProgress();
                handleDetailsResponse(response.a());
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                // A transport failure sends only an EmptyResult, with no dialog.
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskKey));
                }
            }
        });
    }

    /**
     * The data is passed on without a null check, so a listener can get a null payload after the
     * envelope check passes.
     */
    private void handleDetailsResponse(ImsDetailsResponse response) {
        try {
            checkMicroServiceResponse(response);
            // response body
            ImsDetailsDTO data = response.getData();
            // notify result
            if (listener != null) listener.onResult(new TaskResult(data, taskKey));
        } catch (Exception ex) {
            // handle error
            DialogUtil
                    .showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            // notify result
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskKey));
            }
        }
    }

}
