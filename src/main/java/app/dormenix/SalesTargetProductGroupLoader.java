/*
 * Loads sales target achievements broken down by product group from productGroupSalesTargetList on
 * MiscSalesTargetApi and reports them to a ResultListener. The request body comes from the
 * inherited buildSearchCriteria. The loading indicator is shown before enqueueing and hidden in
 * whichever callback runs. onProductGroupResponse validates the reply and sends either the content
 * list or an EmptyResult, each under requestId.
 */
package app.dormenix;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MiscSalesTargetAchievementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MiscSalesTargetProductGroupListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductGroupListResponseData;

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

public class SalesTargetProductGroupLoader extends SearchCriteriaLoader {

    /**
     * The same for every instance of this class; listeners can match it against the id carried by
     * each TaskResult to route the reply.
     */
    public static Integer requestId = SalesTargetProductGroupLoader.class.getName().hashCode();

    public SalesTargetProductGroupLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void load() {
        Retrofit apiService = ApiFactory.createClient(this.context);
        SearchCriteriaDTO searchCriteria = this.buildSearchCriteria();
        final Call<MiscSalesTargetProductGroupListResponse> apiCall = apiService.create(MiscSalesTargetApi.class).productGroupSalesTargetList(searchCriteria);
        showLoading();
        trackCall(apiCall);
        // Enqueued asynchronously, so load returns immediately and the result arrives through one
        // of the two callbacks below.
        apiCall.enqueue(new ApiCallback<MiscSalesTargetProductGroupListResponse>(context) {

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                //error
                if (listener != null) {
                    // No dialog is shown here; the listener only sees an EmptyResult.
                    listener.notifyResult(new TaskResult(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onResponse(Response<MiscSalesTargetProductGroupListResponse> response) {
                hideLoading();
                MiscSalesTargetProductGroupListResponse body = response.body();
                onProductGroupResponse(body);
            }
        });

    }

    private void onProductGroupResponse(MiscSalesTargetProductGroupListResponse response) {
        try {
            // With a null body, either checkResponse throws or getData raises a
            // NullPointerException; both are caught below.
            checkResponse(response);
            MiscSalesTargetProductGroupListResponseData data = response.getData();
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
            // Validation failures show an error dialog with the exception message, then still
            // notify the listener with an EmptyResult.
            DialogUtil.showErrorDialog(this.context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.notifyResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }
}
