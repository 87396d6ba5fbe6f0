/*
 * Requests sales targets grouped by product brand from productBrandSalesTargetList on
 * MiscSalesTargetApi, using criteria from the inherited buildSearchCriteria, and passes the
 * resulting MiscSalesTargetAchievementDTO list to a ResultListener. load shows a loading indicator
 * and registers the call with trackCall before enqueueing it; whichever callback fires hides the
 * indicator. onBrandResponse checks the body, then sends the content list or, on any problem, an
 * EmptyResult after an error dialog, both tagged with requestId.
 */
package app.dormenix;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MiscSalesTargetAchievementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MiscSalesTargetProductBrandListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductBrandListResponseData;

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

public class SalesTargetBrandLoader extends SearchCriteriaLoader {

    /**
     * Built from the class name's hash, so results from this loader carry a tag tied to this class
     * when several loaders share one listener.
     */
    public static Integer requestId = SalesTargetBrandLoader.class.getName().hashCode();

    public SalesTargetBrandLoader(Context context, ResultListener listener) {
        super(context, listener);
    }


    @Override
    public void load() {
        Retrofit apiService = ApiFactory.createClient(this.context);
        SearchCriteriaDTO searchCriteria = this.buildSearchCriteria();
        final Call<MiscSalesTargetProductBrandListResponse> apiCall = apiService.create(MiscSalesTargetApi.class).productBrandSalesTargetList(searchCriteria);
        showLoading();
        trackCall(apiCall);
        apiCall.enqueue(new ApiCallback<MiscSalesTargetProductBrandListResponse>(context) {

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                //error
                if (listener != null) {
                    // A network failure sends an EmptyResult with no dialog, unlike the validation
                    // failures below.
                    listener.notifyResult(new TaskResult(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onResponse(Response<MiscSalesTargetProductBrandListResponse> response) {
                hideLoading();
                MiscSalesTargetProductBrandListResponse body = response.body();
                // The body can be null here, for example on an unsuccessful HTTP status;
                // onBrandResponse turns that into the error path.
                onBrandResponse(body);
            }
        });

    }

    private void onBrandResponse(MiscSalesTargetProductBrandListResponse response) {
        try {
            checkResponse(response);
            MiscSalesTargetProductBrandListResponseData data = response.getData();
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
            DialogUtil.showErrorDialog(this.context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.notifyResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }
}
