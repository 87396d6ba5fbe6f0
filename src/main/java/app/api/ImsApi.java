/*
 * Declares the Retrofit calls to the f-sales daily-summary-ims paths, plus one distributor stock
 * check. Creation and the ordered-items-for-delivery lookup post the same ImsAddRequestDto. The
 * summaries (overall, by SKU, by fieldforce, by brand), approval and editing each post their own
 * request type. Reads use GET: the list takes date, user, market and distributor filters as query
 * parameters, and details take the id in the path.
 */
package app.api;

import com.dalveno.generic.dto.ImsApproveRequest;
import com.dalveno.generic.dto.ImsEditRequest;
import com.dalveno.generic.dto.ImsSummaryByCategoryRequest;
import com.dalveno.generic.dto.ImsSummaryBySkuRequest;
import com.dalveno.generic.dto.ImsSummaryByUserRequest;
import com.dalveno.generic.dto.ImsSummaryRequest;
import com.dalveno.generic.dto.microservice.ImsAddRequestDto;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.ImsDetailsResponse;
import com.dalveno.generic.response.ImsListResponse;
import com.dalveno.generic.response.ImsOrderedItemsForDeliveryResponse;
import com.dalveno.generic.response.ImsStockCheckResponse;
import com.dalveno.generic.response.ImsSummaryByCategoryResponse;
import com.dalveno.generic.response.ImsSummaryBySkuResponse;
import com.dalveno.generic.response.ImsSummaryByUserResponse;
import com.dalveno.generic.response.ImsSummaryResponse;
import com.dalveno.generic.response.MovementApproveResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface ImsApi {

    /**
     * Shares ImsAddRequestDto with createIms, so the path and the response type, not the body,
     * separate this lookup from creation.
     */
    @POST("f-sales/api/daily-summary-ims/ordered-items-for-delivery")
    Call<ImsOrderedItemsForDeliveryResponse> getOrderedItemsForDelivery(
            @Body ImsAddRequestDto data
    );


    @POST("f-sales/api/daily-summary-ims/create")
    Call<BaseMicroServiceAddResponse> createIms(
            @Body ImsAddRequestDto data
    );

    @POST("f-sales/api/daily-summary-ims/summary")
    Call<ImsSummaryResponse> getImsSummary(
            @Body ImsSummaryRequest data
    );

    @POST("f-sales/api/daily-summary-ims/app/summary-by-sku")
    Call<ImsSummaryBySkuResponse> getImsSummaryBySku(
            @Body ImsSummaryBySkuRequest data
    );

    /**
     * marketIds is a List, so Retrofit repeats the parameter once per element: [3, 7] becomes
     * marketIds=3&marketIds=7. Null filters are omitted from the URL, and an empty list adds no
     * marketIds parameter at all.
     */
    @GET("f-sales/api/daily-summary-ims/list")
    Call<ImsListResponse> listIms(
            @Query("fromDate")      String fromDate,
            @Query("toDate")        String toDate,
            @Query("srId")          Long srId,
            @Query("marketIds")     List<Long> marketIds,
            @Query("distributorId") Long distributorId
    );

    /**
     * Only the distributor id is sent; if it is null, the request goes out with no query string.
     */
    @GET("f-sales/api/distributor-stock/check-stock-quantity")
    Call<ImsStockCheckResponse> checkDistributorStockQuantity(
            @Query("distributorId") Long distributorId
    );

    @POST("f-sales/api/daily-summary-ims/approve")
    Call<MovementApproveResponse> approveIms(
            @Body ImsApproveRequest data
    );

    @POST("f-sales/api/daily-summary-ims/app/summary-by-fieldforce")
    Call<ImsSummaryByUserResponse> getImsSummaryByFieldforce(
            @Body ImsSummaryByUserRequest data
    );

    @POST("f-sales/api/daily-summary-ims/edit")
    Call<BaseMicroServiceAddResponse> editIms(
            @Body ImsEditRequest data
    );


    @POST("f-sales/api/daily-summary-ims/app/summary-by-brand")
    Call<ImsSummaryByCategoryResponse> getImsSummaryByBrand(
            @Body ImsSummaryByCategoryRequest data
    );

    @GET("f-sales/api/daily-summary-ims/details/{id}")
    Call<ImsDetailsResponse> getImsDetails(@Path("id") Long id);
}
