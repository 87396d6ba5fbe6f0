/*
 * Fetches the active credit options over the API and hands them to the result listener, tagged
 * with requestTag. execute builds the client, sends criteria with active set to true, shows
 * progress and enqueues the call. A successful reply goes to handleResponse, which validates it
 * and delivers the list. A network error or a failed check delivers an EmptyResult under the same
 * tag instead, so a non-null listener hears back once per call whatever the outcome.
 */
package credit;

import android.content.Context;

import app.api.CreditOptionApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CreditOptionDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CreditOptionListResponse;
import com.dalveno.generic.response.CreditOptionListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreditOptionLoader extends BaseTask {

    /**
     * Derived from the hash of the fully qualified class name, so a listener shared by several
     * tasks can tell from the TaskResult tag which task answered.
     */
    public static Integer requestTag = CreditOptionLoader.class.getName().hashCode();

    public CreditOptionLoader(Context context, ResultListener b) {
        super(context, b);
    }

    @Override
    public void execute() {
        Retrofit service = ApiFactory.createClient(context);
        CreditOptionApi api = service.create(CreditOptionApi.class);

        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(Boolean.TRUE);
        Call<CreditOptionListResponse> apiCall = api.getCreditOptionList(criteria);
        showProgress();
        registerCall(apiCall);
        apiCall.enqueue(new ApiCallback<CreditOptionListResponse>(context) {
            @Override
            public void onSuccess(Response<CreditOptionListResponse> apiResponse) {
                // Progress is hidden first in both callbacks, so the indicator shown before
                // enqueueing is dismissed on either path.
                hideProgress();
                handleResponse(apiResponse.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }
        });
    }

    /**
     * An empty but non-null list counts as success and is delivered as is. Only a missing data
     * block or list is rejected. Any exception, including one from checkResponse, shows an error
     * dialog before the EmptyResult is sent.
     */
    private void handleResponse(CreditOptionListResponse response) {
        try {
            checkResponse(response);
            CreditOptionListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            List<CreditOptionDTO> list = data.getContent();
            if (list == null) {
                throw new ValidationException(appContext, "List");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(list, requestTag));
            }
        } catch (Exception ex) {
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }
}
