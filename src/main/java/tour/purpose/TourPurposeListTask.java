/*
 * Loads the active tour purposes and hands the listener the list itself. load builds criteria
 * holding only the active flag, enqueues the call with progress shown, and the callback sends the
 * body to handleListResponse. A present list, even an empty one, is reported as a TaskResult
 * tagged with requestKey. Null data, a null list, a failed check or a network failure all give an
 * EmptyResult.
 */
package tour.purpose;

import android.content.Context;

import app.api.TourPurposeApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TourPurposeListDTO;
import com.dalveno.generic.response.TourPurposeListResponse;
import com.dalveno.generic.response.TourPurposeListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TourPurposeListTask extends BaseTask {
    public static Integer requestKey = TourPurposeListTask.class.getName().hashCode();

    public TourPurposeListTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Unlike the invoice tasks, the result carries the List<TourPurposeListDTO> from getContent
     * rather than the data wrapper. Any exception, including one caused by a null body, shows its
     * message in an error dialog before the EmptyResult is sent.
     */
    private void handleListResponse(TourPurposeListResponse body) {
        try {
            checkResponse(body);
            TourPurposeListResponseData data = body.getData();
            if (data == null)
                throw new ValidationException(this.appContext, "Data");
            List<TourPurposeListDTO> tourPurposeListDTOList = data.getContent();
            if (tourPurposeListDTOList == null)
                throw new ValidationException("Customer Type List");
            if (this.listener != null) {
                TaskResult result = new TaskResult(tourPurposeListDTOList, requestKey);
                listener.onResult(result);
            }
        } catch (Exception e) {
            DialogUtil.showMessage(this.context, R.string.dialog_title_error, e.getMessage());
            if (this.listener != null) {
                TaskResult result = new TaskResult(new EmptyResult(), requestKey);
                listener.onResult(result);
            }
        }
    }

    @Override
    public void load() {
        // Request
        Retrofit apiService = ApiFactory.createClient(this.context);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(true);
        Call<TourPurposeListResponse> apiCall = apiService.create(TourPurposeApi.class).listTourPurposes(searchCriteriaDTO);
        // start progress indicator
        this.showProgress();
        this.registerCall(apiCall);
        // Callback
        apiCall.enqueue(new ApiCallback<TourPurposeListResponse>(this.context) {

            @Override
            public void onFailure(Throwable throwable) {
                // stop progress indicator
                hideProgress();
                // No dialog is shown on transport failure; the listener alone learns of it through
                // an EmptyResult.
                if (TourPurposeListTask.this.listener != null) {
                    TaskResult result = new TaskResult(new EmptyResult(), requestKey);
                    TourPurposeListTask.this.listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<TourPurposeListResponse> response) {
                // stop progress indicator
                hideProgress();
                handleListResponse(response.body());
            }
        });
    }
}
