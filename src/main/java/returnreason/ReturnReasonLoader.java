/*
 * Fetches return reasons from the server as a BaseTask and hands the list, or an EmptyResult on
 * any failure, to a ResultListener tagged with this class's tag. fetchReturnReasons builds and
 * enqueues the call. Its callback hides progress and passes the body to handleResponse, which
 * validates it before reporting.
 */
package returnreason;

import android.content.Context;

import app.api.ReturnReasonApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ReturnReasonDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ReturnReasonListResponse;
import com.dalveno.generic.response.ReturnReasonListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

public class ReturnReasonLoader extends BaseTask {
    /**
     * Hash of the fully qualified class name; a listener compares the TaskResult tag with it to
     * know which task answered.
     */
    public static Integer tag = ReturnReasonLoader.class.getName().hashCode();

    public ReturnReasonLoader(Context context, ResultListener listener){
        super(context, listener);
    }

    /**
     * Any exception in the try, including a null body, missing data or a null list, shows an error
     * dialog and still sends EmptyResult, so the listener hears back once either way; an empty
     * list is passed on as a normal result.
     */
    private void handleResponse(ReturnReasonListResponse response) {
        try {
            checkResponse(response);
            ReturnReasonListResponseData data = response.getData();
            if(data == null) throw new ValidationException(entityName, "Data");
            List<ReturnReasonDTO> returnReasonDTOList = data.getContent();
            if(returnReasonDTOList == null) throw new ValidationException(entityName, "List");
            if(listener != null) listener.onResult(new TaskResult(returnReasonDTOList, tag));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if(listener != null) listener.onResult(new TaskResult(new EmptyResult(), tag));
        }
    }

    public void fetchReturnReasons(boolean active){
        Retrofit retrofit = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        // The criteria's active flag is true in both branches; the active argument only chooses
        // between listReturnReasons and listAllReturnReasons.
        searchCriteriaDTO.setActive(true);
        ReturnReasonApi returnReasonApi = retrofit.create(ReturnReasonApi.class);
        Call<ReturnReasonListResponse> call;
        if(active) call = returnReasonApi.listReturnReasons(searchCriteriaDTO);
        else call = returnReasonApi.listAllReturnReasons(searchCriteriaDTO);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<ReturnReasonListResponse>(context) {
            @Override
            public void onSuccess(Response<ReturnReasonListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                // A network failure sends EmptyResult to the listener but shows no dialog here,
                // unlike a bad response.
                if(listener != null) listener.onResult(new TaskResult(new EmptyResult(), tag));
            }
        });
    }

}
