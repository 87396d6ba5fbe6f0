/*
 * Loads a list of FenroBexDTO records matching a filter and sort settings, and delivers it to the
 * listener tagged with requestTag. Callers set the filter, sort field and sort order through the
 * setters before calling load(). load() copies these into a SearchCriteriaDTO, registers the call
 * with addCall and enqueues it through ApiCallback. Unlike the add and details tasks, every path
 * here notifies the listener when one is set. It receives the list on success, or an EmptyResult
 * after a validation error dialog or after a failure reported by ApiCallback.
 */
package app.order5;

import android.content.Context;

import app.core.ApiFactory;
import app.databinding.DateRangeFilter;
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
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.akijPlastics.FenroBexListResponse;
import com.dalveno.generic.response.FenroBexListResponseData;

import app.api.OrderApi;

import java.util.Collections;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexListTask extends BaseTask {

  public static Integer requestTag = FenroBexListTask.class.getName().hashCode();

  /**
   * When this is null, the request carries only the active flag and the sort settings.
   */
  private DateRangeFilter filter;
  private String sortBy;
  private String sortOrder;

  public FenroBexListTask(Context context, ResultListener resultListener) {
    super(context, resultListener);
  }

  /**
   * The content list is passed on as it is, so an empty list counts as a normal result. Only a
   * missing data block or a null list is treated as an error.
   */
  private void handleListResponse(FenroBexListResponse response) {
    try {
      checkResponse(response);
      FenroBexListResponseData data = response.getData();
      if (data == null) throw new ValidationException(errorContext, "Data");
      List<FenroBexDTO> list = data.getContent();
      if (list == null) throw new ValidationException(errorContext, "List");

      // update listener
      if (this.listener != null) {
        listener.onResult(new TaskResult(list, requestTag));
      }
    } catch (Exception ex) {
      // The dialog is shown before the EmptyResult is sent, so the listener can stop waiting even
      // though the load failed.
      DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (this.listener != null) {
        listener.onResult(new TaskResult(new EmptyResult(), requestTag));
      }
    }
  }

  public void setFilter(DateRangeFilter filter) {
    this.filter = filter;
  }

  public void setSortBy(String sortBy) {
    this.sortBy = sortBy;
  }

  public void setSortOrder(String sortOrder) {
    this.sortOrder = sortOrder;
  }

  @Override
  public void load() {
    Retrofit apiService = ApiFactory.createFmcgClient(this.context);

    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    // The active flag is set whether or not a filter exists.
    searchCriteria.setActive(true);
    if (filter != null) {
      searchCriteria.setApproveFilter(filter.getApproveFilter());
      searchCriteria.setOrderType(filter.getOrderType());
      searchCriteria.setIsComplete(filter.getIsComplete());
      // Ids are copied only when their object is set. The plain fields around them are copied even
      // when null, so null values pass straight into the criteria.
      if (filter.getDistributor() != null) searchCriteria.setDistributorId(filter.getDistributor().getId());
      if (filter.getCustomer() != null) searchCriteria.setCustomerId(filter.getCustomer().getId());
      if (filter.getDealer() != null) searchCriteria.setDealerId(filter.getDealer().getId());
      searchCriteria.setFromDate(DateUtils.formatDate(filter.getFromDate()));
      searchCriteria.setToDate(DateUtils.formatDate(filter.getToDate()));
      if (filter.getMarket() != null)
        searchCriteria.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
      searchCriteria.setPaymentType(StringUtils2.toPaymentType(filter.getPaymentType()));
      searchCriteria.setSubordinatesOnly(filter.getSubordinatesOnly());
      searchCriteria.setUserId(filter.getUserId());
    }
    // Sorting is set outside the filter check so it applies without a filter. Unset sort values go
    // out as null.
    searchCriteria.setSortBy(sortBy);
    searchCriteria.setSortOrder(sortOrder);

    Call<FenroBexListResponse> call =
        apiService.create(OrderApi.class).getFenroBexList(searchCriteria);
    showProgress();
    // The call is registered with the task before it is enqueued.
    addCall(call);
    call.enqueue(
        new ApiCallback<FenroBexListResponse>(context) {
          @Override
          public void onFailure(Throwable t) {
            hideProgress();
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
          }

          @Override
          public void onResponse(Response<FenroBexListResponse> response) {
            hideProgress();
            // The response body goes straight to validation. There is no 401 or error-body
            // handling here as there is in the add and details tasks.
            handleListResponse(response.body());
          }
        });
  }
}
