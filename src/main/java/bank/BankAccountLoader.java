/*
 * Fetches active organisation bank accounts from the API and hands them to a ResultListener as a
 * TaskResult tagged with requestId. execute builds the search criteria from the public filter
 * fields, shows progress, registers the call with the base task and enqueues it; both callbacks
 * hide progress first. A transport failure sends an EmptyResult, while a reply goes through
 * handleResponse, which sends either the account list or, after an error dialog, an EmptyResult.
 */
package bank;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrganizationBankAccountDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.OrganizationBankAccountListResponse;
import com.dalveno.generic.response.OrganizationBankAccountListResponseData;

import app.api.OrganizationBankAccountService;

import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class BankAccountLoader extends BaseTask {
    /**
     * This is the hash of this class's name; a listener shared by several tasks compares a
     * result's id against it to recognise this loader's results.
     */
    public static Integer requestId = BankAccountLoader.class.getName().hashCode();

    public BankAccountLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * These optional filters are read only when execute runs, so set them before calling it;
     * leaving either null omits that criterion.
     */
    public Long distributorId;
    public Long productLineId;

    @Override
    public void execute() {
        OrganizationBankAccountService api = ApiFactory.createFmcgClient(context).create(OrganizationBankAccountService.class);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        if (distributorId != null) searchCriteria.setDistributorId(distributorId);
        if (productLineId != null) searchCriteria.setProductLineId(productLineId);
        // Only active accounts are requested, whatever the other filters are.
        searchCriteria.setActive(true);
        Call<OrganizationBankAccountListResponse> call = api.listOrganizationBankAccounts(searchCriteria);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<OrganizationBankAccountListResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                BankAccountLoader.this.hideProgress();
                if (BankAccountLoader.this.listener != null) {
                    BankAccountLoader.this.listener.onResult(new TaskResult(new EmptyResult(), BankAccountLoader.requestId));
                }
            }

            @Override
            public void onSuccess(Response<OrganizationBankAccountListResponse> response) {
                BankAccountLoader.this.hideProgress();
                BankAccountLoader.this.handleResponse(response.body());
            }
        });
    }

    private void handleResponse(OrganizationBankAccountListResponse response) {
        try {
            checkResponse(response);
            OrganizationBankAccountListResponseData data = response.getData();
            if (data == null) throw new ValidationException(appContext, "List");
            List<OrganizationBankAccountDTO> content = data.getContent();
            if (content == null) throw new ValidationException(appContext, "Details");
            // An empty list is not treated as an error: the user gets an informational message,
            // and the listener still receives the empty list rather than an EmptyResult.
            if (content.size() == 0) {
                showMessage(R.string.dialog_title_success, R.string.payment_no_bank_account);
            }
            if (listener != null) listener.onResult(new TaskResult(content, requestId));
        } catch (Exception e) {
            // Any Exception from checkResponse or the two null checks ends here. Its message is
            // shown in an error dialog and the listener gets an EmptyResult instead of a list.
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }
}
