/*
 * Fetches the order amount and count for one date and an optional market, and gives the resulting
 * OrderAmountAndCountDto to the listener tagged with requestTag. The filter is set before load().
 * load() turns it into a formatted date string and a one-element list of market ids, leaving
 * either one null when it is absent. It then registers the call and enqueues it through
 * ApiCallback. handleTotalResponse validates the response. A validation error shows a dialog and
 * sends an EmptyResult, as a network failure also does.
 */
package app.order5;

import android.content.Context;

import app.core.ApiFactory;
import app.databinding.DateMarketState;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.OrderAmountAndCountDto;
import com.dalveno.generic.response.OrderTotalOfDayResponse;
import com.dalveno.generic.response.OrderTotalOfDayResponseData;

import app.api.OrderApi;

import java.util.Collections;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderTotalTask extends BaseTask {

  /**
   * This field is public and also set by setFilter. It is read only when load() runs, so changing
   * it afterwards does not affect a request already sent.
   */
  public DateMarketState filter;
  public static Integer requestTag = OrderTotalTask.class.getName().hashCode();

  public OrderTotalTask(Context context, ResultListener resultListener) {
    super(context, resultListener);
  }

  private void handleTotalResponse(OrderTotalOfDayResponse response) {
    try {
      checkResponse(response);
      OrderTotalOfDayResponseData data = response.getData();
      // Each missing level stops the chain with a ValidationException, so the listener gets either
      // a non-null DTO or an EmptyResult.
      if (data == null) throw new ValidationException(errorContext, "Data");
      OrderAmountAndCountDto totalOfOrderToDateAndLedger = data.getDto();
      if (totalOfOrderToDateAndLedger == null) throw new ValidationException(errorContext, "List");

      // update listener
      if (this.listener != null) {
        listener.onResult(new TaskResult(totalOfOrderToDateAndLedger, requestTag));
      }
    } catch (Exception ex) {
      DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (this.listener != null) {
        listener.onResult(new TaskResult(new EmptyResult(), requestTag));
      }
    }
  }

  public void setFilter(DateMarketState filter) {
    this.filter = filter;
  }

  @Override
  public void load() {
    Retrofit retrofit = ApiFactory.createFmcgClient(this.context);
    OrderApi api = retrofit.create(OrderApi.class);
    // Both values stay null when the filter, its market or its date is missing, and the request is
    // then sent with those nulls.
    String date = null;
    List<Long> ids = null;
    if (filter != null) {
      // A set market always becomes a list of exactly one id.
      if (filter.getMarket() != null) ids = Collections.singletonList(filter.getMarket().getId());
      if (filter.getDate() != null) date = DateUtils.formatDate(filter.getDate());
    }
    Call<OrderTotalOfDayResponse> call =
        api.getOrderTotalOfDay(date, ids);
    showProgress();
    addCall(call);
    call.enqueue(
        new ApiCallback<OrderTotalOfDayResponse>(this.context) {
          @Override
          public void onFailure(Throwable t) {
            hideProgress();
            if (listener != null) {
              // A failed call still notifies the listener, so a screen waiting on this tag can
              // stop waiting.
              listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
          }

          @Override
          public void onResponse(Response<OrderTotalOfDayResponse> response) {
            hideProgress();
            // The body goes straight to validation, and a null body is left to checkResponse.
            handleTotalResponse(response.body());
          }
        });
  }
}
