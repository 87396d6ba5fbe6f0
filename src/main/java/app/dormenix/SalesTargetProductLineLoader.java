/*
 * Fetches product-line sales target achievements through productLineSalesTargetList on
 * MiscSalesTargetApi and delivers them to a ResultListener. load turns the inherited
 * buildSearchCriteria into the request, shows a loading indicator, hands the call to trackCall and
 * enqueues it. On failure or response the indicator is hidden before anything else.
 * onProductLineResponse then reports the content list or, after an error dialog, an EmptyResult,
 * both tagged with requestId.
 */
package app.dormenix;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MiscSalesTargetAchievementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MiscSalesTargetProductLineListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductLineListResponseData;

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

public class SalesTargetProductLineLoader extends SearchCriteriaLoader {

    /**
     * Derived from the class name, so every instance tags its results with the same value.
     */
    public static Integer requestId = SalesTargetProductLineLoader.class.getName().hashCode();

    public SalesTargetProductLineLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void load() {
        Retrofit apiService = ApiFactory.createClient(this.context);
        SearchCriteriaDTO searchCriteria = this.buildSearchCriteria();
        final Call<MiscSalesTargetProductLineListResponse> apiCall = apiService.create(MiscSalesTargetApi.class).productLineSalesTargetList(searchCriteria);
        showLoading();
        trackCall(apiCall);
        apiCall.enqueue(new ApiCallback<MiscSalesTargetProductLineListResponse>(context) {

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                //error
                if (listener != null) {
                    // A transport failure yields an EmptyResult and no dialog; without a listener
                    // nothing is reported at all.
                    listener.notifyResult(new TaskResult(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onResponse(Response<MiscSalesTargetProductLineListResponse> response) {
                hideLoading();
                MiscSalesTargetProductLineListResponse body = response.body();
                onProductLineResponse(body);
            }
        });

    }

    private void onProductLineResponse(MiscSalesTargetProductLineListResponse response) {
        try {
            checkResponse(response);
            MiscSalesTargetProductLineListResponseData data = response.getData();
            // A reply without a data block or without its content list is raised as a
            // ValidationException naming the missing part, then handled by the catch below.
            if (data == null) {
                throw new ValidationException(name, "Data");
            } else if (data.getContent() == null) {
                throw new ValidationException(name, "List");
            } else {
                List<MiscSalesTargetAchievementDTO> target = data.getContent();
                // The listener receives the server's list as returned, including when it is empty.
                if (listener != null) {
                    listener.notifyResult(new TaskResult(target, requestId));
                }
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(this.context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.notifyResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }
}
