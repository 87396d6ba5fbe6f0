/*
 * Loads active transport modes from the server and reports the list, or an EmptyResult when
 * anything fails, to a ResultListener under this class's tag. fetchTransportModes enqueues the
 * request. Its callback hides progress before passing the body to handleResponse for checking.
 */
package transportmode;

import android.content.Context;

import app.api.TransportModeApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TransportModeDTO;
import com.dalveno.generic.response.TransportModeListResponse;
import com.dalveno.generic.response.TransportModeListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

public class TransportModeLoader extends BaseTask {

    /**
     * Hash of the fully qualified class name; a listener compares the TaskResult tag with it to
     * tell this task's results from others.
     */
    public static Integer tag = TransportModeLoader.class.getName().hashCode();

    public TransportModeLoader(Context context, ResultListener listener){
        super(context, listener);
    }

    /**
     * A null body, missing data or a null content list all end in the catch: an error dialog, then
     * EmptyResult, so the listener gets one result on either path; an empty list passes through as
     * a normal result.
     */
    private void handleResponse(TransportModeListResponse response) {
        try {
            checkResponse(response);
            TransportModeListResponseData data = response.getData();
            if(data == null) throw new ValidationException(entityName, "Data");
            List<TransportModeDTO> transportModeDTOList = data.getContent();
            if(transportModeDTOList == null) throw new ValidationException(entityName, "List");
            if(listener != null) listener.onResult(new TaskResult(transportModeDTOList, tag));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if(listener != null) listener.onResult(new TaskResult(new EmptyResult(), tag));
        }
    }

    @Override
    public void fetchTransportModes() {
        Retrofit retrofit = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO requestObject = new SearchCriteriaDTO();
        requestObject.setActive(true);
        final String responseFields = "Id,Name,Cost,IsPercentage";
        requestObject.setResponseFields(responseFields);
        TransportModeApi api = retrofit.create(TransportModeApi.class);
        Call<TransportModeListResponse> call = api.listTransportModes(requestObject);
        // Progress is shown before the call is enqueued and hidden first in both callbacks, before
        // any result is sent.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<TransportModeListResponse>(context) {
            @Override
            public void onSuccess(Response<TransportModeListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                // On a network error only EmptyResult is sent; no dialog is shown here, unlike a
                // bad response.
                if(listener != null) listener.onResult(new TaskResult(new EmptyResult(), tag));
            }
        });
    }
}
