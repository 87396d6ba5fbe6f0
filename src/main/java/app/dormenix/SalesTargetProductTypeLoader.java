/*
 * Retrieves sales target achievements per product type from productTypeSalesTargetList on
 * MiscSalesTargetApi for the criteria returned by the inherited buildSearchCriteria. load shows a
 * loading indicator, passes the call to trackCall and enqueues it, returning before the reply
 * arrives; each callback hides the indicator. onProductTypeResponse validates the reply and
 * notifies the ResultListener with either the MiscSalesTargetAchievementDTO list or an
 * EmptyResult, tagged with requestId.
 */
package app.dormenix;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MiscSalesTargetAchievementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MiscSalesTargetProductTypeListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductTypeListResponseData;

import java.util.List;

import app.api.target.MiscSalesTargetApi;

import app.search.SearchCriteriaLoader;

import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SalesTargetProductTypeLoader extends SearchCriteriaLoader {

    /**
     * Tag for this loader's results, computed from the class name's hash and shared by all
     * instances.
     */
    public static Integer requestId = SalesTargetProductTypeLoader.class.getName().hashCode();

    public SalesTargetProductTypeLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void load() {
        Retrofit apiService = ApiFactory.createClient(this.context);
        SearchCriteriaDTO searchCriteria = this.buildSearchCriteria();
        final Call<MiscSalesTargetProductTypeListResponse> apiCall = apiService.create(MiscSalesTargetApi.class).productTypeSalesTargetList(searchCriteria);
        showLoading();
        trackCall(apiCall);
        apiCall.enqueue(new ApiCallback<MiscSalesTargetProductTypeListResponse>(context) {

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                //error
                if (listener != null) {
                    listener.notifyResult(new TaskResult(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onResponse(Response<MiscSalesTargetProductTypeListResponse> response) {
                hideLoading();
                MiscSalesTargetProductTypeListResponse body = response.body();
                // The body is handed over even when null; the handler below treats that as an
                // error.
                onProductTypeResponse(body);
            }
        });

    }

    private void onProductTypeResponse(MiscSalesTargetProductTypeListResponse response) {
        try {
            // If checkResponse throws, the data checks are skipped and the catch handles it.
            checkResponse(response);
            MiscSalesTargetProductTypeListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(name, "Data");
            } else if (data.getContent() == null) {
                throw new ValidationException(name, "List");
            } else {
                List<MiscSalesTargetAchievementDTO> target = data.getContent();
                if (listener != null) {
                    listener.notifyResult(new TaskResult(target, requestId));
                }
            }
        } catch (Exception e) {
            // Every exception in this method ends here. The user sees the message in an error
            // dialog, and the listener gets an EmptyResult so its request is still answered.
            DialogUtil.showErrorDialog(this.context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.notifyResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }
}
