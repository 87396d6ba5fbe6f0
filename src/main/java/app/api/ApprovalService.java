/*
 * Declares two POST calls whose bodies Retrofit serializes into the request; each returns a Call
 * that the caller must execute or enqueue.
 */
package app.api;

import com.dalveno.generic.dto.BulkApprovalDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.ExpenseClaimListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Bulk approval and expense claim endpoints of the gateway.
 */
public interface ApprovalService {
    /**
     * Many items are approved in one request, described by a single BulkApprovalDTO.
     */
    @POST("hrws/api/approval/bulk-approve")
    Call<BaseApproveResponse> bulkApprove(@Body BulkApprovalDTO approval);

    /**
     * The search criteria object is posted as the body rather than sent as query parameters.
     */
    @POST("hrws/api/expense-claim/list")
    Call<ExpenseClaimListResponse> getExpenseClaimList(@Body SearchCriteriaDTO criteria);
}
