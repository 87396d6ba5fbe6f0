/*
 * Declares two Retrofit GETs. One is a paged product sync under f-party that takes page number and
 * page size as query parameters. The other is a detail fetch that puts the product id into the
 * path unescaped.
 */
package app.api;

import com.dalveno.generic.response.ProductDetailsResponse;
import com.dalveno.generic.response.ProductListResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProductApi {

    @GET("f-party/api/product/sync-to-app")
    Call<ProductListResponse> listProductsForSync(
            @Query("pageNumber")     Integer pageNumber,
            @Query("recordsPerPage") Integer recordsPerPage
    );

    @GET("product/{id}")
    Call<ProductDetailsResponse> getProductDetails(@Path(value = "id", encoded = true) Long id);
}
