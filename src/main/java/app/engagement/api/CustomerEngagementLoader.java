/*
 * Fetches the engagements matching a customer, a date range and an approval filter, and hands them
 * to a ResultListener tagged with this class's requestCode. Callers set the criteria through the
 * setters first, since execute reads the fields only when it builds the request; a setter called
 * afterwards has no effect on a call already enqueued. The async callback hides the loading
 * indicator and passes the body to handleListResponse, which checks it layer by layer. Success
 * delivers the List of EngagementDTO; any failure delivers an EmptyResult.
 */
package app.engagement.api;

import android.content.Context;

import app.core.ApiFactory;
import app.api.EngagementApi;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerEngagementListResponse;
import com.dalveno.generic.response.CustomerEngagementListResponseData;

import java.util.Calendar;
import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerEngagementLoader extends BaseTask {
    public static Integer requestCode = CustomerEngagementLoader.class.getName().hashCode();
    private CustomerDTO customer;
    private Calendar fromDate;
    private Calendar toDate;
    /**
     * Passed to the server unchanged; this class gives no meaning to its values.
     */
    private String approveFilter;

    public CustomerEngagementLoader(Context context, ResultListener rl) {
        super(context, rl);
    }

    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }

    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        EngagementApi api = apiService.create(EngagementApi.class);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        // The active flag is sent as true on every request, with the other criteria added on top.
        searchCriteriaDTO.setActive(true);
        searchCriteriaDTO.setApproveFilter(approveFilter);
        // A null customer is allowed and leaves the customer id out of the criteria, while both
        // dates are formatted whatever their value.
        if (customer != null) searchCriteriaDTO.setCustomerId(customer.getId());
        searchCriteriaDTO.setFromDate(DateUtils.formatDate(fromDate));
        searchCriteriaDTO.setToDate(DateUtils.formatDate(toDate));
        Call<CustomerEngagementListResponse> call = api.getCustomerEngagementList(searchCriteriaDTO);
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<CustomerEngagementListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                if (rl != null) {
                    rl.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<CustomerEngagementListResponse> response) {
                hideLoading();
                CustomerEngagementListResponse baseResponse = response.body();
                handleListResponse(baseResponse);
            }
        });
    }

    private void handleListResponse(CustomerEngagementListResponse baseResponse) {
        try {
            checkResponse(baseResponse);
            CustomerEngagementListResponseData responseData = baseResponse.getData();
            if (responseData == null) throw new ValidationException(categoryName, "Data");
            List<EngagementDTO> list = responseData.getContent();
            // A null content list is treated as an error, but an empty list passes through to the
            // listener as a normal result.
            if (list == null) throw new ValidationException(categoryName, "List");
            if (rl != null) {
                rl.onResult(new TaskResult(list, requestCode));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (rl != null) {
                rl.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
