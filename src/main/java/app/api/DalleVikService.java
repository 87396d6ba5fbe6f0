/*
 * Declares calls for distributor returns, which Retrofit turns into requests that callers run
 * through the returned Call. Fetching one return puts its id in the path. Every other call posts a
 * body, and most of those bodies are the same SearchCriteriaDTO type, so the path and the response
 * type are what tell the queries apart.
 */
package app.api;

import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.DalleVikListResponse;
import com.dalveno.generic.response.DistributorDalleVikDetailsResponse;
import com.dalveno.generic.response.ProductAdviceForReturnFromMainStockListResponse;
import com.dalveno.generic.response.ProductAdviceForReturnFromReturnStockListResponse;
import com.dalveno.generic.response.ProductAndSerialListResponse;
import com.dalveno.generic.response.SerialAdviceForReturnFromMainStockResponse;
import com.dalveno.generic.response.SerialAdviceForReturnFromReturnStockListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Distributor return ("distributorDalleVik") endpoints of the FMCG service.
 */
public interface DalleVikService {
    /**
     * The Long id is written into the path without escaping because encoded=true.
     */
    @GET("distributorDalleVik/{id}")
    Call<DistributorDalleVikDetailsResponse> getDalleVikDetails(@Path(value = "id", encoded = true) Long id);

    /**
     * Lists returns matching the posted criteria.
     */
    @POST("distributorDalleVik/list")
    Call<DalleVikListResponse> getDalleVikList(@Body SearchCriteriaDTO criteria);

    /**
     * The only call here that posts a DalleVikDTO; it answers with a plain success response and no
     * new id type.
     */
    @POST("distributorDalleVik/add")
    Call<BaseSuccessResponse> submitDalleVik(@Body DalleVikDTO dalleVik);

    /**
     * Looks up products and serials through criteria, posted rather than given as a path value.
     */
    @POST("distributorDalleVik/findBySerial")
    Call<ProductAndSerialListResponse> getProductAndSerialList(@Body SearchCriteriaDTO criteria);

    /**
     * The four advice calls come in pairs for main stock and return stock, product-level here and
     * serial-level below, and differ only in path and response type.
     */
    @POST("distributorDalleVik/productAdviceFromMainStock")
    Call<ProductAdviceForReturnFromMainStockListResponse> getMainStockAdviceList(@Body SearchCriteriaDTO criteria);

    /**
     * Return stock counterpart of the product advice above.
     */
    @POST("distributorDalleVik/productAdviceFromReturnStock")
    Call<ProductAdviceForReturnFromReturnStockListResponse> getReturnStockAdviceList(@Body SearchCriteriaDTO criteria);

    /**
     * Serial-level advice for main stock, using the same criteria body as the product advice
     * calls.
     */
    @POST("distributorDalleVik/serialAdviceFromMainStock")
    Call<SerialAdviceForReturnFromMainStockResponse> getSerialAdviceForReturnFromMainStock(@Body SearchCriteriaDTO criteria);

    /**
     * Serial-level advice for return stock, paired with the main stock call above.
     */
    @POST("distributorDalleVik/serialAdviceFromReturnStock")
    Call<SerialAdviceForReturnFromReturnStockListResponse> getSerialAdviceForReturnFromReturnStockList(@Body SearchCriteriaDTO criteria);
}
