/*
 * Fetches a list of DrabeNor payments through DrabeNorApi.listDealerPayments, narrowed by an
 * optional DrabeNorFilter, and reports the list data to the ResultListener under requestTag.
 * setFilter stores the filter in the task. execute turns it into a SearchCriteriaDTO, shows
 * progress and enqueues the call. The callback hides progress and passes the body to
 * handleListResponse, which checks the response and reports the data object, or shows an error
 * dialog and reports an EmptyResult.
 */
package app.drabenor;

import android.content.Context;

import app.api.DrabeNorApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.EmptyResult;

import app.databinding.DrabeNorFilter;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DrabeNorListResponse;
import com.dalveno.generic.response.DrabeNorListResponseData;

import java.util.Collections;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DrabeNorListFetch extends BaseTask {

    /**
     * Optional. It is read only when execute runs, so setFilter must come first, and it stays in
     * place for every later execute until replaced.
     */
    private DrabeNorFilter filter;
    public static Integer requestTag = DrabeNorListFetch.class.getName().hashCode();

    public DrabeNorListFetch(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setFilter(DrabeNorFilter filter) {
        this.filter = filter;
    }

    @Override
    public void execute() {
        Retrofit api = ApiFactory.createFmcgClient(context);

        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        // Active is set on every search, with or without a filter.
        searchCriteriaDTO.setActive(true);
        if (filter != null) {
            if (filter.getDealer() != null) {
                searchCriteriaDTO.setDealerId(filter.getDealer().getId());
            }
            if (filter.getDistributor() != null) {
                searchCriteriaDTO.setDistributorId(filter.getDistributor().getId());
            }
            // Unlike dealer, distributor and market, the approve filter and both dates are copied
            // whenever a filter exists, even if those fields are null.
            searchCriteriaDTO.setApproveFilter(filter.getApproveFilter());
            searchCriteriaDTO.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            searchCriteriaDTO.setToDate(DateUtils.formatDate(filter.getToDate()));
            if (filter.getMarket() != null) {
                // A single market becomes a one-element id list; for example, a market with id 7
                // yields [7].
                searchCriteriaDTO.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
        }
        Call<DrabeNorListResponse> apiCall = api.create(DrabeNorApi.class).listDealerPayments(searchCriteriaDTO);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<DrabeNorListResponse> apiResponse) {
                hideProgress();
                handleListResponse(apiResponse.body());
            }
        });
    }

    private void handleListResponse(DrabeNorListResponse drabeNorListResponse) {
        try {
            checkResponse(drabeNorListResponse);
            DrabeNorListResponseData data = drabeNorListResponse.getData();
            if (data == null) {
                throw new ValidationException(label, "Data");
            } else if (data.getContent() == null) {
                throw new ValidationException(label, "Details");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(data, requestTag));
            }
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }
}
