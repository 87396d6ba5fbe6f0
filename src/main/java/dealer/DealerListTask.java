/*
 * Loads the list of active dealers from the server and hands it to a ResultListener under this
 * class's request code. load overrides BaseTask: it builds a search filter, shows a loading
 * indicator, registers the call with BaseTask and queues it. The success callback passes the body
 * to handleListResponse, which walks from the response to its data and then to the content list.
 * If any level is missing or an exception occurs, it shows an error dialog and reports an
 * EmptyResult. Transport failures skip the dialog and report only the EmptyResult.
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
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DealerListResponse;
import com.dalveno.generic.response.DealerListResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.List;

public class DealerListTask extends BaseTask {
    public static Integer requestCode = DealerListTask.class.getName().hashCode();

    public DealerListTask(Context context, ResultListener listener) {
        super(context, listener);
    }


    @Override
    public void load() {
        Retrofit service = ApiFactory.createFmcgClient(context);
        // Only the active flag is set on the criteria, so the request asks for active dealers with
        // no other filter.
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        DealerApi api = service.create(DealerApi.class);
        Call<DealerListResponse> call = api.listDealers(searchCriteria);
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<DealerListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<DealerListResponse> response) {
                hideLoading();
                // The body may be null here. Whatever is thrown while handling it is caught in
                // handleListResponse, so the listener still gets a result.
                handleListResponse(response.body());
            }
        });
    }

    private void handleListResponse(DealerListResponse response) {
        try {
            validateResponse(response);
            DealerListResponseData baseData = response.getData();
            if (baseData == null) {
                throw new ValidationException(entityName, "Data");
            }
            List<DealerDTO> dealerDTOs = baseData.getContent();
            // An empty list passes this check and is delivered to the listener as is; only null
            // content counts as an error.
            if (dealerDTOs == null) {
                throw new ValidationException(entityName, "List");
            } else {
                if (listener != null) {
                    listener.onResult(new TaskResult(dealerDTOs, requestCode));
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
