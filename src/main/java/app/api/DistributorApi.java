/*
 * Declares distributor calls that mix query, body and paging styles. Each returns a Call that must
 * be executed or enqueued before any request is sent.
 */
package app.api;

import com.dalveno.generic.dto.DistributorLastVisitOrderRequest;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorBalanceResponse;
import com.dalveno.generic.response.DistributorLastVisitOrderResponse;
import com.dalveno.generic.response.DistributorSyncToAppListResponse;
import com.dalveno.generic.response.DistributorTransactionListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Distributor endpoints: balance, last visits and the app sync on the gateway, the transaction list on the
 * FMCG service.
 */
public interface DistributorApi {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null distributorId sends no
     * distributorId at all.
     */
    @GET("f-party/api/distributor/balance")
    Call<DistributorBalanceResponse> balance(@Query("distributorId") Long distributorId);

    /**
     * Posts a request object rather than search criteria, and the path lies under the engagement
     * resource.
     */
    @POST("f-party/api/engagement/get-distributor-last-visit-order")
    Call<DistributorLastVisitOrderResponse> lastVisitOrders(@Body DistributorLastVisitOrderRequest request);

    /**
     * Paging is passed as nullable Integer query values; if either is null, it is left out of the
     * query.
     */
    @GET("f-party/api/distributor/sync-to-client-app")
    Call<DistributorSyncToAppListResponse> syncToApp(@Query("pageNumber") Integer pageNumber, @Query("recordsPerPage") Integer recordsPerPage);

    /**
     * Criteria are posted as the body, as in the other list calls.
     */
    @POST("distributorTransaction/list")
    Call<DistributorTransactionListResponse> transactions(@Body SearchCriteriaDTO criteria);
}
