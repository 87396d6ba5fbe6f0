/*
 * Requests sales target achievement records from the list endpoint of MiscSalesTargetApi and
 * delivers them to a ResultListener. load builds the query with the inherited buildSearchCriteria,
 * shows a loading indicator, registers the call through trackCall and enqueues it, so it returns
 * before any result exists. Both callbacks hide the indicator first. onTargetResponse then
 * validates the body and reports either the content list or an EmptyResult, each tagged with
 * requestId.
 */
package app.dormenix;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MiscSalesTargetAchievementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MiscSalesTargetListResponse;
import com.dalveno.generic.response.MiscSalesTargetListResponseData;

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

public class MiscSalesTargetLoader extends SearchCriteriaLoader {

    /**
     * Hash of the fully qualified class name, the same for every instance, so a listener serving
     * several loaders can tell which results came from this one.
     */
    public static Integer requestId = MiscSalesTargetLoader.class.getName().hashCode();

    public MiscSalesTargetLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void load() {
        Retrofit apiService = ApiFactory.createClient(this.context);
        SearchCriteriaDTO searchCriteria = this.buildSearchCriteria();
        final Call<MiscSalesTargetListResponse> apiCall = apiService.create(MiscSalesTargetApi.class).list(searchCriteria);
        showLoading();
        trackCall(apiCall);
        apiCall.enqueue(new ApiCallback<MiscSalesTargetListResponse>(context) {

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                //error
                if (listener != null) {
                    // A failed call reports an EmptyResult without showing a dialog; with no
                    // listener set, the failure passes unnoticed.
                    listener.notifyResult(new TaskResult(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onResponse(Response<MiscSalesTargetListResponse> response) {
                hideLoading();
                MiscSalesTargetListResponse body = response.body();
                onTargetResponse(body);
            }
        });

    }

    private void onTargetResponse(MiscSalesTargetListResponse response) {
        try {
            checkResponse(response);
            MiscSalesTargetListResponseData data = response.getData();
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
            // Any exception from checkResponse, a null body or a missing data or content field
            // lands here. The dialog shows its message, and the listener still receives an
            // EmptyResult, so it gets one reply either way.
            DialogUtil.showErrorDialog(this.context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.notifyResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }
}
