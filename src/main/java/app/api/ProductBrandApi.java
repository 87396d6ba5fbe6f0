package app.api;

import com.dalveno.generic.response.ProductBrandListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Product brands for the offline catalogue, on the party service's sync endpoint (as for products
 * and product types).
 */
public interface ProductBrandApi {
    @GET("f-party/api/product-brand/sync-to-app")
    Call<ProductBrandListResponse> listProductBrandsForSync();
}
