/*
 * Declares Retrofit POST endpoints for misc sales targets: a plain list, plus one list each per
 * product type, brand, line and group. Every method takes the same SearchCriteriaDTO body and only
 * the response type differs. Nothing here limits which filter fields a caller sets for a given
 * endpoint.
 */
package app.api.target;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MiscSalesTargetListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductBrandListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductGroupListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductLineListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductTypeListResponse;

public interface MiscSalesTargetApi {
    /**
     * These paths have no version prefix and resolve against the client's base URL. Each Call runs
     * only when it is executed or enqueued.
     */
    @POST("miscSalesTarget/list")
    Call<MiscSalesTargetListResponse> list(@Body SearchCriteriaDTO req);

    @POST("miscSalesTarget/productTypeSalesTargetList")
    Call<MiscSalesTargetProductTypeListResponse> productTypeSalesTargetList(
            @Body SearchCriteriaDTO req);

    @POST("miscSalesTarget/productBrandSalesTargetList")
    Call<MiscSalesTargetProductBrandListResponse> productBrandSalesTargetList(
            @Body SearchCriteriaDTO req);

    @POST("miscSalesTarget/productLineSalesTargetList")
    Call<MiscSalesTargetProductLineListResponse> productLineSalesTargetList(
            @Body SearchCriteriaDTO req);

    @POST("miscSalesTarget/productGroupSalesTargetList")
    Call<MiscSalesTargetProductGroupListResponse> productGroupSalesTargetList(
            @Body SearchCriteriaDTO req);
}
