/*
 * Declares the Retrofit calls for customer DalleVik records: list, fetch by id, add, refund,
 * approve, and three lookups (product advice, serial advice, find by serial for a customer
 * return). Every call except the detail fetch is a POST. Its body is SearchCriteriaDTO for queries
 * and DalleVikDTO for changes. Each method returns an unexecuted Call, so nothing is sent until
 * the caller executes or enqueues it, and one Call instance runs only once.
 */
package app.api;

import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseMultipleAddResponse;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.CustomerDalleVikDetailsResponse;
import com.dalveno.generic.response.CustomerDalleVikSerialAdviceResponse;
import com.dalveno.generic.response.ProductAdviceListResponse;
import com.dalveno.generic.response.ProductAndSerialListResponse;
import com.dalveno.generic.response.DalleVikListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DalleVikApi {
    @POST("customerDalleVik/list")
    Call<DalleVikListResponse> listReturnedProducts(@Body SearchCriteriaDTO data);

    /**
     * With encoded = true the id text goes into the path without URL escaping. A Long's decimal
     * text needs no escaping anyway, and a null id makes Retrofit reject the request.
     */
    @GET("customerDalleVik/{id}")
    Call<CustomerDalleVikDetailsResponse> getDalleVikDetails(
            @Path(value = "id", encoded = true) Long id
    );

    /**
     * Add, refund and approve all post DalleVikDTO but return three different response
     * types, so each caller reads its own shape.
     */
    @POST("customerDalleVik/add")
    Call<BaseSuccessResponse> addDalleVik(@Body DalleVikDTO data);

    @POST("customerDalleVik/refund")
    Call<BaseMultipleAddResponse> refundDalleVik(@Body DalleVikDTO data);

    @POST("customerDalleVik/productAdvice")
    Call<ProductAdviceListResponse> getDalleVikAdvice(@Body SearchCriteriaDTO data);

    @POST("customerDalleVik/findBySerialForCustomerReturn")
    Call<ProductAndSerialListResponse> findDalleVikBySerial(@Body SearchCriteriaDTO data);

    @POST("customerDalleVik/approve")
    Call<BaseApproveResponse> approveDalleVik(@Body DalleVikDTO data);

    @POST("customerDalleVik/serialAdvice")
    Call<CustomerDalleVikSerialAdviceResponse> getDalleVikSerialAdvice(@Body SearchCriteriaDTO data);
}
