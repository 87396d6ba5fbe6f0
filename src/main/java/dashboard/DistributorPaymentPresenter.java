/*
 * Fetches a distributor's order invoice payment status for a chosen period and hands it to a
 * ResultListener. A caller sets the dashboard date with setDateRange, then calls loadPayments with
 * a period type. The method turns the two into a from/to range on a SearchCriteriaDTO, enqueues
 * the request, and the callback passes the body to handlePaymentResponse. Success delivers the
 * daily status tagged with requestCode and the period type; failures and invalid bodies deliver an
 * EmptyResult tagged only with requestCode.
 */
package dashboard;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DailyOrderPaymentInfoDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorOrderInvoicePaymentResponse;
import com.dalveno.generic.response.DistributorOrderInvoicePaymentResponseData;

import java.util.Calendar;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import app.api.DashboardApi;
import app.databinding.DashboardCallback;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Presenter which loads distributor order invoice payment info
 */
public class DistributorPaymentPresenter extends BaseTask {

    /**
     * Built from the hash of the class name so that listeners shared with other presenters can
     * tell this presenter's results apart; each TaskResult sent here carries it.
     */
    public static Integer requestCode = DistributorPaymentPresenter.class.getName().hashCode();
    /**
     * Period of the latest request; handlePaymentResponse reads it when it builds the success
     * result.
     */
    private int periodType;
    private DashboardCallback dateRange;

    public DistributorPaymentPresenter(Context context, ResultListener mListener) {
        super(context, mListener);
    }

    public void setDateRange(DashboardCallback dateRange) {
        this.dateRange = dateRange;
    }

    public void loadPayments(int periodType) {
        this.periodType = periodType;
        Retrofit apiService = ApiFactory.createFmcgClient(context);

        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);

        // Without a date range, or with a period type other than 0 to 3, the criteria carry no
        // dates and only the active flag is sent.
        if (this.dateRange != null) {
            Calendar fromDate = null;
            Calendar toDate = null;
            // periods 0 and 1 share one range, 2 is the month of the date, 3 the month before it
            switch (periodType) {
                case 0:
                case 1:
                    fromDate = DateUtils.getDayStart(dateRange.getDate());
                    toDate = DateUtils.getDayEnd(dateRange.getDate());
                    searchCriteria.setFromDate(DateUtils.formatDate(fromDate));
                    searchCriteria.setToDate(DateUtils.formatDate(toDate));
                    break;
                case 2:
                    fromDate = DateUtils.getMonthStart(dateRange.getDate());
                    toDate = DateUtils.getMonthEnd(dateRange.getDate());
                    searchCriteria.setFromDate(DateUtils.formatDate(fromDate));
                    searchCriteria.setToDate(DateUtils.formatDate(toDate));
                    break;
                case 3:
                    Calendar lastMonth = dateRange.getDate();
                    if (lastMonth != null) {
                        // Cloning keeps the month shift from touching the Calendar returned by
                        // getDate. Example: March 31 becomes the last day of February after
                        // add(MONTH, -1), so the range covers all of February.
                        lastMonth = (Calendar) lastMonth.clone();
                        lastMonth.add(Calendar.MONTH, -1);
                    }
                    fromDate = DateUtils.getMonthStart(lastMonth);
                    toDate = DateUtils.getMonthEnd(lastMonth);
                    searchCriteria.setFromDate(DateUtils.formatDate(fromDate));
                    searchCriteria.setToDate(DateUtils.formatDate(toDate));
                    break;
            }
        }

        Call<DistributorOrderInvoicePaymentResponse> call = apiService.create(DashboardApi.class).getDistributorOrderInvoicePayment(searchCriteria);
        // Captured now because a later loadPayments call can overwrite the periodType field before
        // this response arrives.
        final int requestPeriodType = periodType;
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<DistributorOrderInvoicePaymentResponse>(context) {
            @Override
            public void onFailure(Throwable th) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onResponse(Response<DistributorOrderInvoicePaymentResponse> response) {
                hideProgress();
                // Restores the period this request was made for, so the result is tagged with it
                // rather than with whichever period was requested last.
                DistributorPaymentPresenter.this.periodType = requestPeriodType;
                handlePaymentResponse(response.body());
            }
        });
    }

    private void handlePaymentResponse(DistributorOrderInvoicePaymentResponse response) {
        try {
            // Any exception from validateResponse, the null checks below or the listener lands in
            // the catch, which shows the message in an error dialog and reports an EmptyResult.
            validateResponse(response);

            DistributorOrderInvoicePaymentResponseData data = response.getData();
            if (data == null) throw new ValidationException(appContext, "Data");
            DailyOrderPaymentInfoDTO dailyStatus = data.getDailyStatus();
            if (dailyStatus == null) throw new ValidationException(appContext, "Details");

            if (listener != null) {
                listener.onResult(new TaskResult(dailyStatus, requestCode, periodType));
            }

        } catch (Exception ex) {
            DialogUtil.showMessage(context, R.string.dialog_title_error, ex.getMessage());

            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
