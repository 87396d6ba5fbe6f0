/*
 * Loads the active dealer types from the server through DealerTypeService and delivers the list to
 * a ResultListener under this class's request code. load overrides BaseTask: it sets up an
 * active-only filter, shows a loading indicator, then registers and queues the call. The success
 * callback hands the body to handleTypeListResponse, which requires response data and a non-null
 * content list. The list, which may be empty, goes to the listener. Missing pieces or exceptions
 * show an error dialog and report an EmptyResult, while a transport failure reports the
 * EmptyResult alone.
 */
package dealer;

import android.content.Context;

import app.core.ApiFactory;
import app.api.DealerTypeService;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DealerTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DealerTypeListResponse;
import com.dalveno.generic.response.DealerTypeListResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.List;

public class DealerTypeListTask extends BaseTask {
    /**
     * The code is the hash of the class name and is shared by all instances, so results from two
     * DealerTypeListTasks that use one listener carry the same code.
     */
    public static Integer requestCode= DealerTypeListTask.class.getName().hashCode();

    public DealerTypeListTask(Context context, ResultListener listener) {
        super(context, listener);
    }


    @Override
    public void load() {
        Retrofit service = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO searchCriteria =new SearchCriteriaDTO();
        // Only the active flag is set on the criteria; no other filter is applied.
        searchCriteria.setActive(true);
        DealerTypeService api = service.create(DealerTypeService.class);
        Call<DealerTypeListResponse> call = api.listDealerTypes(searchCriteria);
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<DealerTypeListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<DealerTypeListResponse> response) {
                hideLoading();
                handleTypeListResponse(response.body());
            }
        });
    }

    private void handleTypeListResponse(DealerTypeListResponse response) {
        try {
            validateResponse(response);
            DealerTypeListResponseData baseData = response.getData();
            if (baseData == null) {
                throw new ValidationException(entityName, "Data");
            }
            List<DealerTypeDTO> dealerTypeDTOS = baseData.getContent();
            if (dealerTypeDTOS == null) {
                // This uses the one-argument ValidationException with a fixed label instead of
                // entityName, and the dialog below shows that exception's message.
                throw new ValidationException("Dealer Type List");
            } else {
                if (listener != null){
                    listener.onResult(new TaskResult(dealerTypeDTOS, requestCode));
                }

            }
        } catch (Exception e){
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
