/*
 * Looks up products and serials for a distributor and a given list of serial numbers through
 * findProductSerialForFenroBex on ProductSerialApi, and reports the ProductAndSerialDTO list to a
 * ResultListener. loadSerials takes the distributor and the serials as arguments and builds the
 * search criteria itself instead of reading stored fields. It shows a loading indicator, registers
 * the call with trackCall and enqueues it; both callbacks hide the indicator. onSerialListResponse
 * validates the reply and sends the list or an EmptyResult under requestId.
 */
package app.productserial;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductAndSerialDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductAndSerialListResponse;
import com.dalveno.generic.response.ProductAndSerialListResponseData;

import app.api.ProductSerialApi;

import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductSerialListLoader extends BaseTask {

    public static Integer requestId = ProductSerialListLoader.class.getName().hashCode();

    public ProductSerialListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadSerials(DistributorDTO distributor, List<String> serialList) {
        // Missing input returns with no request, no loading indicator and no listener call, so the
        // caller gets no result at all. A serial list that StringUtils2.isEmpty reports as empty
        // is handled the same way.
        if(distributor == null) return;
        if(StringUtils2.isEmpty(serialList)) return;
        Retrofit apiService = ApiFactory.createClient(this.context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // The query asks for active entries under this distributor's id that match the given
        // serials.
        searchCriteria.setActive(true);
        searchCriteria.setDistributorId(distributor.getId());
        searchCriteria.setSerialList(serialList);
        Call<ProductAndSerialListResponse> apiCall = apiService.create(ProductSerialApi.class).findProductSerialForFenroBex(searchCriteria);
        showLoading();
        trackCall(apiCall);
        apiCall.enqueue(new ApiCallback<ProductAndSerialListResponse>(context) {

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                //error
                if (listener != null) {
                    // A failed call is reported as an EmptyResult without a dialog.
                    listener.notifyResult(new TaskResult(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onResponse(Response<ProductAndSerialListResponse> response) {
                hideLoading();
                ProductAndSerialListResponse body = response.body();
                onSerialListResponse(body);
            }
        });
    }

    private void onSerialListResponse(ProductAndSerialListResponse response) {
        try {
            checkResponse(response);
            ProductAndSerialListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(name, "Data");
            } else if (data.getContent() == null) {
                throw new ValidationException(name, "List");
            } else {
                List<ProductAndSerialDTO> serialList = data.getContent();
                if (listener != null) {
                    listener.notifyResult(new TaskResult(serialList, requestId));
                }
            }
        } catch (Exception e) {
            // Validation or parsing errors show the message in an error dialog and still answer
            // the listener with an EmptyResult.
            DialogUtil.showErrorDialog(this.context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.notifyResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }


}
