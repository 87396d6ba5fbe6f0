/*
 * Retrofit endpoints for galriMex orders and for the retailerToGalriMex resource. Lookup and close
 * take the id in the path, and approve posts an ApproveDisapproveDTO. Add, edit and preview all
 * post the same GalriMexDTO. Preview returns the same details type as the lookup by id, so the
 * same code can display either result. The list, the product summary and the retailer-order list
 * all take the same criteria type.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.GalriMexDTO;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.GalriMexDetailsResponse;
import com.dalveno.generic.response.GalriMexListResponse;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.OrderProductSummaryListResponse;
import com.dalveno.generic.response.RetailerToGalriMexDetailsResponse;
import com.dalveno.generic.response.RetailerToGalriMexListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GalriMexApi {

    @GET("galriMex/{id}")
    Call<GalriMexDetailsResponse> getGalriMex(@Path(value = "id", encoded = true) Long id);

    @POST("galriMex/approve")
    Call<OrderApproveResponse> approveGalriMex(@Body ApproveDisapproveDTO approveDisapprove);

    @POST("galriMex/list")
    Call<GalriMexListResponse> listDealerOrders(@Body SearchCriteriaDTO criteria);

    @POST("galriMex/add")
    Call<BaseAddResponse> addGalriMex(@Body GalriMexDTO galriMex);

    @POST("galriMex/edit")
    Call<BaseAddResponse> editGalriMex(@Body GalriMexDTO galriMex);

    /**
     * Preview posts the full DTO and returns the details type. It is a separate request from add,
     * so calling preview does not call add.
     */
    @POST("galriMex/preview")
    Call<GalriMexDetailsResponse> previewGalriMex(@Body GalriMexDTO galriMex);


    @POST("galriMex/productSummary")
    Call<OrderProductSummaryListResponse> getOrderProductSummary(@Body SearchCriteriaDTO criteria);


    /**
     * Close is a GET with the id in the path and no body, yet it returns the add response type.
     */
    @GET("galriMex/close/{id}")
    Call<BaseAddResponse> closeGalriMex(@Path(value = "id", encoded = true) Long id);

    /**
     * Retailer orders placed with a dealer (the "retailerToGalriMex" resource), listed by the same
     * criteria as the dealer orders.
     */
    @POST("retailerToGalriMex/list")
    Call<RetailerToGalriMexListResponse> getOrderList(@Body SearchCriteriaDTO criteria);

    /**
     * Details of a retailer order, looked up from the order body the caller holds.
     */
    @POST("retailerToGalriMex/details")
    Call<RetailerToGalriMexDetailsResponse> getOrderDetails(@Body RetailerToGalriMexDTO order);
}
