/*
 * Fetches a list of retailer-to-dealer delivery challans from the FMCG API, narrowed by an
 * optional filter, and hands the list to the listener. setFilter stores the filter, which execute
 * later copies into a search criteria object, so the filter must be set before execute to take
 * effect and stays in place for later runs. handleDeliveryListResponse forwards the content list
 * or reports an EmptyResult.
 */
package app.norvolia;

import android.content.Context;

import app.api.RetailerToDealerDeliveryService;
import app.core.ApiFactory;
import app.databinding.ZenvoVelFilter;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RetailerToDealerDeliveryListResponse;
import com.dalveno.generic.response.RetailerToDealerDeliveryListResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.Collections;
import java.util.List;

/**
 * Loads retailer-dealer delivery list
 */
public class ZenvoVelListLoader extends BaseTask {
    public static Integer requestId = ZenvoVelListLoader.class.getName().hashCode();
    /**
     * Optional; null means only the active flag is sent as a criterion.
     */
    private ZenvoVelFilter filter;


    public ZenvoVelListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }


    public void setFilter(ZenvoVelFilter filter) {
        this.filter = filter;
    }

    /**
     * Process retailer to dealer delivery [list] response
     *
     * @param response Response object
     */
    private void handleDeliveryListResponse(RetailerToDealerDeliveryListResponse response) {
        try {
            validateBaseResponse(response);
            RetailerToDealerDeliveryListResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            List<RetailerToDealerDeliveryChallanDTO> list = data.getContent();
            // Only a null list fails; an empty list is a valid result and reaches the listener as
            // is.
            if (list == null) throw new ValidationException(entityName, "Details");
            if (listener != null) listener.onResult(new TaskResult(list, requestId));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    /**
     * Overrides the base entry point, so this loader starts with execute() rather than a method
     * taking an argument.
     */
    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        RetailerToDealerDeliveryService service = apiService.create(RetailerToDealerDeliveryService.class);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // Set on every request, filtered or not.
        searchCriteria.setActive(true);
        if (filter != null) {
            searchCriteria.setDeliveryStatus(filter.getDeliveryStatus());
            // The filter's dates are converted with DateUtils.toApiDate; the status is copied as
            // is.
            searchCriteria.setFromDate(DateUtils.toApiDate(filter.getFromDate()));
            searchCriteria.setToDate(DateUtils.toApiDate(filter.getToDate()));
            // The market narrows the search to a single id; without one no market list is set at
            // all.
            if (filter.getMarket() != null)
                searchCriteria.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
        }
        Call<RetailerToDealerDeliveryListResponse> call = service.listRetailerToDealerDeliveries(searchCriteria);
        showProgress();
        trackCall(call);
        // Progress is hidden in both callbacks before the listener is told.
        call.enqueue(new ApiCallback<RetailerToDealerDeliveryListResponse>(context) {

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<RetailerToDealerDeliveryListResponse> response) {
                hideProgress();
                handleDeliveryListResponse(response.body());
            }
        });
    }
}
