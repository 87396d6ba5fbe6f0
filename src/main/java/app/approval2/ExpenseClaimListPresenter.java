/*
 * Loads expense claims for approval. execute builds a search criteria from the optional filter,
 * posts it, and gives the parsed claim list to the listener under resultCode. setFilter has to be
 * called before execute, because the filter is read only when the request is built. A transport
 * error, missing data or a missing list each end in an EmptyResult, and the last two also show an
 * error dialog.
 */
package app.approval2;

import android.content.Context;

import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ExpenseClaimListResponse;
import com.dalveno.generic.response.ExpenseClaimListResponseData;

import app.api.ApprovalService;

import java.util.List;

import app.databinding.ExpenseClaimFilter;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExpenseClaimListPresenter extends BaseTask {
    public static Integer resultCode = ExpenseClaimListPresenter.class
            .getName()
            .hashCode();
    /**
     * Optional. When it is null the search sends only the active flag and the sort field.
     */
    private ExpenseClaimFilter filter;

    public ExpenseClaimListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleExpenseClaimList(ExpenseClaimListResponse response) {
        try {
            this.checkResponse(response);
            ExpenseClaimListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(tag, "Data");
            }
            // An empty list is delivered as a normal result; only a null list is treated as an
            // error.
            List<ExpenseClaimDTO> list = data.getContent();
            if (list == null) {
                throw new ValidationException(tag, "List");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(list, resultCode));
            }
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), resultCode));
            }
        }
    }

    public void setFilter(ExpenseClaimFilter filter) {
        this.filter = filter;
    }


    @Override
    public void execute() {
        Retrofit client = ApiFactory.createClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // Set Active
        searchCriteria.setActive(true);
        // Both date bounds come from the single filter date: the from date is
        // DateUtils.getMonthStart of it and the to date is DateUtils.getMonthEnd of it, each run
        // through DateUtils.formatDate. The user and approval fields are copied as held, even when
        // they are null.
        if (this.filter != null) {
            // Set User Id
            searchCriteria.setUserId(filter.getUserId());
            // set not user Id
            searchCriteria.setNotUserId(filter.getNotUserId());
            // setApprove Filter
            searchCriteria.setApproveFilter(filter.getApproveFilter());
            // setFrom To Date
            searchCriteria.setFromDate(
                    DateUtils.formatDate(
                            DateUtils.getMonthStart(
                                    this.filter.getDate()
                            )
                    )
            );
            searchCriteria.setToDate(
                    DateUtils.formatDate(
                            DateUtils.getMonthEnd(
                                    this.filter.getDate()
                            )
                    )
            );
        }
        // The date sort is set after the filter block, so it is sent whether or not a filter
        // exists.
        searchCriteria.setSortBy("date");
        Call<ExpenseClaimListResponse> call = client.create(ApprovalService.class).getExpenseClaimList(searchCriteria);
        // Progress starts here, and both callbacks hide it before anything else, so the indicator
        // is cleared on every outcome before the listener runs.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<ExpenseClaimListResponse>(context) {

            @Override
            public void onError(Throwable t) {
                // A transport error delivers an EmptyResult without a dialog. Only failures found
                // while checking the response show one.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), resultCode));
                }
            }

            @Override
            public void onSuccess(Response<ExpenseClaimListResponse> response) {
                hideProgress();
                handleExpenseClaimList(response.body());
            }

        });
    }
}
