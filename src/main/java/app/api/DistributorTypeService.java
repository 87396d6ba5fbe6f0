/*
 * Declares one GET call that lists distributor types page by page.
 */
package app.api;

import com.dalveno.generic.response.DistributorTypeListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Distributor type list of the gateway.
 */
public interface DistributorTypeService {
    /**
     * The primitive int paging values can never be null, so both are always sent.
     */
    @GET("f-party/api/distributor-type/list")
    Call<DistributorTypeListResponse> list(@Query("pageNumber") int pageNumber, @Query("recordsPerPage") int recordsPerPage);
}
