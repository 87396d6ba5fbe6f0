/*
 * Loads a ZalsaTec list, optionally filtered by a dealer and by product ids. load() builds a
 * SearchCriteriaDTO from whichever setters were called and sends it through the client from
 * createFmcgClient. handleStockResponse then passes the content list on, or an EmptyResult, tagged
 * with requestId. Unlike MovementListTask, it validates with checkResponse and rejects a null
 * list.
 */
package app.zalsatec;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.ZalsaTecDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ZalsaTecListResponse;
import com.dalveno.generic.response.ZalsaTecListResponseData;

import app.api.ZalsaTecService;

import java.util.ArrayList;
import java.util.List;

import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.ApiCallback;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ZalsaTecTask extends BaseTask {
    /**
     * Optional; only its id is put into the criteria.
     */
    private DealerDTO dealer;
    public static Integer requestId = ZalsaTecTask.class.getName().hashCode();
    /**
     * Optional; if set, it goes into the criteria as the product id list.
     */
    private ArrayList<Long> productIds;

    public ZalsaTecTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleStockResponse(ZalsaTecListResponse response) {
        try {
            checkResponse(response);
            ZalsaTecListResponseData data = response.getData();
            if(data == null) throw new ValidationException(name, "Data");;
            List<ZalsaTecDTO> list = data.getContent();
            // A null list counts as an error here, so listeners get either a list or an
            // EmptyResult, never null.
            if(list == null) throw new ValidationException(name, "List");;
            if(listener != null) listener.onResult(new TaskResult(list, requestId));
        } catch (Exception e){
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if(listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    public void setDealer(DealerDTO dealer){
        this.dealer = dealer;
    }

    public void setProductIds(ArrayList<Long> productIds) {
        this.productIds = productIds;
    }

    @Override
    public void load() {
        // Uses createFmcgClient, a different factory from the createClient used by the movement
        // tasks.
        Retrofit service = ApiFactory.createFmcgClient(context);
        // A new criteria object is built for each load, and a field is set only when its value is
        // present. With dealer id 7 and product ids [3, 5], both are set; with neither, no setter
        // is called.
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        if(dealer != null) searchCriteria.setDealerId(dealer.getId());
        if(productIds != null) searchCriteria.setProductIdList(productIds);
        Call<ZalsaTecListResponse> call = service.create(ZalsaTecService.class).listZalsaTec(searchCriteria);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<ZalsaTecListResponse>(context) {
            @Override
            public void onResponse(Response<ZalsaTecListResponse> response) {
                hideProgress();
                handleStockResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure hides progress and sends an EmptyResult without the error
                // dialog.
                hideProgress();
                if(listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        });
    }
}
