/*
 * Fetches how many retailers placed orders for a date and an optional market, and passes that
 * count to the listener tagged with requestTag. setFilter stores the date and market. load()
 * converts them into a formatted date and a one-element market id list, each left null when
 * absent, then registers the call and enqueues it through ApiCallback. handleCountResponse
 * validates the reply. On any error it shows a dialog and sends an EmptyResult, and a network
 * failure sends the same.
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
import com.dalveno.generic.response.OrderedRetailerCountResponse;
import com.dalveno.generic.response.OrderedRetailerCountResponseData;

import app.api.OrderApi;

import java.util.Collections;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerCountTask extends BaseTask {

  /**
   * This field is read only inside load(), so it must be set before load() is called to take
   * effect.
   */
  private DateMarketState filter;
  public static Integer requestTag = RetailerCountTask.class.getName().hashCode();

  public RetailerCountTask(Context context, ResultListener resultListener) {
    super(context, resultListener);
  }

  private void handleCountResponse(OrderedRetailerCountResponse response) {
    try {
      checkResponse(response);
      OrderedRetailerCountResponseData data = response.getData();
      if (data == null) throw new ValidationException(errorContext, "Data");
      // Only a null count is rejected, so a count of 0 is delivered to the listener as a valid
      // result.
      Integer retailerCount = data.getCount();
      if (retailerCount == null) throw new ValidationException(errorContext, "List");

      // update listener
      if (this.listener != null) {
        listener.onResult(new TaskResult(retailerCount, requestTag));
      }
    } catch (Exception ex) {
      // The dialog comes first, then the EmptyResult, so the listener always hears back after a
      // validation error when one is set.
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
    // With no filter both stay null, so the request covers no specific date or market from the
    // client side.
    String date = null;
    List<Long> ids = null;
    if (filter != null) {
      // For example, a market with id 7 is sent as the list [7].
      if (filter.getMarket() != null) ids = Collections.singletonList(filter.getMarket().getId());
      if (filter.getDate() != null) date = DateUtils.formatDate(filter.getDate());
    }
    Call<OrderedRetailerCountResponse> call =
        api.getOrderedRetailerCount(date, ids);
    showProgress();
    addCall(call);
    call.enqueue(
        new ApiCallback<OrderedRetailerCountResponse>(this.context) {
          @Override
          public void onFailure(Throwable t) {
            hideProgress();
            if (listener != null) {
              // A failure is reported only through the EmptyResult here; this callback shows no
              // dialog of its own.
              listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
          }

          @Override
          public void onResponse(Response<OrderedRetailerCountResponse> response) {
            hideProgress();
            // The body goes straight to validation, with no 401 handling in this task.
            handleCountResponse(response.body());
          }
        });
  }
}
