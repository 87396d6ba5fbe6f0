/*
 * Declares one paged Retrofit GET for syncing product types. Page number and size are Long here,
 * and null values drop out of the query.
 */
package app.api;

import com.dalveno.generic.response.ProductTypeListResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProductTypeApi {

    @GET("f-party/api/product-type/sync-to-app")
    Call<ProductTypeListResponse> listProductTypesForSync(
            @Query("pageNumber")     Long pageNumber,
            @Query("recordsPerPage") Long recordsPerPage
    );
}
