/*
 * Loads the details of one IMS record by id and hands the resulting ImsDetailsDTO to the listener.
 * loadDetails builds the ImsApi, shows progress, registers the call with trackCall and enqueues
 * it; the callback hides progress before handleDetailsResponse runs. A failed call reports an
 * EmptyResult without a dialog, while an exception raised while reading the body also shows an
 * error dialog.
 */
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

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ImsDetailsTask extends BaseTask {

    public static Integer taskKey = ImsDetailsTask.class.getName().hashCode();

    public ImsDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }


    /**
     * The id is passed to getImsDetails as given.
     */
    public void loadDetails(Long id) {

        // building api
        Retrofit service = ApiFactory.createClient(context);
        ImsApi api = service.create(ImsApi.class);
        Call<ImsDetailsResponse> call = api.getImsDetails(id);
        // call api
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<ImsDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<ImsDetailsResponse> response) {
                hideProgress();
                handleDetailsResponse(response.body());
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskKey));
                }
            }
        });
    }

    /**
     * After checkMicroServiceResponse returns, getData is forwarded as returned. Unlike the add
     * and edit tasks there is no data null check here, so the listener receives whatever the body
     * holds.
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
