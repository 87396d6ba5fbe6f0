/*
 * Loads a filtered list of retailer orders. execute turns the optional DateRangeFilter into a
 * SearchCriteriaDTO and sends it asynchronously with progress shown. It reports one TaskResult
 * tagged with taskId: the whole response data object when it has content, or an EmptyResult on
 * network failure or an invalid response. setFilter has to be called before execute for the filter
 * to take effect.
 */
package app.norvolia;

import android.content.Context;

import app.api.GalriMexApi;
import app.core.ApiFactory;
import app.databinding.DateRangeFilter;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RetailerToGalriMexListResponse;
import com.dalveno.generic.response.RetailerToGalriMexListResponseData;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GalriMexListTask extends BaseTask {
    public static Integer taskId = GalriMexListTask.class.getName().hashCode();

    /**
     * Optional; when null, execute sends only active=true.
     */
    private DateRangeFilter filter;

    public GalriMexListTask(Context context, ResultListener l) {
        super(context, l);
    }

    public void setFilter(DateRangeFilter filter) {
        this.filter = filter;
    }

    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);

        SearchCriteriaDTO c = new SearchCriteriaDTO();
        // Only active orders are requested, with or without a filter.
        c.setActive(true);

        if (this.filter != null) {
            // Dealer, customer and market are sent only when set, while dates, approval, order
            // type, completion and payment type are copied whenever a filter exists.
            if (filter.getDealer() != null) {
                c.setDealerId(filter.getDealer().getId());
            }
            if (filter.getCustomer() != null) {
                c.setCustomerId(filter.getCustomer().getId());
            }

            c.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            c.setToDate(DateUtils.formatDate(filter.getToDate()));

            c.setApproveFilter(filter.getApproveFilter());
            c.setOrderType(filter.getOrderType());
            c.setIsComplete(filter.getIsComplete());

            if (filter.getMarket() != null) {
                // The single market becomes a one-element id list, because the criteria take a
                // list.
                c.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
            String filterPaymentType = filter.getPaymentType();
            // The filter's payment type string is converted by StringUtils2.toPaymentType before
            // sending.
            c.setPaymentType(StringUtils2.toPaymentType(filterPaymentType));
        }

        GalriMexApi api = apiService.create(GalriMexApi.class);
        Call<RetailerToGalriMexListResponse> call = api.getOrderList(c);
        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<RetailerToGalriMexListResponse>(context) {
            @Override
            public void onSuccess(Response<RetailerToGalriMexListResponse> r) {
                GalriMexListTask.this.hideProgress();
                // The body goes to handleResponse, which validates it and answers the listener.
                GalriMexListTask.this.handleResponse(r.body());
            }

            @Override
            public void onFailure(Throwable t) {
                GalriMexListTask.this.hideProgress();
                if (GalriMexListTask.this.listener != null) {
                    GalriMexListTask.this.listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }
        });
    }

    private void handleResponse(RetailerToGalriMexListResponse r){
        try {
            checkResponse(r);
            RetailerToGalriMexListResponseData d = r.getData();
            if(d == null) throw new ValidationException(errorContext, "Data");
            // Only missing content is an error; on success the listener receives d itself, not
            // just its content.
            if(d.getContent() == null) throw new ValidationException(errorContext, "Details");
            ResultListener l = listener;
            if(l != null) {
                l.onResult(new TaskResult(d, taskId));
            }
        } catch (Exception ex) {
            // Errors show a dialog and still deliver an EmptyResult, so a waiting listener gets a
            // result on this path too.
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            ResultListener l = listener;
            if(l != null) {
                l.onResult(new TaskResult(new EmptyResult(), taskId));
            }
        }
    }
}
