/*
 * Fetches a single id from the gateway's KPI API and passes it to a ResultListener. run shows
 * progress, and registers and enqueues a request with no parameters. handleSolnoToResponse checks
 * the envelope and returns the data's id as a Long TaskResult. A missing id shows an error dialog
 * without notifying the listener, whereas a transport failure gives the listener an EmptyResult.
 */
package app.kpi;

import android.content.Context;

import app.api.KpiApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SrSolnoToDto;
import com.dalveno.generic.response.SrSolnoToResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SrSolnoToPresenter extends BaseTask {
    public static Integer requestCode = SrSolnoToPresenter.class.getName().hashCode();

    public SrSolnoToPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleSolnoToResponse(SrSolnoToResponse response) {
        try {
            checkResponse(response);
            SrSolnoToDto data = response.getData();
            // A reply without data ends here silently, with no dialog and no listener callback.
            if (data == null) return;
            Long solnoTo = data.getId();
            // Only the id is delivered; the rest of SrSolnoToDto is dropped.
            if (solnoTo == null) throw new ValidationException("List");
            if (listener != null) {
                TaskResult result = new TaskResult(solnoTo, requestCode);
                listener.onResult(result);
            }
        } catch (Exception ex) {
            // Validation failures reach the user only through this dialog; the listener is not
            // told.
            showError(R.string.dialog_title_error, ex.getMessage());
        }
    }

    @Override
    public void run() {
        Retrofit apiService = ApiFactory.createGatewayClient(context);
        Call<SrSolnoToResponse> call = apiService.create(KpiApi.class).getSrSolnoTo();
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<SrSolnoToResponse>(context) {
            @Override
            public void onResponse(Response<SrSolnoToResponse> response) {
                hideProgress();
                SrSolnoToResponse responseDto = response.body();
                handleSolnoToResponse(responseDto);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    TaskResult result = new TaskResult(new EmptyResult(), requestCode);
                    listener.onResult(result);
                }
            }
        });
    }
}
